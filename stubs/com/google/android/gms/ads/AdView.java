// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): a banner slot; ads are a service not rebuilt, so it stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The unit and size pick nothing: no banner is fetched. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Nothing is fetched: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    public void b(AdRequest adRequest) { loadAd(adRequest); }
}
