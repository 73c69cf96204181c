// Stand-in for androidx.fragment.app.Fragment (androidx is not served on Maven Central): the
// members the app calls and overrides; FragmentManager drives the hooks.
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
    public int mState = -1;
    /** The manager while added, null otherwise. */
    public FragmentManager mFragmentManager;
    /** Arguments. */
    public Bundle mArguments;
    /** Set by overrides to show that the super hook ran. */
    public boolean mCalled;
    /** Retain this instance across a recreation of its activity. */
    public boolean mRetainInstance;
    /** Retain was asked while not added. */
    public boolean mRetainInstanceChangedWhileDetached;
    boolean hasOptionsMenu;
    String tag;
    int containerId;
    View view;

    /** Attach. */
    public void onAttach() { mCalled = true; }
    /** Create. */
    public void onCreate(Bundle savedInstanceState) { mCalled = true; }
    /** Create the view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    /** View created. */
    public void onViewCreated() { mCalled = true; }
    /** Start. */
    public void onStart() { mCalled = true; }
    /** Resume. */
    public void onResume() { mCalled = true; }
    /** Stop. */
    public void onStop() { mCalled = true; }
    /** Destroy. */
    public void onDestroy() { mCalled = true; }
    /** Detach. */
    public void onDetach() { mCalled = true; }
    /** Options menu, asked for only after setHasOptionsMenu(true). */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    /** Options item tapped; true when handled. */
    public boolean onOptionsItemSelected(MenuItem item) { return false; }

    /** The activity, null when detached. */
    public final Activity getActivity() { return mFragmentManager == null ? null : mFragmentManager.host; }

    /** The context, null when detached. */
    public final Context getContext() { return getActivity(); }

    /** The context, or an exception when detached. */
    public final Context requireContext() {
        Context context = getContext();
        if (context == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return context;
    }

    /** Resources of the attached context. */
    public final Resources getResources() { return requireContext().getResources(); }

    /** Sets the arguments. */
    public void setArguments(Bundle args) { mArguments = args; }

    /** Has an options menu. */
    public final void setHasOptionsMenu(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
        if (mFragmentManager != null) mFragmentManager.host.invalidateOptionsMenu();
    }

    /** Starts an activity from the host. */
    public final void startActivity(Intent intent) {
        if (mFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        mFragmentManager.host.startActivity(intent);
    }
}
