/*
 * Dismisses the dialog it is attached to, whatever button index the click reports.
 */
package app.devices;

import android.content.DialogInterface;

/** Closes its dialog and nothing else. */
public final class CancelButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
