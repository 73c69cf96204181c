// Stand-in for androidx.fragment.app.ListFragment (androidx is not served on Maven Central):
// a ListView with an empty text; row taps reach d0.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ListFragment extends Fragment {
    /** The list. */
    public ListView Y;
    private TextView emptyText;

    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        Y = new ListView(context);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        root.addView(Y, new FrameLayout.LayoutParams(-1, -1));
        root.addView(emptyText, new FrameLayout.LayoutParams(-1, -1));
        Y.setEmptyView(emptyText);
        Y.setOnItemClickListener((parent, view, position, id) -> d0(position));
        return root;
    }

    /** Makes sure the list exists. */
    public final void c0() {
        if (Y == null) throw new IllegalStateException("Content view not yet created");
    }

    /** Sets the text shown while the list is empty. */
    public final void e0(CharSequence text) {
        c0();
        emptyText.setText(text);
    }

    /** Sets the adapter. */
    public final void f0(ListAdapter adapter) {
        if (Y != null) Y.setAdapter(adapter);
    }

    /** A row was tapped; the position counts header rows. */
    public void d0(int position) { }
}
