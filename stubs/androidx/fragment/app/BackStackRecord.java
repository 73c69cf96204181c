// Stand-in for androidx.fragment.app.BackStackRecord (androidx is not served on Maven Central):
// a transaction of add and replace operations, run by its manager after commit.
package androidx.fragment.app;

import java.util.ArrayList;

public class BackStackRecord {
    private final FragmentManager manager;
    private final ArrayList<Runnable> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds a fragment to a container (op 1). */
    public BackStackRecord doAddOp(int containerId, Fragment fragment, String tag, int op) {
        ops.add(() -> manager.add(fragment, containerId, tag));
        return this;
    }

    /** Replaces whatever the container holds. */
    public BackStackRecord replace(int containerId, Fragment fragment, String tag) {
        ops.add(() -> {
            for (Fragment f : new ArrayList<>(manager.added)) if (f.containerId == containerId) manager.remove(f);
            manager.add(fragment, containerId, tag);
        });
        return this;
    }

    /** Commits: the operations run on the main thread, in order. */
    public int commit() {
        // Always 0 here; androidx returns -1 unless addToBackStack was called.
        manager.enqueue(() -> { for (Runnable op : ops) op.run(); });
        return 0;
    }
}
