package app.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;

/**
 * Companion handler to MenuActionClickListener; its own action codes are numbered independently,
 * so the same number means different things in the two classes.
 */
public final class ModeSelectClickListener implements View.OnClickListener {

    public final int action;
    public final TerminalFragment owner;

    public ModeSelectClickListener(TerminalFragment terminalFragment, int n) {
        this.action = n;
        this.owner = terminalFragment;
    }

    @Override
    public final void onClick(View view) {
        TerminalFragment terminalFragment19;

        switch (action) {
            // Default steps the custom level up, never above levelUpperBound.
            default: {
                TerminalFragment terminalFragment18 = owner;
                int increment13 = terminalFragment18.selectedLevel;
                if (increment13 < terminalFragment18.levelUpperBound) {
                    terminalFragment18.highlightCustomLevel(++terminalFragment18.selectedLevel);
                }
                return;
            }
            // Hard upper limit 9 rather than levelUpperBound; as with the decrement, it counts
            // from deviceLevel, so taps before a device update do not add up.
            case 16: {
                // Levels go up to 9
                TerminalFragment owner2 = owner;
                int increment12 = owner2.deviceLevel;
                owner2.pendingLevel = increment12;
                if (increment12 < 9) {
                    owner2.highlightNoticeLevel(++owner2.pendingLevel);
                    owner2.sendLevelCommand(owner2.pendingLevel);
                }
                return;
            }
            case 15: {
                terminalFragment19 = owner;
                int increment2 = terminalFragment19.selectedLevel;
                if (increment2 < terminalFragment19.levelUpperBound) {
                    terminalFragment19.highlightScenarioLevel(++terminalFragment19.selectedLevel);
                }
                return;
            }

            case 14: {
                TerminalFragment owner3 = owner;
                if (owner3.connectionState == 3 && owner3.autoLevel != 1 && !owner3.tabSwitching) {
                    owner3.tabSwitching = true;
                    owner3.showAutoModeDialog(1);
                }
                return;
            }


            // The language dialog opens without the tabSwitching guard, so rapid taps can stack
            // several copies.
            case 13: {
                TerminalFragment owner4 = owner;
                Context context = owner4.getActivity();
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(1);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.select_language_dialog);
                dialog.setOnCancelListener(new DialogCancelListener(1, owner4));
                dialog.setOnDismissListener(new DialogDismissListener(4, owner4));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                final View dialogView = dialog.findViewById(R.id.btn_custom_cancel);
                View csView = dialog.findViewById(R.id.ib_cs);
                View deView = dialog.findViewById(R.id.ib_de);
                View enView = dialog.findViewById(R.id.ib_en);
                View esView = dialog.findViewById(R.id.ib_es);
                View frView = dialog.findViewById(R.id.ib_fr);
                View itView = dialog.findViewById(R.id.ib_it);
                View plView = dialog.findViewById(R.id.ib_pl);
                View ukView = dialog.findViewById(R.id.ib_uk);
                View ruView = dialog.findViewById(R.id.ib_ru);
                View zhView = dialog.findViewById(R.id.ib_zh);
                View twView = dialog.findViewById(R.id.ib_tw);
                View arView = dialog.findViewById(R.id.ib_ar);
                // Language buttons alternate between two listener classes; the code passed to each
                // belongs to that class's numbering, so DialogButtonListener 11 and
                // DialogViewClickListener 11 are different actions.
                dialogView.setOnClickListener(new DialogButtonListener(dialog, 14));
                csView.setOnClickListener(new DialogViewClickListener(dialog, 10));
                deView.setOnClickListener(new DialogButtonListener(dialog, 15));
                enView.setOnClickListener(new DialogViewClickListener(dialog, 11));
                esView.setOnClickListener(new DialogButtonListener(dialog, 16));
                frView.setOnClickListener(new DialogViewClickListener(dialog, 12));
                itView.setOnClickListener(new DialogButtonListener(dialog, 17));
                plView.setOnClickListener(new DialogViewClickListener(dialog, 13));
                ukView.setOnClickListener(new DialogButtonListener(dialog, 11));
                ruView.setOnClickListener(new DialogViewClickListener(dialog, 8));
                zhView.setOnClickListener(new DialogButtonListener(dialog, 12));
                twView.setOnClickListener(new DialogViewClickListener(dialog, 9));
                arView.setOnClickListener(new DialogButtonListener(dialog, 13));
                dialog.show();

                return;
            }
            case 12: {
                TerminalFragment troubleshootingOwner = owner;
                boolean toggled = !troubleshootingOwner.troubleshootingExpanded;
                troubleshootingOwner.troubleshootingExpanded = toggled;
                if (toggled) {
                    troubleshootingOwner.troubleshootingButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    troubleshootingOwner.troubleshootingContentText.setVisibility(View.VISIBLE);
                } else {
                    troubleshootingOwner.troubleshootingButton.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    troubleshootingOwner.troubleshootingContentText.setVisibility(View.GONE);
                }
                return;
            }
            case 11: {
                TerminalFragment versionContentText = owner;
                boolean toggled = !versionContentText.versionExpanded;
                versionContentText.versionExpanded = toggled;
                if (toggled) {
                    versionContentText.versionButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    versionContentText.versionContentText.setVisibility(View.VISIBLE);
                } else {
                    versionContentText.versionButton.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    versionContentText.versionContentText.setVisibility(View.GONE);
                }
                return;
            }
            // Custom slot index 5 corresponds to the customValue6 and customText6 fields; each
            // case below shifts by one the same way.
            case 10: {
                TerminalFragment customText6 = owner;
                if (customText6.customValue6 != -1 && !customText6.customText6.equals("")) {
                    TerminalFragment terminalFragment1 = owner;
                    if (!terminalFragment1.tabSwitching) {
                        terminalFragment1.tabSwitching = true;
                        terminalFragment1.showCustomDialog(5, terminalFragment1.customValue6);
                    }
                }
                return;
            }

            case 9: {

                TerminalFragment customText5 = owner;
                if (customText5.customValue5  != -1 && !customText5.customText5.equals("")) {
                    TerminalFragment terminalFragment1 = owner;
                    if (!terminalFragment1.tabSwitching) {
                        terminalFragment1.tabSwitching = true;
                        terminalFragment1.showCustomDialog(4, terminalFragment1.customValue5);
                    }
                }
                return;
            }
            case 8: {
                TerminalFragment customText4 = owner;
                if (customText4.customValue4  != -1 && !customText4.customText4.equals("")) {
                    TerminalFragment terminalFragment1 = owner;
                    if (!terminalFragment1.tabSwitching) {
                        terminalFragment1.tabSwitching = true;
                        terminalFragment1.showCustomDialog(3, terminalFragment1.customValue4);
                    }
                }
                return;
            }
            case 7: {
                TerminalFragment customText3 = owner;
                if (customText3.customValue3  != -1 && !customText3.customText3.equals("")) {
                    TerminalFragment terminalFragment1 = owner;
                    if (!terminalFragment1.tabSwitching) {
                        terminalFragment1.tabSwitching = true;
                        terminalFragment1.showCustomDialog(2, terminalFragment1.customValue3);
                    }
                }
                return;
            }
            case 6: {
                TerminalFragment customText2 = owner;
                if (customText2.customValue2  != -1 && !customText2.customText2.equals("")) {
                    TerminalFragment terminalFragment1 = owner;
                    if (!terminalFragment1.tabSwitching) {
                        terminalFragment1.tabSwitching = true;
                        terminalFragment1.showCustomDialog(1, terminalFragment1.customValue2);
                    }
                }
                return;
            }

            case 5: {
                owner.openUrl("https://vendor.example/instruction-for-use/");
                return;
            }

            case 3: {
                TerminalFragment terminalFragment6 = owner;
                if (!terminalFragment6.tabSwitching) {
                    terminalFragment6.tabSwitching = true;
                    terminalFragment6.showScenarioDialog(0);
                }
                return;
            }

            case 4: {
                TerminalFragment terminalFragment6 = owner;
                if (!terminalFragment6.tabSwitching) {
                    terminalFragment6.tabSwitching = true;
                    terminalFragment6.showScenarioDialog(1);
                }
                return;
            }
            // Reads the caution-checked flag from the "config" preferences, defaulting to false
            // when it has never been stored.
            case 2: {
                TerminalFragment terminalFragment4 = owner;
                SharedPreferences config = owner.getContext().getSharedPreferences("config", 0);
                boolean flag = config.getBoolean("isCautionChecked", false);
                terminalFragment4.showCautionDialog(flag);
                return;
            }

            case 1: {
                TerminalFragment owner6 = owner;
                if (owner6.connectionState == 3 && owner6.autoLevel != 4 && !owner6.tabSwitching) {
                    owner6.tabSwitching = true;
                    owner6.showAutoModeDialog(4);
                }
                return;
            }
            case 0: {
                TerminalFragment owner1 = owner;
                if (owner1.connectionState == 3 && owner1.autoLevel != 2 && !owner1.tabSwitching) {
                    owner1.tabSwitching = true;
                    owner1.showAutoModeDialog(2);
                }
                return;
            }
        }
    }
}
