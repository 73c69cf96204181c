/*
 * Long-press handler that opens scenario or custom setting dialogs, picked by the index fixed at
 * construction. Indexes 0 and 1 open scenario settings 0 and 1, indexes 2 to 5 open custom
 * settings 1 to 4, and any other index opens custom setting 5. ActionLongPressListener covers the
 * remaining scenario settings and custom setting 0. Each branch uses the same tabSwitching
 * check-and-set before opening.
 */
package app.devices;

import android.view.View;

import com.talrenia.prostride.TerminalFragment;

public final class PresetLongPressListener implements View.OnLongClickListener {

    public final int index;
    public final TerminalFragment owner;

    public PresetLongPressListener(TerminalFragment terminalFragment, int index) {
        this.index = index;
        this.owner = terminalFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The custom setting number is index - 1; for example, index 3 calls
        // showCustomSettingDialog(2).
        switch (index) {
            default: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showCustomSettingDialog(5);
                }

                // Every branch returns false, so the long press is never reported as consumed.
                return false;
            }
            case 5: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showCustomSettingDialog(4);
                }

                return false;
            }
            case 4: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showCustomSettingDialog(3);
                }

                return false;
            }

            case 3: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showCustomSettingDialog(2);
                }

                return false;
            }

            case 2: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showCustomSettingDialog(1);
                }

                return false;
            }

            case 1: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioSettingDialog(1);
                }
                return false;
            }
            case 0: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioSettingDialog(0);
                }
                return false;
            }
        }
    }
}
