package notifications;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class PeopleLists {
    /** Each person as a uri, or "name:" and the name when there is none. */
    public static List<String> toUris(List<NotificationPerson> persons) {
        List<String> uris = new ArrayList<>();
        for (NotificationPerson person : persons) {
            // A person with neither uri nor name is left out.
            if (person.uri != null) uris.add(person.uri);
            else if (person.name != null) uris.add("name:" + person.name);
        }
        return uris;
    }

    /** Both lists in order, each entry once. */
    public static List<String> combine(List<String> first, List<String> second) {
        // LinkedHashSet keeps first-seen order and drops later duplicates.
        LinkedHashSet<String> all = new LinkedHashSet<>(first);
        all.addAll(second);
        return new ArrayList<>(all);
    }
}
