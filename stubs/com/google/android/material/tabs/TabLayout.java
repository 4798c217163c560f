// Stand-in for com.google.android.material.tabs.TabLayout: a horizontal row of clickable tab labels
// (TextViews) in a HorizontalScrollView. Tabs come from TabItem children in the layout or from addTab;
// selecting a tab (click or Tab.select) tells the OnTabSelectedListeners. h()=addOnTabSelectedListener.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each tab as a plain TextView in a horizontal strip, whereas the library draws its own tab
 * views with a sliding indicator; here selecting a tab only sets each view's selected state and
 * calls the listeners.
 */
public class TabLayout extends HorizontalScrollView {

    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);

        void onTabUnselected(T tab);

        void onTabReselected(T tab);
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public static class Tab {
        public static final int INVALID_POSITION = -1;

        private TabLayout parent;
        private int position = INVALID_POSITION;
        public TextView view;

        /**
         * The text goes only onto the view and the Tab keeps no copy of it, unlike the library's
         * Tab, which stores its text as well.
         */
        public Tab setText(CharSequence text) {
            if (view != null) view.setText(text);
            return this;
        }

        public Tab setIcon(Drawable icon) {
            if (view != null) view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            return this;
        }

        public int getPosition() { return position; }

        public void select() {
            if (parent == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");
            parent.selectTab(this);
        }
    }

    /** Selects the tab of the pager's page: pass to ViewPager.addOnPageChangeListener. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        /**
         * Scrolling is ignored here, unlike the library's listener, which moves the tab indicator
         * along while the pager's page scrolls.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position >= 0 && position < tabLayout.getTabCount() && tabLayout.getSelectedTabPosition() != position) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /** Moves the pager to the selected tab's page. */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<BaseOnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(strip, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child) {
        addView(child, -1, null);
    }

    @Override
    public void addView(View child, int index) {
        addView(child, index, null);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child, -1, params);
    }

    /** TabItem children (from an inflated layout) become tabs; no other child is taken. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof TabItem) {
            TabItem item = (TabItem) child;
            Tab tab = newTab();
            if (item.text != null) tab.setText(item.text);
            if (item.icon != null) tab.setIcon(item.icon);
            addTab(tab);
        } else {
            throw new IllegalArgumentException("Only TabItem instances can be added to TabLayout");
        }
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setAllCaps(true);
        view.setPadding(24, 24, 24, 24);
        view.setClickable(true);
        view.setOnClickListener(v -> tab.select());
        tab.view = view;
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    /**
     * The tab is taken over by resetting its parent, whereas the library throws
     * IllegalArgumentException for a tab made by a different TabLayout.
     */
    public void addTab(Tab tab, boolean setSelected) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (setSelected) selectTab(tab);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    @SuppressWarnings("unchecked")
    public void selectTab(Tab tab) {
        Tab previous = selected;
        List<BaseOnTabSelectedListener> targets = new ArrayList<>(listeners);
        if (previous == tab) {
            if (tab != null) for (BaseOnTabSelectedListener l : targets) l.onTabReselected(tab);
            return;
        }
        selected = tab;
        for (Tab t : tabs) t.view.setSelected(t == tab);
        if (previous != null) for (BaseOnTabSelectedListener l : targets) l.onTabUnselected(previous);
        if (tab != null) for (BaseOnTabSelectedListener l : targets) l.onTabSelected(tab);
    }

    public void addOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void h(BaseOnTabSelectedListener listener) { addOnTabSelectedListener(listener); }
}
