package androidx.activity;

import android.app.Dialog;

import localization.LocaleManager;
import locales.LocaleCodes;

/** A language picked in a language dialog. */
public final class LanguageChoice {
    /** Applies a language tag as the app's locale and closes the dialog. */
    public static void apply(String tag, Dialog dialog) {
        // fromTags turns the resource form, such as zh-rTW, into a language tag.
        LocaleManager.applyLocales(LocaleCodes.fromTags(tag));
        dialog.dismiss();
    }
}
