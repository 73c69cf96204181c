/*
 * Holds a person's name, uri and key in plain mutable fields; the Converter copies all three into
 * a platform android.app.Person.
 */
package notifications;

import android.app.Person;

/** A person a notification names. */
public final class NotificationPerson {
    public CharSequence name;
    public String uri;
    public String key;

    public static final class Converter {
        public static Person toPlatform(NotificationPerson person) {
            return new Person.Builder().setName(person.name).setUri(person.uri).setKey(person.key).build();
        }
    }
}
