/*
 * Resets a flag on the fragment that owned a dismissed dialog, with the kind deciding the owner's
 * type: kinds 0 to 6 cast it to TerminalFragment and clear tabSwitching, and every other kind
 * casts it to DeviceListFragment and clears dialogShown.
 */
package app.devices;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.talrenia.prostride.TerminalFragment;

// Clears the owning fragment's dialog-shown flag once its dialog is gone
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Fragment owner;

    /**
     * Kind and owner must agree; a TerminalFragment with kind 7, or a DeviceListFragment with kind
     * 0, fails the cast when the dialog is dismissed.
     */
    public DialogDismissListener(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                ((TerminalFragment) owner).tabSwitching = false;
                return;
            case 1:
                ((TerminalFragment) owner).tabSwitching = false;
                return;
            case 2:
                ((TerminalFragment) owner).tabSwitching = false;
                return;
            case 3:
                ((TerminalFragment) owner).tabSwitching = false;
                return;
            case 4:
                ((TerminalFragment) owner).tabSwitching = false;
                return;
            case 5:
                ((TerminalFragment) owner).tabSwitching = false;
                return;
            case 6:
                ((TerminalFragment) owner).tabSwitching = false;
                return;
            default:
                ((DeviceListFragment) owner).dialogShown = false;
                return;
        }
    }
}
