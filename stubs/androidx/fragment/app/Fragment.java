// Stand-in for androidx.fragment.app.Fragment (androidx is not served on Maven Central): the
// obfuscated members the app calls and overrides; FragmentManager drives the hooks.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** State: -1 new, 1 created (also while a retained instance waits for its next host), 5 started, 7 resumed. */
    public int b = -1;
    /** The manager while added, null otherwise. */
    public FragmentManager s;
    /** Arguments. */
    public Bundle g;
    /** Set by overrides to show that the super hook ran. */
    public boolean F;
    /** Retain this instance across a recreation of its activity. */
    public boolean B;
    /** Retain was asked while not added. */
    public boolean C;
    boolean hasOptionsMenu;
    String tag;
    int containerId;
    View view;

    /** Attach. */
    public void z() { F = true; }
    /** Create. */
    public void B(Bundle savedInstanceState) { F = true; }
    /** Create the view. */
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    /** View created. */
    public void x() { F = true; }
    /** Start. */
    public void L() { F = true; }
    /** Resume. */
    public void J() { F = true; }
    /** Stop. */
    public void M() { F = true; }
    /** Destroy. */
    public void E() { F = true; }
    /** Detach. */
    public void G() { F = true; }
    /** Options menu, asked for only after a0(). */
    public void C(Menu menu, MenuInflater inflater) { }
    /** Options item tapped; true when handled. */
    public boolean I(MenuItem item) { return false; }

    /** The activity, null when detached. */
    public final Activity n() { return s == null ? null : s.host; }

    /** The context, null when detached. */
    public final Context p() { return n(); }

    /** The context, or an exception when detached. */
    public final Context V() {
        Context context = p();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    /** Resources of the attached context. */
    public final Resources t() { return V().getResources(); }

    /** Sets the arguments. */
    public void Z(Bundle args) { g = args; }

    /** Has an options menu. */
    public final void a0() {
        hasOptionsMenu = true;
        if (s != null) s.host.invalidateOptionsMenu();
    }

    /** Starts an activity from the host. */
    public final void b0(Intent intent) {
        if (s == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        s.host.startActivity(intent);
    }
}
