package app.devices;

import android.view.View;

import com.talrenia.prostride.TerminalFragment;

/**
 * Long-press handler whose index maps to a settings dialog: 0 to 3 open scenario slots 2 to 5, and
 * anything else opens custom slot 0.
 */
public final class ActionLongPressListener implements View.OnLongClickListener {

    public final int index;
    public final TerminalFragment owner;

    public ActionLongPressListener(TerminalFragment terminalFragment, int index) {
        this.index = index;
        this.owner = terminalFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (index) {

            default: {
                TerminalFragment terminalFragment5 = owner;
                if (!terminalFragment5.tabSwitching) {
                    terminalFragment5.tabSwitching = true;
                    terminalFragment5.showCustomSettingDialog(0);
                }
                break;
            }

            case 3: {
                TerminalFragment terminalFragment6 = owner;
                if (!terminalFragment6.tabSwitching) {
                    terminalFragment6.tabSwitching = true;
                    terminalFragment6.showScenarioSettingDialog(5);
                }

                break;
            }

            case 2: {

                TerminalFragment terminalFragment4 = owner;
                if (!terminalFragment4.tabSwitching) {
                    terminalFragment4.tabSwitching = true;
                    terminalFragment4.showScenarioSettingDialog(4);
                }

                break;
            }

            case 1: {
                TerminalFragment terminalFragment3 = owner;
                if (!terminalFragment3.tabSwitching) {
                    terminalFragment3.tabSwitching = true;
                    terminalFragment3.showScenarioSettingDialog(3);
                }

                break;
            }
            // Last case, so leaving out break is harmless; control reaches the shared return
            // anyway.
            case 0: {
                TerminalFragment terminalFragment2 = owner;
                if (!terminalFragment2.tabSwitching) {
                    terminalFragment2.tabSwitching = true;
                    terminalFragment2.showScenarioSettingDialog(2);
                }

            }
        }
        // Returning false leaves the long press unconsumed, so the click listener runs too.
        return false;
    }
}
