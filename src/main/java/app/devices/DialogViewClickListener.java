package app.devices;

import android.app.Dialog;
import android.view.View;

import androidx.activity.e_2;

/** Kind 7 cancels the dialog; 8 to 13 apply ru, zh-rTW, cs, en, fr, pl. */
public final class DialogViewClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DialogViewClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                e_2.k("ru", dialog);
                return;
            case 9:
                e_2.k("zh-rTW", dialog);
                return;
            case 10:
                e_2.k("cs", dialog);
                return;
            case 11:
                e_2.k("en", dialog);
                return;
            case 12:
                e_2.k("fr", dialog);
                return;
            case 13:
                e_2.k("pl", dialog);
                return;
            default:
                dialog.cancel();
        }
    }
}
