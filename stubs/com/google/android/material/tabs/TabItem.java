// Stand-in for com.google.android.material.tabs.TabItem: a layout-only view holding a tab's android:text and
// android:icon; the stand-in TabLayout turns each one into a Tab when it is inflated.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TabItem extends View {

    private static final int[] ATTRS = {android.R.attr.icon, android.R.attr.text};

    public final CharSequence text;
    public final Drawable icon;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        icon = a.getDrawable(0);
        text = a.getText(1);
        a.recycle();
    }
}
