package androidx.activity;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import localization.LocaleManager;
import locales.LocaleCodes;

/** The app's own outlined helpers. */
public final class e_2 {
    /** Sets the view's background colour from the fragment's resources. */
    public static void h(Fragment fragment, int colorRes, View view) {
        view.setBackgroundColor(fragment.getResources().getColor(colorRes));
    }

    /** Applies a language tag as the app's locale and closes the dialog. */
    public static void k(String tag, Dialog dialog) {
        LocaleManager.applyLocales(LocaleCodes.fromTags(tag));
        dialog.dismiss();
    }
}
