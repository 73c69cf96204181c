// Stand-in for androidx.fragment.app.FragmentManager (androidx is not served on Maven Central):
// runs committed transactions on the main thread and moves the added fragments with the host.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentManager {
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    /** Registry of retained fragments; it outlives the host across a recreation. */
    public final FragmentManagerViewModel mNonConfig;
    /** Back stack listeners, null until one is set. */
    public ArrayList<OnBackStackChangedListener> mBackStackChangeListeners;
    final Activity host;
    final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Host state: 1 created, 5 started, 7 resumed, 0 destroyed. */
    private int state = 1;

    FragmentManager(Activity host, FragmentManagerViewModel retained) {
        this.host = host;
        this.mNonConfig = retained != null ? retained : new FragmentManagerViewModel();
    }

    void enqueue(Runnable ops) {
        pending.add(ops);
        handler.post(this::execPendingActions);
    }

    /** Runs the committed transactions unless the host is destroyed. */
    void execPendingActions() {
        if (state == 0) return;
        boolean changed = !pending.isEmpty();
        while (!pending.isEmpty()) pending.remove(0).run();
        if (changed) {
            host.invalidateOptionsMenu();
            if (mBackStackChangeListeners != null) for (OnBackStackChangedListener listener : new ArrayList<>(mBackStackChangeListeners)) listener.onBackStackChanged();
        }
    }

    void add(Fragment f, int containerId, String tag) {
        f.mFragmentManager = this;
        f.tag = tag;
        f.containerId = containerId;
        added.add(f);
        f.onAttach();
        if (f.mState < 1) {
            f.onCreate(null);
            f.mState = 1;
        }
        ViewGroup container = host.findViewById(containerId);
        f.view = f.onCreateView(host.getLayoutInflater(), container, null);
        if (f.view != null) container.addView(f.view);
        f.onViewCreated();
        moveTo(f, state);
    }

    void remove(Fragment f) {
        added.remove(f);
        takeDown(f, false);
    }

    private void takeDown(Fragment f, boolean keepInstance) {
        moveTo(f, 1);
        if (f.view != null && f.view.getParent() != null) ((ViewGroup) f.view.getParent()).removeView(f.view);
        f.view = null;
        if (!keepInstance) f.onDestroy();
        f.onDetach();
        f.mFragmentManager = null;
        f.mState = keepInstance ? 1 : -1;
    }

    private void moveTo(Fragment f, int target) {
        if (f.mState < 5 && target >= 5) { f.onStart(); f.mState = 5; }
        if (f.mState < 7 && target >= 7) { f.onResume(); f.mState = 7; }
        if (f.mState == 7 && target < 7) f.mState = 5;
        if (f.mState >= 5 && target < 5) { f.onStop(); f.mState = 1; }
    }

    /** Moves every added fragment with the host: 5 started, 7 resumed, 1 stopped. */
    public void dispatchState(int newState) {
        state = newState;
        execPendingActions();
        for (Fragment f : new ArrayList<>(added)) moveTo(f, Math.min(newState, 7));
    }

    /** Host destroyed; retained fragments keep their instance when the host is only recreated. */
    public void dispatchDestroy(boolean recreating) {
        state = 0;
        pending.clear();
        for (Fragment f : new ArrayList<>(added)) takeDown(f, recreating && mNonConfig.retained.contains(f));
        added.clear();
    }

    /** Saves class, tag, container and arguments of each added fragment. */
    public ArrayList<Bundle> saveAllState() {
        ArrayList<Bundle> saved = new ArrayList<>();
        for (Fragment f : added) {
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putString("tag", f.tag);
            b.putInt("container", f.containerId);
            b.putBundle("args", f.mArguments);
            saved.add(b);
        }
        return saved;
    }

    /** Puts back what saveAllState kept: retained instances as they are, others made again. */
    public void restoreAllState(ArrayList<Bundle> saved) {
        for (Bundle b : saved) {
            enqueue(() -> {
                Fragment f = mNonConfig.find(b.getString("tag"));
                if (f == null) {
                    try {
                        f = (Fragment) Class.forName(b.getString("class")).getConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Unable to instantiate fragment " + b.getString("class"), e);
                    }
                    f.setArguments(b.getBundle("args"));
                }
                add(f, b.getInt("container"), b.getString("tag"));
            });
        }
    }

    public Fragment findFragmentByTag(String tag) {
        // A null tag throws here because equals is called on it, and only added fragments are
        // searched; the library returns null for a null tag and also looks at active fragments
        // that are no longer added.
        for (Fragment f : added) if (tag.equals(f.tag)) return f;
        return null;
    }

    public boolean dispatchCreateOptionsMenu(Menu menu) {
        boolean show = false;
        // Only hasOptionsMenu is checked here; the library also skips fragments that are hidden or
        // whose menu is set invisible.
        for (Fragment f : added) {
            if (f.hasOptionsMenu) {
                f.onCreateOptionsMenu(menu, host.getMenuInflater());
                show = true;
            }
        }
        return show;
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) if (f.hasOptionsMenu && f.onOptionsItemSelected(item)) return true;
        return false;
    }
}
