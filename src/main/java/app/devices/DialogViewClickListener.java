/*
 * Handles clicks in the language dialog by a fixed kind number: each language kind goes through
 * LanguageChoice.apply, which sets the app locale and dismisses the dialog, and any other kind
 * cancels it.
 */
package app.devices;

import android.app.Dialog;
import android.view.View;

import androidx.activity.LanguageChoice;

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
                LanguageChoice.apply("ru", dialog);
                return;
            case 9:
                // The resource form with "-r" is turned into a normal language tag by LocaleCodes
                // before use.
                LanguageChoice.apply("zh-rTW", dialog);
                return;
            case 10:
                LanguageChoice.apply("cs", dialog);
                return;
            case 11:
                LanguageChoice.apply("en", dialog);
                return;
            case 12:
                LanguageChoice.apply("fr", dialog);
                return;
            case 13:
                LanguageChoice.apply("pl", dialog);
                return;
            default:
                // cancel rather than dismiss, so any cancel listener set on the dialog also runs.
                dialog.cancel();
        }
    }
}
