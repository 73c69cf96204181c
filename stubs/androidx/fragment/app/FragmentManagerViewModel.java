// Stand-in for androidx.fragment.app.FragmentManagerViewModel (androidx is not served on Maven
// Central): the retained fragments, handed from a host to the host that replaces it.
package androidx.fragment.app;

import java.util.ArrayList;

public final class FragmentManagerViewModel {
    final ArrayList<Fragment> retained = new ArrayList<>();

    /** Adds a retained fragment. */
    public void addRetainedFragment(Fragment fragment) {
        if (!retained.contains(fragment)) retained.add(fragment);
    }

    Fragment find(String tag) {
        for (Fragment f : retained) if (f.tag != null && f.tag.equals(tag)) return f;
        return null;
    }
}
