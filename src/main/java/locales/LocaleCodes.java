package locales;

import android.os.LocaleList;

/** The app's language tags, Android's resource form ("zh-rTW") included, as a locale list. */
public final class LocaleCodes {
    public static LocaleList fromTags(String tags) {
        // Example: "zh-rTW" becomes "zh-TW"; a plain "ru" is unchanged.
        return LocaleList.forLanguageTags(tags.replace("-r", "-"));
    }
}
