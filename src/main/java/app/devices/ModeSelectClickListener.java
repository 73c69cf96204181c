/*
 * Click handler paired with MenuActionClickListener and keyed by its own table of action codes.
 * The default and case 15 step selectedLevel up to levelUpperBound, and case 16 steps the device
 * level up. The other cases open auto mode, scenario, custom preset, caution and language dialogs,
 * or toggle help sections. It shares the owner's public fields and the tabSwitching guard with the
 * other listeners, so a dialog opened from any of them blocks those guarded branches here until
 * the flag is cleared.
 */
package app.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;

public final class ModeSelectClickListener implements View.OnClickListener {

    public final int action;
    public final TerminalFragment owner;

    public ModeSelectClickListener(TerminalFragment terminalFragment, int action) {
        this.action = action;
        this.owner = terminalFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            // Steps the custom level up but not past levelUpperBound; with bound 9 and
            // selectedLevel 8 it becomes 9 and is highlighted, and at 9 nothing happens.
            default: {
                if (owner.selectedLevel < owner.levelUpperBound) {
                    owner.highlightCustomLevel(++owner.selectedLevel);
                }
                return;
            }
            // Hard upper limit 9 rather than levelUpperBound; as with the decrement, it counts
            // from deviceLevel, so taps before a device update do not add up.
            case 16: {
                // Levels go up to 9
                owner.pendingLevel = owner.deviceLevel;
                // With deviceLevel 8, dot 9 is highlighted and 9 is sent; with deviceLevel 9,
                // nothing is sent.
                if (owner.pendingLevel < 9) {
                    owner.highlightNoticeLevel(++owner.pendingLevel);
                    owner.sendLevelCommand(owner.pendingLevel);
                }
                return;
            }
            case 15: {
                // Same upper-bound rule as default, but draws on the scenario level view.
                if (owner.selectedLevel < owner.levelUpperBound) {
                    owner.highlightScenarioLevel(++owner.selectedLevel);
                }
                return;
            }

            case 14: {
                // Auto mode 1 opens only when connectionState is 3 and the device is not already
                // at autoLevel 1, so tapping the active mode does nothing.
                if (owner.connectionState == 3 && owner.autoLevel != 1 && !owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showAutoModeDialog(1);
                }
                return;
            }


            case 13: {
                // Builds the language picker fresh on each tap; it is not cancelable, and this
                // case has no tabSwitching check.
                Dialog dialog = new Dialog(owner.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.select_language_dialog);
                dialog.setOnCancelListener(new DialogCancelListener(1, owner));
                dialog.setOnDismissListener(new DialogDismissListener(4, owner));
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                // The buttons alternate between two listener classes, each with its own code
                // table: DialogButtonListener uses 11 to 17 and DialogViewClickListener uses 8 to
                // 13. To change a button's code, check the table in the class it is paired with.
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
                // Flips the same troubleshootingExpanded flag as MenuActionClickListener case 11,
                // so the arrow icon and visibility follow whichever listener was tapped last.
                boolean toggled = !owner.troubleshootingExpanded;
                owner.troubleshootingExpanded = toggled;
                if (toggled) {
                    owner.troubleshootingButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    owner.troubleshootingContentText.setVisibility(View.VISIBLE);
                } else {
                    owner.troubleshootingButton.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    owner.troubleshootingContentText.setVisibility(View.GONE);
                }
                return;
            }
            case 11: {
                boolean toggled = !owner.versionExpanded;
                owner.versionExpanded = toggled;
                if (toggled) {
                    owner.versionButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    owner.versionContentText.setVisibility(View.VISIBLE);
                } else {
                    owner.versionButton.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    owner.versionContentText.setVisibility(View.GONE);
                }
                return;
            }
            case 10: {
                // Cases 10 to 6 open custom presets 5 to 1 (action - 5), each only when its stored
                // value is not -1 and its name is not empty. Preset 0 is opened by
                // MenuActionClickListener case 8.
                if (owner.customValue6 != -1 && !owner.customText6.equals("")) {
                    if (!owner.tabSwitching) {
                        owner.tabSwitching = true;
                        owner.showCustomDialog(5, owner.customValue6);
                    }
                }
                return;
            }

            case 9: {
                if (owner.customValue5  != -1 && !owner.customText5.equals("")) {
                    if (!owner.tabSwitching) {
                        owner.tabSwitching = true;
                        owner.showCustomDialog(4, owner.customValue5);
                    }
                }
                return;
            }
            case 8: {
                if (owner.customValue4  != -1 && !owner.customText4.equals("")) {
                    if (!owner.tabSwitching) {
                        owner.tabSwitching = true;
                        owner.showCustomDialog(3, owner.customValue4);
                    }
                }
                return;
            }
            case 7: {
                if (owner.customValue3  != -1 && !owner.customText3.equals("")) {
                    if (!owner.tabSwitching) {
                        owner.tabSwitching = true;
                        owner.showCustomDialog(2, owner.customValue3);
                    }
                }
                return;
            }
            case 6: {
                if (owner.customValue2  != -1 && !owner.customText2.equals("")) {
                    if (!owner.tabSwitching) {
                        owner.tabSwitching = true;
                        owner.showCustomDialog(1, owner.customValue2);
                    }
                }
                return;
            }

            case 5: {
                // Opens the same instructions page as MenuActionClickListener case 0.
                owner.openUrl("https://vendor.example/instruction-for-use/");
                return;
            }

            case 3: {
                // Cases 3 and 4 open scenario dialogs 0 and 1; scenarios 2 to 5 are opened by
                // MenuActionClickListener cases 4 to 7.
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioDialog(0);
                }
                return;
            }

            case 4: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioDialog(1);
                }
                return;
            }
            case 2: {
                // Reads isCautionChecked from the app-private "config" preferences, where false
                // stands in for a missing key, and passes it on. This case neither checks nor sets
                // tabSwitching.
                SharedPreferences config = owner.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                boolean flag = config.getBoolean("isCautionChecked", false);
                owner.showCautionDialog(flag);
                return;
            }

            case 1: {
                // Auto mode 4, with the same connection and already-active checks as case 14.
                if (owner.connectionState == 3 && owner.autoLevel != 4 && !owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showAutoModeDialog(4);
                }
                return;
            }
            case 0: {
                // Auto mode 2; modes 3 and 5 are opened by MenuActionClickListener cases 1 and 2.
                if (owner.connectionState == 3 && owner.autoLevel != 2 && !owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showAutoModeDialog(2);
                }
                return;
            }
        }
    }
}
