/*
 * Handles a button in a TerminalFragment dialog: highlights the level button at the stored
 * position, maps the kind to a mode update, then dismisses the dialog.
 */
package app.devices;

import android.app.Dialog;
import android.view.View;

import com.talrenia.prostride.TerminalFragment;

public final class TerminalSettingListener implements View.OnClickListener {
    public final TerminalFragment terminal;
    public final int position;
    public final int kind;
    public final Dialog dialog;

    public TerminalSettingListener(int position, int kind, Dialog dialog, TerminalFragment terminal) {
        this.terminal = terminal;
        this.position = position;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Runs for every kind before the switch, so the highlight happens even when no mode branch
        // matches.
        terminal.highlightLevelButton(position);
        // The argument is kind plus 7, so kind 2 calls updateModeButtons(9); kinds outside 0 to 5
        // skip the update.
        switch (kind) {
            case 0:
                terminal.updateModeButtons(7);
                break;
            case 1:
                terminal.updateModeButtons(8);
                break;
            case 2:
                terminal.updateModeButtons(9);
                break;
            case 3:
                terminal.updateModeButtons(10);
                break;
            case 4:
                terminal.updateModeButtons(11);
                break;
            case 5:
                terminal.updateModeButtons(12);
                break;
        }
        dialog.dismiss();
    }
}
