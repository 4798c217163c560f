// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK): a banner slot; ads are a service not rebuilt, so it stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String ADS_NS = "http://schemas.android.com/apk/res-auto";

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            adUnitId = attrs.getAttributeValue(ADS_NS, "adUnitId");
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Nothing is fetched: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    public void b(AdRequest adRequest) { loadAd(adRequest); }
}
