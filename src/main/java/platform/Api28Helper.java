/*
 * Static wrappers around Notification builder setters added in API level 28, for callers running
 * on Android 9 or later.
 */
package platform;

import android.app.Notification;
import android.app.Person;

/** Notification calls of Android 9. */
public final class Api28Helper {
    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
