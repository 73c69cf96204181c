/*
 * Runtime check of the device's API level against Android 13.
 */
package buildinfo;

import android.os.Build;

public final class BuildCheck {
    /** Android 13 or later. */
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
