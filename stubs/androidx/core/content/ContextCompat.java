// Stand-in for androidx.core.content.ContextCompat (androidx is not served on Maven Central): the
// drawable look-up the app calls.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ContextCompat {
    /** Drawable by id. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
