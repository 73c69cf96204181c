/*
 * Dialog button handler that clears one notice flag on the owner fragment: choice 0 resets
 * batteryNoticeShown, and any other value resets bluetoothNoticeShown. The which argument is
 * ignored, so every button wired to this listener has the same effect.
 */
package app.devices;

import android.content.DialogInterface;

import com.talrenia.prostride.TerminalFragment;

public final class DialogFlagClickListener implements DialogInterface.OnClickListener
{
    public final int choice;
    public final TerminalFragment host;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        switch(this.choice)
        {
            case 0:
                host.batteryNoticeShown = false;
                return;
            default:
                host.bluetoothNoticeShown = false;
        }
    }

    public DialogFlagClickListener(TerminalFragment terminalFragment, int choice)
    {
        this.choice = choice;
        this.host = terminalFragment;
    }
}
