// Stand-in for com.google.android.material.tabs.TabLayout (Material Components are not served on
// Maven Central): each child text view of the layout is a tab; a tap selects it and tells the
// listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    /** Tab listener: c selected, a unselected, b reselected. */
    public interface c_2 {
        void c(f_2 tab);
        void a();
        void b();
    }

    public interface d extends c_2 {
    }

    /** A tab. */
    public static class f_2 {
        /** Text. */
        public CharSequence b;
        View view;
    }

    /** The listeners. */
    public final ArrayList<c_2> M = new ArrayList<>();
    private final ArrayList<f_2> tabs = new ArrayList<>();
    private f_2 selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            f_2 tab = new f_2();
            tab.view = getChildAt(i);
            tab.b = ((TextView) tab.view).getText().toString();
            tab.view.setOnClickListener(v -> h(tab, true));
            tabs.add(tab);
        }
        selected = tabs.get(0);
        selected.view.setSelected(true);
    }

    /** Tab at index. */
    public f_2 f(int index) {
        return tabs.get(index);
    }

    /** Selects a tab. */
    public void h(f_2 tab, boolean updateIndicator) {
        if (tab == selected) {
            for (c_2 listener : new ArrayList<>(M)) listener.b();
            return;
        }
        selected.view.setSelected(false);
        for (c_2 listener : new ArrayList<>(M)) listener.a();
        selected = tab;
        tab.view.setSelected(true);
        for (c_2 listener : new ArrayList<>(M)) listener.c(tab);
    }
}
