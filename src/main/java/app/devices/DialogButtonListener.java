/*
 * Runs one fixed action per button, chosen by the kind number given at construction, so one class
 * serves several dialog buttons. DeviceListFragment passes kind 1 for its cancel button and kind 0
 * for its ib_ar button.
 */
package app.devices;

import android.app.Dialog;
import android.view.View;

import androidx.activity.LanguageChoice;

/**
 * Kinds either pass a locale tag with the dialog to LanguageChoice.apply or cancel the dialog; 1,
 * 8, 9, 10, 14, 18 and anything above 18 cancel.
 */
public final class DialogButtonListener implements View.OnClickListener {
    /**
     * Never changed after construction, so each instance keeps the same action for every click.
     */
    public final int kind;
    public final Dialog dialog;

    public DialogButtonListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kinds 0 and 13 both pass "ar".
                LanguageChoice.apply("ar", dialog);
                return;
            case 1:
                // cancel() rather than dismiss() makes the dialog's cancel listener run before its
                // dismiss listener.
                dialog.cancel();
                return;
            case 2:
                LanguageChoice.apply("ru", dialog);
                return;
            case 3:
                LanguageChoice.apply("zh-rTW", dialog);
                return;
            case 4:
                LanguageChoice.apply("cs", dialog);
                return;
            case 5:
                LanguageChoice.apply("en", dialog);
                return;
            case 6:
                LanguageChoice.apply("fr", dialog);
                return;
            case 7:
                LanguageChoice.apply("pl", dialog);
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
                LanguageChoice.apply("uk", dialog);
                return;
            case 12:
                LanguageChoice.apply("zh", dialog);
                return;
            case 13:
                LanguageChoice.apply("ar", dialog);
                return;
            case 14:
                dialog.cancel();
                return;
            case 15:
                LanguageChoice.apply("de", dialog);
                return;
            case 16:
                LanguageChoice.apply("es", dialog);
                return;
            case 17:
                LanguageChoice.apply("it", dialog);
                return;
            case 18:
                dialog.cancel();
                return;
            default:
                // Unlisted kinds, including negative ones, cancel just like kind 1.
                dialog.cancel();
        }
    }
}
