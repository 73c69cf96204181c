package app.devices;

import android.app.Dialog;
import android.view.View;

import androidx.activity.e_2;

/**
 * Kinds either pass a locale tag with the dialog to e_2.k or cancel the dialog; 1, 8, 9, 10, 14,
 * 18 and anything above 18 cancel.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogButtonListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Arabic appears twice, as 0 and 13; DeviceListFragment uses 0 for its Arabic button and 1
        // for cancel.
        switch (kind) {
            case 0:
                e_2.k("ar", dialog);
                return;
            case 1:
                // cancel also fires the dialog's cancel and dismiss listeners, unlike a plain
                // dismiss.
                dialog.cancel();
                return;
            case 2:
                e_2.k("ru", dialog);
                return;
            case 3:
                e_2.k("zh-rTW", dialog);
                return;
            case 4:
                e_2.k("cs", dialog);
                return;
            case 5:
                e_2.k("en", dialog);
                return;
            case 6:
                e_2.k("fr", dialog);
                return;
            case 7:
                e_2.k("pl", dialog);
                return;
            case 8:
                dialog.cancel();
                return;
            case 9:
                dialog.cancel();
                return;
            case 10:
                dialog.cancel();
                return;
            case 11:
                e_2.k("uk", dialog);
                return;
            case 12:
                e_2.k("zh", dialog);
                return;
            case 13:
                e_2.k("ar", dialog);
                return;
            case 14:
                dialog.cancel();
                return;
            case 15:
                e_2.k("de", dialog);
                return;
            case 16:
                e_2.k("es", dialog);
                return;
            case 17:
                e_2.k("it", dialog);
                return;
            case 18:
                dialog.cancel();
                return;
            default:
                dialog.cancel();
        }
    }
}
