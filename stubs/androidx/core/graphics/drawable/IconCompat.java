// Stand-in for androidx.core.graphics.drawable.IconCompat (androidx is not served on Maven
// Central): a resource icon, turned into the platform Icon.
package androidx.core.graphics.drawable;

import android.content.Context;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final String resPackage;
    private final int resId;

    public IconCompat(String resPackage, int resId) {
        this.resPackage = resPackage;
        this.resId = resId;
    }

    /** Resource id. */
    public int getResId() {
        return resId;
    }

    public static final class Api23Impl {
        /** The platform Icon. */
        public static Icon toIcon(IconCompat icon, Context context) {
            return Icon.createWithResource(icon.resPackage, icon.resId);
        }
    }
}
