// Stand-in for androidx.viewpager.widget.ViewPager: a frame that shows the adapter's current page and hides
// the others. Pages are made when first shown and kept; setCurrentItem switches and tells the page-change
// listeners. No swiping: the page changes through setCurrentItem (e.g. from a TabLayout). c()=addOnPageChangeListener.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends FrameLayout {

    public static final int SCROLL_STATE_IDLE = 0;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private final Map<Integer, Object> pages = new TreeMap<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.startUpdate(this);
            for (Map.Entry<Integer, Object> page : pages.entrySet()) {
                adapter.destroyItem(this, page.getKey(), page.getValue());
            }
            adapter.finishUpdate(this);
            pages.clear();
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            populate();
        }
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * Unlike the library, smoothScroll is ignored: the page switches at once and only the idle
     * scroll state is reported.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem && pages.containsKey(item)) return;
        currentItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void c(OnPageChangeListener listener) { addOnPageChangeListener(listener); }

    /** Makes the current page if needed and shows it alone. */
    private void populate() {
        if (adapter == null || adapter.getCount() <= 0) return;
        Object current = pages.get(currentItem);
        adapter.startUpdate(this);
        if (current == null) {
            // Unlike the library, which destroys pages beyond the offscreen limit (one by
            // default), made pages stay until setAdapter replaces the adapter.
            current = adapter.instantiateItem(this, currentItem);
            pages.put(currentItem, current);
        }
        adapter.setPrimaryItem(this, currentItem, current);
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, current) ? View.VISIBLE : View.GONE);
        }
    }
}
