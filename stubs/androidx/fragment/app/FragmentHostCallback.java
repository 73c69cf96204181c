// Stand-in for androidx.fragment.app.FragmentHostCallback (androidx is not served on Maven Central).
package androidx.fragment.app;

public class FragmentHostCallback {
    /** The host's fragment manager. */
    public final FragmentManagerImpl mFragmentManager;

    public FragmentHostCallback(FragmentManagerImpl manager) {
        this.mFragmentManager = manager;
    }
}
