/*
 * Handles the language buttons DeviceListFragment gives it: each kind stores isFirstLaunch as
 * false in the fragment's prefs, applies one locale tag through LocaleManager, then dismisses the
 * dialog. Kind 0 gives "uk", 1 gives "zh", 2 gives "de", 3 gives "es", and any other value gives
 * "it".
 */
package app.devices;

import android.app.Dialog;
import android.view.View;

import localization.LocaleManager;
import locales.LocaleCodes;

public final class LanguageClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceListFragment fragment;
    public final Dialog dialog;

    public LanguageClickListener(DeviceListFragment fragment, Dialog dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // prefs is assigned in DeviceListFragment.onCreate before this listener is built;
                // the stored false keeps onCreate from showing the dialog again.
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("uk"));
                // Dismissing fires the dialog's dismiss listener, which clears dialogShown on the
                // fragment.
                dialog.dismiss();
                return;
            case 1:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("zh"));
                dialog.dismiss();
                return;
            case 2:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("de"));
                dialog.dismiss();
                return;
            case 3:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("es"));
                dialog.dismiss();
                return;
            default:
                fragment.prefs.edit().putBoolean("isFirstLaunch", false).apply();
                LocaleManager.applyLocales(LocaleCodes.fromTags("it"));
                dialog.dismiss();
        }
    }
}
