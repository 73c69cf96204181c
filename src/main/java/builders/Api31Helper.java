/*
 * Wraps an Action builder setter from API level 31, so only Android 12 or later may call it.
 */
package builders;

import android.app.Notification;

/** Notification calls of Android 12. */
public final class Api31Helper {
    public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean required) {
        builder.setAuthenticationRequired(required);
    }
}
