// Stand-in for androidx.fragment.app.FragmentController (androidx is not served on Maven Central).
package androidx.fragment.app;

public class FragmentController {
    /** The host. */
    public final FragmentHostCallback mHost;

    public FragmentController(FragmentHostCallback host) {
        this.mHost = host;
    }
}
