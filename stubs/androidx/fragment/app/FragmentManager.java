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
    public final FragmentManagerViewModel I;
    /** Back stack listeners, null until one is set. */
    public ArrayList<OnBackStackChangedListener> l;
    final Activity host;
    final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<Runnable> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Host state: 1 created, 5 started, 7 resumed, 0 destroyed. */
    private int state = 1;

    FragmentManager(Activity host, FragmentManagerViewModel retained) {
        this.host = host;
        this.I = retained != null ? retained : new FragmentManagerViewModel();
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
            if (l != null) for (OnBackStackChangedListener listener : new ArrayList<>(l)) listener.onBackStackChanged();
        }
    }

    void add(Fragment f, int containerId, String tag) {
        f.s = this;
        f.tag = tag;
        f.containerId = containerId;
        added.add(f);
        f.z();
        if (f.b < 1) {
            f.B(null);
            f.b = 1;
        }
        ViewGroup container = host.findViewById(containerId);
        f.view = f.D(host.getLayoutInflater(), container, null);
        if (f.view != null) container.addView(f.view);
        f.x();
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
        if (!keepInstance) f.E();
        f.G();
        f.s = null;
        f.b = keepInstance ? 1 : -1;
    }

    private void moveTo(Fragment f, int target) {
        if (f.b < 5 && target >= 5) { f.L(); f.b = 5; }
        if (f.b < 7 && target >= 7) { f.J(); f.b = 7; }
        if (f.b == 7 && target < 7) f.b = 5;
        if (f.b >= 5 && target < 5) { f.M(); f.b = 1; }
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
        for (Fragment f : new ArrayList<>(added)) takeDown(f, recreating && I.retained.contains(f));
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
            b.putBundle("args", f.g);
            saved.add(b);
        }
        return saved;
    }

    /** Puts back what saveAllState kept: retained instances as they are, others made again. */
    public void restoreAllState(ArrayList<Bundle> saved) {
        for (Bundle b : saved) {
            enqueue(() -> {
                Fragment f = I.find(b.getString("tag"));
                if (f == null) {
                    try {
                        f = (Fragment) Class.forName(b.getString("class")).getConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Unable to instantiate fragment " + b.getString("class"), e);
                    }
                    f.Z(b.getBundle("args"));
                }
                add(f, b.getInt("container"), b.getString("tag"));
            });
        }
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : added) if (tag.equals(f.tag)) return f;
        return null;
    }

    public boolean dispatchCreateOptionsMenu(Menu menu) {
        boolean show = false;
        for (Fragment f : added) {
            if (f.hasOptionsMenu) {
                f.C(menu, host.getMenuInflater());
                show = true;
            }
        }
        return show;
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) if (f.hasOptionsMenu && f.I(item)) return true;
        return false;
    }
}
