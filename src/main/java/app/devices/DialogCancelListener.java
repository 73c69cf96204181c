/*
 * Runs when the dialog is cancelled rather than closed by a button, resetting the owner's flag
 * that stops a second dialog from opening: tabSwitching for a TerminalFragment, dialogShown for
 * any other owner, which is cast to DeviceListFragment.
 */
package app.devices;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.talrenia.prostride.TerminalFragment;

/** Clears the owner's dialog guard when its dialog is cancelled, as DialogDismissListener does. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Fragment owner;

    public DialogCancelListener(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (owner instanceof TerminalFragment) {
            ((TerminalFragment) owner).tabSwitching = false;
        } else {
            ((DeviceListFragment) owner).dialogShown = false;
        }
    }
}
