/*
 * Click handler shared by many views of the owner fragment, where the action code picks the
 * behaviour: stepping a level down, opening links, expanding help sections, or opening scenario,
 * custom preset, manual and auto mode dialogs. It reads and writes the owner's public fields
 * directly (levels, bounds, flags and view references), so those must be set up before a click
 * arrives. Each dialog-opening branch first checks tabSwitching and sets it before opening, so a
 * press while it is set does nothing. ModeSelectClickListener holds the matching step-up and
 * remaining mode actions.
 */
package app.devices;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;

public final class MenuActionClickListener implements View.OnClickListener {

    /**
     * Action code fixed at construction; any code not listed below falls to default, which steps
     * selectedLevel down.
     */
    public final int action;
    public final TerminalFragment owner;

    public MenuActionClickListener(TerminalFragment terminalFragment, int action) {
        this.action = action;
        this.owner = terminalFragment;
    }

    @Override
    public final void onClick(View view) {
        // Default steps the custom level down but not below levelLowerBound; with bound 1 and
        // selectedLevel 3 it becomes 2 and is highlighted, and at 1 nothing happens. The
        // pre-decrement changes the field before highlightCustomLevel reads it.
        switch (action) {

            default: {
                if (owner.selectedLevel > owner.levelLowerBound) {
                    owner.highlightCustomLevel(--owner.selectedLevel);
                }
                return;
            }
            // Starts from the current deviceLevel, not the last pending value, so repeated taps
            // before the device replies all send deviceLevel - 1. Nothing is sent at 0.
            case 14: {
                owner.pendingLevel = owner.deviceLevel;
                // With deviceLevel 4, pendingLevel becomes 3, dot 3 is highlighted, and 3 is sent
                // to the device.
                if (owner.pendingLevel > 0) {
                    owner.highlightNoticeLevel(--owner.pendingLevel);
                    owner.sendLevelCommand(owner.pendingLevel);
                }
                return;
            }
            case 13: {
                // Same lower-bound rule as default, but draws on the scenario level view.
                if (owner.selectedLevel > owner.levelLowerBound) {
                    owner.highlightScenarioLevel(--owner.selectedLevel);
                }
                return;
            }

            case 12: {
                owner.openUrl("https://vendor.example/worldwide/");
                return;
            }

            case 11: {
                // Toggles the section; the flag is flipped before the view is updated, so the icon
                // and visibility follow the new state.
                boolean toggled = !owner.troubleshootingExpanded;
                int visibility;
                owner.troubleshootingExpanded = toggled;
                if (toggled) {
                    owner.troubleshootingButton.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24);
                    visibility = View.VISIBLE;
                } else {
                    owner.troubleshootingButton.setImageResource(R.drawable.ic_round_keyboard_arrow_right_24);
                    visibility = View.GONE;
                }
                owner.troubleshootingContentText.setVisibility(visibility);
                return;
            }

            case 10: {
                owner.openUrl("https://vendor.example/privacy-policy/");
                return;
            }
            case 9: {
                // Same toggle as case 11 for the version section; ModeSelectClickListener cases 12
                // and 11 flip the same flags, so both listeners stay in step.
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

            case 8: {
                // Custom preset 1 opens only when it holds a level and a name;
                // PresetSaveClickListener stores -1 and "" for an empty preset. The stored level
                // is passed to the dialog.
                if (owner.customValue1 != -1 && !owner.customText1.equals("")) {
                    if (!owner.tabSwitching) {
                        owner.tabSwitching = true;
                        owner.showCustomDialog(0, owner.customValue1);
                    }
                }
                return;
            }

            case 7: {
                // Cases 7, 6, 5 and 4 open scenario dialogs 5 to 2 (action - 2); scenarios 0 and 1
                // come from ModeSelectClickListener.
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioDialog(5);
                }
                return;
            }
            case 6: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioDialog(4);
                }
                return;
            }
            case 5: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioDialog(3);
                }
                return;
            }
            case 4: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioDialog(2);
                }
                return;
            }
            case 3: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    // The manual-mode dialog is built fresh on each open and is not cancelable, so
                    // the back key and outside touches do not close it.
                    Dialog dialog = new Dialog(owner.getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.manual_mode_normal_dialog);
                    dialog.setOnCancelListener(new DialogCancelListener(0, owner));
                    dialog.setOnDismissListener(new DialogDismissListener(1, owner));
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The owner's notice fields are pointed at this dialog's views on every open,
                    // so highlightNoticeLevel draws on the newest dialog. Ten dots and ten icons
                    // cover levels 0 to 9, the range the two arrow actions keep to.
                    owner.noticeText = dialog.findViewById(R.id.mtv_scenario_setting_notice);
                    owner.noticeDot0 = dialog.findViewById(R.id.r0);
                    owner.noticeDot1 = dialog.findViewById(R.id.r1);
                    owner.noticeDot2 = dialog.findViewById(R.id.r2);
                    owner.noticeDot3 = dialog.findViewById(R.id.r3);
                    owner.noticeDot4 = dialog.findViewById(R.id.r4);
                    owner.noticeDot5 = dialog.findViewById(R.id.r5);
                    owner.noticeDot6 = dialog.findViewById(R.id.r6);
                    owner.noticeDot7 = dialog.findViewById(R.id.r7);
                    owner.noticeDot8 = dialog.findViewById(R.id.r8);
                    owner.noticeDot9 = dialog.findViewById(R.id.r9);
                    owner.noticeIcon0 = dialog.findViewById(R.id.n0);
                    owner.noticeIcon1 = dialog.findViewById(R.id.n1);
                    owner.noticeIcon2 = dialog.findViewById(R.id.n2);
                    owner.noticeIcon3 = dialog.findViewById(R.id.n3);
                    owner.noticeIcon4 = dialog.findViewById(R.id.n4);
                    owner.noticeIcon5 = dialog.findViewById(R.id.n5);
                    owner.noticeIcon6 = dialog.findViewById(R.id.n6);
                    owner.noticeIcon7 = dialog.findViewById(R.id.n7);
                    owner.noticeIcon8 = dialog.findViewById(R.id.n8);
                    owner.noticeIcon9 = dialog.findViewById(R.id.n9);
                    // The left arrow uses this class's action 14 (step down), while the right
                    // arrow uses ModeSelectClickListener action 16 (step up), so stepping inside
                    // this dialog spans both classes.
                    dialog.findViewById(R.id.btn_mn_arrow_left).setOnClickListener(new MenuActionClickListener(owner, 14));
                    dialog.findViewById(R.id.btn_mn_arrow_right).setOnClickListener(new ModeSelectClickListener(owner, 16));
                    dialog.findViewById(R.id.btn_close).setOnClickListener(new DialogViewClickListener(dialog, 7));
                    // The highlight is drawn before show() from the current deviceLevel, so the
                    // dialog opens at the device's level.
                    owner.highlightNoticeLevel(owner.deviceLevel);
                    dialog.show();
                    owner.updateModeButtons(0);
                }
                return;
            }
            case 2: {
                // Auto mode 5 opens only when connectionState is 3 and the device is not already
                // at autoLevel 5, so tapping the active mode does nothing.
                if (owner.connectionState == 3 && owner.autoLevel != 5 && !owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showAutoModeDialog(5);
                }
                return;
            }
            case 1: {
                // Same guard as case 2 for auto mode 3; auto modes 1, 2 and 4 are opened from
                // ModeSelectClickListener.
                if (owner.connectionState == 3 && owner.autoLevel != 3 && !owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showAutoModeDialog(3);
                }
                return;
            }
            case 0: {
                // Opens the same instructions page as ModeSelectClickListener case 5.
                owner.openUrl("https://vendor.example/instruction-for-use/");


                return;
            }
        }
    }
}
