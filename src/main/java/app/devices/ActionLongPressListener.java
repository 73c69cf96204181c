/*
 * Long-press handler that opens one of the owner fragment's setting dialogs, picked by the index
 * fixed at construction. Each branch opens a dialog only when owner.tabSwitching is false, and
 * sets the flag before the call, so further long presses do nothing while it stays set.
 */
package app.devices;

import android.view.View;

import com.talrenia.prostride.TerminalFragment;

public final class ActionLongPressListener implements View.OnLongClickListener {

    public final int index;
    public final TerminalFragment owner;

    public ActionLongPressListener(TerminalFragment terminalFragment, int index) {
        this.index = index;
        this.owner = terminalFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Indexes 0 to 3 open scenario settings 2 to 5 (index + 2); for example, index 1 calls
        // showScenarioSettingDialog(3). Any other index opens custom setting 0.
        switch (index) {

            default: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showCustomSettingDialog(0);
                }
                break;
            }

            case 3: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioSettingDialog(5);
                }

                break;
            }

            case 2: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioSettingDialog(4);
                }

                break;
            }

            case 1: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioSettingDialog(3);
                }

                break;
            }
            case 0: {
                if (!owner.tabSwitching) {
                    owner.tabSwitching = true;
                    owner.showScenarioSettingDialog(2);
                }

            }
        }
        // Returning false leaves the long press unconsumed, so Android may also run the view's
        // click listener when the press ends.
        return false;
    }
}
