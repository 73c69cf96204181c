// Stand-in for the obfuscated drawable look-up of androidx.core (ContextCompat.getDrawable);
// androidx is not served on Maven Central.
package z.a_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class b_2 {
    /** Drawable by id. */
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
