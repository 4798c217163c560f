package app.ads2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

/**
 * A FrameLayout whose media content and image scale type setters are no-ops.
 */
public class MediaContentLayout extends FrameLayout{

    /** No-op. */
    public void setMediaContent(MediaContent content) {
    }

    /** No-op. */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }

    /**
     * With only a Context constructor, this layout is created in code, not inflated from XML.
     */
    public MediaContentLayout(Context context) {
        super(context);
    }

}
