// Stand-in for androidx.fragment.app.FragmentManagerImpl (androidx is not served on Maven Central).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManagerImpl extends FragmentManager {
    public FragmentManagerImpl(Activity host, FragmentManagerViewModel retained) {
        super(host, retained);
    }
}
