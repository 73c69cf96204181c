/*
 * Follows the same flow as LanguageClickListener for the other half of the dialog's buttons: store
 * isFirstLaunch as false, apply one locale tag, dismiss. Kind 0 gives "ru", 1 gives "zh-rTW", 2
 * gives "cs", 3 gives "en", 4 gives "fr", and any other value gives "pl".
 */
package app.devices;

import android.app.Dialog;
import android.view.View;

import localization.LocaleManager;
import locales.LocaleCodes;

public final class LocaleClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceListFragment fragment;
    public final Dialog dialog;

    public LocaleClickListener(DeviceListFragment fragment, Dialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // apply() writes to disk asynchronously, but the in-memory value changes at once,
                // so a later onCreate reads false.
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("ru"));
                dialog.dismiss();
                return;
            case 1:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                // This tag keeps the "-r" region form, unlike the plain two-letter tags elsewhere,
                // and LocaleCodes.fromTags receives it as written.
                LocaleManager.applyLocales(LocaleCodes.fromTags("zh-rTW"));
                dialog.dismiss();
                return;
            case 2:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("cs"));
                dialog.dismiss();
                return;
            case 3:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("en"));
                dialog.dismiss();
                return;
            case 4:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("fr"));
                dialog.dismiss();
                return;
            // Kinds above 4 and negative kinds both end here; DeviceListFragment uses 5 for its
            // ib_pl button.
            default:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("pl"));
                dialog.dismiss();
        }
    }
}
