package app.devices;

import android.view.View;

import com.talrenia.prostride.TerminalFragment;

/**
 * Long press on a scenario or preset button opens its settings dialog. It always returns false, so
 * a normal click is also delivered after the long press.
 */
public final class PresetLongPressListener implements View.OnLongClickListener {

    public final int index;
    public final TerminalFragment owner;

    public PresetLongPressListener(TerminalFragment terminalFragment, int n) {
        this.index = n;
        this.owner = terminalFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        TerminalFragment owner2;
        switch (index) {
            // Default handles index 6 and any other unlisted value, opening custom settings slot
            // 5.
            default: {
                TerminalFragment terminalFragment5 = owner;
                if (!terminalFragment5.tabSwitching) {
                    terminalFragment5.tabSwitching = true;
                    terminalFragment5.showCustomSettingDialog(5);
                }

                return false;
            }
            case 5: {
                TerminalFragment terminalFragment4 = owner;
                if (!terminalFragment4.tabSwitching) {
                    terminalFragment4.tabSwitching = true;
                    terminalFragment4.showCustomSettingDialog(4);
                }

                return false;
            }
            case 4: {
                owner2 = owner;
                if (!owner2.tabSwitching) {
                    owner2.tabSwitching = true;
                    owner2.showCustomSettingDialog(3);
                }

                return false;
            }

            case 3: {
                TerminalFragment terminalFragment3 = owner;
                if (!terminalFragment3.tabSwitching) {
                    terminalFragment3.tabSwitching = true;
                    terminalFragment3.showCustomSettingDialog(2);
                }

                return false;
            }

            case 2: {
                TerminalFragment terminalFragment2 = owner;
                if (!terminalFragment2.tabSwitching) {
                    terminalFragment2.tabSwitching = true;
                    terminalFragment2.showCustomSettingDialog(1);
                }

                return false;
            }

            // Indexes 0 and 1 open scenario settings, 2 and above open custom settings with index
            // minus one.
            case 1: {
                owner2 = owner;
                if (!owner2.tabSwitching) {
                    owner2.tabSwitching = true;
                    owner2.showScenarioSettingDialog(1);
                }
                return false;
            }
            case 0: {

                TerminalFragment owner3 = owner;
                if (!owner3.tabSwitching) {
                    owner3.tabSwitching = true;
                    owner3.showScenarioSettingDialog(0);
                }
                return false;
            }
        }
    }
}
