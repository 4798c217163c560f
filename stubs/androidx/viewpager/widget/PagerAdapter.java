// Stand-in for androidx.viewpager.widget.PagerAdapter: the page source of the stand-in ViewPager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lacks the library's notifyDataSetChanged and getItemPosition, so there is no way to refresh
 * pages.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void startUpdate(ViewGroup container) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }
}
