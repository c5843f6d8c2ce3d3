// Stand-in for com.google.android.material.tabs.TabLayout (Material Components, served only as an
// AAR): a row of tab labels; the first tab added is selected, and a tap on a tab selects it and
// tells the listeners. Obfuscated names as the app uses them: d_2 is OnTabSelectedListener.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<d_2> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    /** addTab. */
    public void e(Tab tab) {
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.view.setOnClickListener(v -> select(tab));
        if (selected == null) {
            select(tab);
        }
    }

    /** addOnTabSelectedListener. */
    public void d(d_2 listener) {
        listeners.add(listener);
    }

    public int getSelectedTabPosition() {
        return tabs.indexOf(selected);
    }

    private void select(Tab tab) {
        Tab old = selected;
        selected = tab;
        for (Tab each : tabs) {
            each.view.setSelected(each == tab);
        }
        for (d_2 listener : new ArrayList<>(listeners)) {
            if (old == tab) {
                listener.a(tab);
            } else {
                if (old != null) {
                    listener.c(old);
                }
                listener.b(tab);
            }
        }
    }

    public static class Tab {
        final TextView view;

        Tab(TextView view) {
            this.view = view;
            view.setGravity(Gravity.CENTER);
        }

        /** setText. */
        public Tab r(CharSequence text) {
            view.setText(text);
            return this;
        }
    }

    /** OnTabSelectedListener. */
    public interface d_2 {
        /** onTabReselected. */
        void a(Tab tab);

        /** onTabSelected. */
        void b(Tab tab);

        /** onTabUnselected. */
        void c(Tab tab);
    }
}
