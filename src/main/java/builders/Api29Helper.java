/*
 * Static wrappers around Notification builder setters added in API level 29; they may only be
 * called on Android 10 or later.
 */
package builders;

import android.app.Notification;

/** Notification calls of Android 10. */
public final class Api29Helper {
    public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    /** The notification has no bubble. */
    public static void applyBubbleMetadata(Notification.Builder builder) {
        // Passing null clears any bubble metadata.
        builder.setBubbleMetadata(null);
    }
}
