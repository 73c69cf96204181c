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
    /** Tab listener: selected, unselected, reselected. */
    public interface BaseOnTabSelectedListener {
        void onTabSelected(Tab tab);
        /**
         * No tab argument here, unlike the library's callbacks.
         */
        void onTabUnselected();
        void onTabReselected();
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener {
    }

    /** A tab. */
    public static class Tab {
        /** Text. */
        public CharSequence text;
        View view;
    }

    /** The listeners. */
    public final ArrayList<BaseOnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            Tab tab = new Tab();
            tab.view = getChildAt(i);
            tab.text = ((TextView) tab.view).getText().toString();
            tab.view.setOnClickListener(v -> selectTab(tab, true));
            tabs.add(tab);
        }
        // Throws with no children.
        selected = tabs.get(0);
        selected.view.setSelected(true);
    }

    /** Tab at index. */
    public Tab getTabAt(int index) {
        // Out of range throws here; the library returns null.
        return tabs.get(index);
    }

    /** Selects a tab. */
    public void selectTab(Tab tab, boolean updateIndicator) {
        if (tab == selected) {
            for (BaseOnTabSelectedListener listener : new ArrayList<>(selectedListeners)) listener.onTabReselected();
            return;
        }
        selected.view.setSelected(false);
        for (BaseOnTabSelectedListener listener : new ArrayList<>(selectedListeners)) listener.onTabUnselected();
        selected = tab;
        tab.view.setSelected(true);
        for (BaseOnTabSelectedListener listener : new ArrayList<>(selectedListeners)) listener.onTabSelected(tab);
    }
}
