package localization;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.ArrayList;

/**
 * The app's chosen locale: applying a list makes it the default, stores it in the "config"
 * preferences and recreates the open activities, whose base context then carries it.
 */
public final class LocaleManager {
    /** Activities that are open now; CompatActivity adds and removes itself. */
    public static final ArrayList<Activity> activities = new ArrayList<>();

    public static void applyLocales(LocaleList locales) {
        LocaleList.setDefault(locales);
        // Needs at least one open activity; with the list empty, get(0) throws.
        activities.get(0).getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("locales", locales.toLanguageTags()).apply();
        // Loops over a copy so the list can change while activities recreate.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.recreate();
        }
    }

    /** A context whose configuration carries the stored locales, else the default ones. */
    public static Context wrap(Context base) {
        String stored = base.getSharedPreferences("config", Context.MODE_PRIVATE).getString("locales", "");
        // With nothing stored, the current default locales stay in effect.
        if (!stored.isEmpty()) LocaleList.setDefault(LocaleList.forLanguageTags(stored));
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        // Sets the whole list, not one locale, so fallbacks in the list are kept.
        configuration.setLocales(LocaleList.getDefault());
        return base.createConfigurationContext(configuration);
    }
}
