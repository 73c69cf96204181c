// Stand-in for androidx.fragment.app.ListFragment (androidx is not served on Maven Central):
// a ListView with an empty text; row taps reach onListItemClick.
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
    public ListView mList;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        mList = new ListView(context);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        root.addView(mList, new FrameLayout.LayoutParams(-1, -1));
        root.addView(emptyText, new FrameLayout.LayoutParams(-1, -1));
        mList.setEmptyView(emptyText);
        mList.setOnItemClickListener((parent, view, position, id) -> onListItemClick(position));
        return root;
    }

    /** Makes sure the list exists. */
    public final void ensureList() {
        if (mList == null) throw new IllegalStateException("Content view not yet created");
    }

    /** Sets the text shown while the list is empty. */
    public final void setEmptyText(CharSequence text) {
        ensureList();
        emptyText.setText(text);
    }

    /** Sets the adapter. */
    public final void setListAdapter(ListAdapter adapter) {
        // Before the view exists, the adapter is dropped here; androidx keeps it for later.
        if (mList != null) mList.setAdapter(adapter);
    }

    /** A row was tapped; the position counts header rows. */
    public void onListItemClick(int position) { }
}
