package app.devices;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;
import com.google.android.material.button.MaterialButton;

/**
 * One click handler shared by many views; the action code picks the behaviour, and unknown codes
 * fall to default.
 */
public final class MenuActionClickListener implements View.OnClickListener {

    public final int action;
    public final TerminalFragment owner;

    public MenuActionClickListener(TerminalFragment terminalFragment, int n) {
        this.action = n;
        this.owner = terminalFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {

            // Default steps the selected custom level down by one, never below levelLowerBound;
            // e.g. 3 with bound 1 becomes 2, 1 stays 1.
            default: {
                TerminalFragment terminalFragment18 = this.owner;
                int decrement13 = terminalFragment18.selectedLevel;
                if (decrement13 > terminalFragment18.levelLowerBound) {
                    terminalFragment18.highlightCustomLevel(--terminalFragment18.selectedLevel);
                }
                return;
            }
            // Starts from the current deviceLevel, not the last pending value, so repeated taps
            // before the device replies all send deviceLevel - 1. Nothing is sent at 0.
            case 14: {
                TerminalFragment owner2 = owner;
                int decrement12 = owner2.deviceLevel;
                owner2.pendingLevel = decrement12;
                if (decrement12 > 0) {
                    owner2.highlightNoticeLevel(--owner2.pendingLevel);
                    owner2.sendLevelCommand(owner2.pendingLevel);
                }
                return;
            }
            // Same decrement as the default case but refreshes the scenario highlight instead of
            // the custom one.
            case 13: {
                TerminalFragment terminalFragment17 = this.owner;
                int decrement2 = terminalFragment17.selectedLevel;
                if (decrement2 > terminalFragment17.levelLowerBound) {
                    terminalFragment17.highlightScenarioLevel(--terminalFragment17.selectedLevel);
                }
                return;
            }

            case 12: {
                owner.openUrl("https://vendor.example/worldwide/");
                return;
            }

            case 11: {
                TerminalFragment troubleshootingContentText = this.owner;
                // Toggles the section; the flag is flipped before the view is updated, so the icon
                // and visibility follow the new state. 0 and 8 are View.VISIBLE and View.GONE.
                boolean bl2 = !troubleshootingContentText.troubleshootingExpanded;
                int n2;
                troubleshootingContentText.troubleshootingExpanded = bl2;
                if (bl2) {
                    troubleshootingContentText.troubleshootingButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    n2 = 0;
                } else {
                    troubleshootingContentText.troubleshootingButton.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    n2 = 8;
                }
                troubleshootingContentText.troubleshootingContentText.setVisibility(n2);
                return;
            }

            case 10: {
                owner.openUrl("https://vendor.example/privacy-policy/");
                return;
            }
            case 9: {
                TerminalFragment versionContentText = this.owner;
                boolean toggled = !versionContentText.versionExpanded;
                versionContentText.versionExpanded = toggled;
                if (toggled) {
                    versionContentText.versionButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    versionContentText.versionContentText.setVisibility(0);
                } else {
                    versionContentText.versionButton.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    versionContentText.versionContentText.setVisibility(8);
                }
                return;
            }

            // Opens custom slot 0 only when it has both a stored level and a non-empty name,
            // matching what PresetSaveClickListener writes.
            case 8: {

                TerminalFragment customText1 = this.owner;
                if (customText1.customValue1 != -1 && !customText1.customText1.equals("")) {
                    TerminalFragment terminalFragment11 = this.owner;
                    // tabSwitching acts as a re-entry guard so a second tap cannot open a second
                    // dialog; the opened dialog's handlers are expected to clear it.
                    if (!terminalFragment11.tabSwitching) {
                        terminalFragment11.tabSwitching = true;
                        terminalFragment11.showCustomDialog(0, terminalFragment11.customValue1);
                    }
                }
                return;
            }

            case 7: {
                TerminalFragment terminalFragment5 = owner;
                if (!terminalFragment5.tabSwitching) {
                    terminalFragment5.tabSwitching = true;
                    terminalFragment5.showScenarioDialog(5);
                }
                return;
            }
            case 6: {
                TerminalFragment terminalFragment4 = this.owner;
                if (!terminalFragment4.tabSwitching) {
                    terminalFragment4.tabSwitching = true;
                    terminalFragment4.showScenarioDialog(4);
                }
                return;
            }
            case 5: {
                TerminalFragment terminalFragment3 = this.owner;
                if (!terminalFragment3.tabSwitching) {
                    terminalFragment3.tabSwitching = true;
                    terminalFragment3.showScenarioDialog(3);
                }
                return;
            }
            case 4: {
                TerminalFragment terminalFragment2 = this.owner;
                if (!terminalFragment2.tabSwitching) {
                    terminalFragment2.tabSwitching = true;
                    terminalFragment2.showScenarioDialog(2);
                }
                return;
            }
            // Builds the manual-level dialog inline. Views are looked up after setContentView, so
            // that call must come first or every lookup returns null.
            case 3: {
                TerminalFragment terminalFragment16 = this.owner;
                if (!terminalFragment16.tabSwitching) {
                    terminalFragment16.tabSwitching = true;
                    Dialog dialog = new Dialog(terminalFragment16.getActivity());
                    dialog.requestWindowFeature(1);
                    // Not cancelable by back or outside touch; it is closed through its close
                    // button, and the dismiss listener runs on that path.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.manual_mode_normal_dialog);
                    dialog.setOnCancelListener(new DialogCancelListener(0, terminalFragment16));
                    dialog.setOnDismissListener(new DialogDismissListener(1, terminalFragment16));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    terminalFragment16.noticeText = dialog.findViewById(R.id.mtv_scenario_setting_notice);
                    terminalFragment16.noticeDot0 = dialog.findViewById(R.id.r0);
                    terminalFragment16.noticeDot1 = dialog.findViewById(R.id.r1);
                    terminalFragment16.noticeDot2 = dialog.findViewById(R.id.r2);
                    terminalFragment16.noticeDot3 = dialog.findViewById(R.id.r3);
                    terminalFragment16.noticeDot4 = dialog.findViewById(R.id.r4);
                    terminalFragment16.noticeDot5 = dialog.findViewById(R.id.r5);
                    terminalFragment16.noticeDot6 = dialog.findViewById(R.id.r6);
                    terminalFragment16.noticeDot7 = dialog.findViewById(R.id.r7);
                    terminalFragment16.noticeDot8 = dialog.findViewById(R.id.r8);
                    terminalFragment16.noticeDot9 = dialog.findViewById(R.id.r9);
                    terminalFragment16.noticeIcon0 = dialog.findViewById(R.id.n0);
                    terminalFragment16.noticeIcon1 = dialog.findViewById(R.id.n1);
                    terminalFragment16.noticeIcon2 = dialog.findViewById(R.id.n2);
                    terminalFragment16.noticeIcon3 = dialog.findViewById(R.id.n3);
                    terminalFragment16.noticeIcon4 = dialog.findViewById(R.id.n4);
                    terminalFragment16.noticeIcon5 = dialog.findViewById(R.id.n5);
                    terminalFragment16.noticeIcon6 = dialog.findViewById(R.id.n6);
                    terminalFragment16.noticeIcon7 = dialog.findViewById(R.id.n7);
                    terminalFragment16.noticeIcon8 = dialog.findViewById(R.id.n8);
                    terminalFragment16.noticeIcon9 = dialog.findViewById(R.id.n9);
                    ((ImageButton) dialog.findViewById(R.id.btn_mn_arrow_left)).setOnClickListener(new MenuActionClickListener(terminalFragment16, 14));
                    ((ImageButton) dialog.findViewById(R.id.btn_mn_arrow_right)).setOnClickListener(new ModeSelectClickListener(terminalFragment16, 16));
                    ((MaterialButton) dialog.findViewById(R.id.btn_close)).setOnClickListener(new DialogViewClickListener(dialog, 7));
                    // The highlight is drawn before show() from the current deviceLevel, so the
                    // dialog opens at the device's level.
                    terminalFragment16.highlightNoticeLevel(terminalFragment16.deviceLevel);
                    dialog.show();
                    terminalFragment16.updateModeButtons(0);
                }
                return;
            }
            case 2: {
                TerminalFragment terminalFragment9 = this.owner;
                // Auto mode 5 opens only when connectionState is 3 and the device is not already
                // at autoLevel 5, so tapping the active mode does nothing.
                if (terminalFragment9.connectionState == 3 && terminalFragment9.autoLevel != 5 && !terminalFragment9.tabSwitching) {
                    terminalFragment9.tabSwitching = true;
                    terminalFragment9.showAutoModeDialog(5);
                }
                return;
            }
            case 1: {
                TerminalFragment terminalFragment19 = this.owner;
                if (terminalFragment19.connectionState == 3 && terminalFragment19.autoLevel != 3 && !terminalFragment19.tabSwitching) {
                    terminalFragment19.tabSwitching = true;
                    terminalFragment19.showAutoModeDialog(3);
                }
                return;
            }
            case 0: {
                owner.openUrl("https://vendor.example/instruction-for-use/");


                return;
            }
        }
    }
}
