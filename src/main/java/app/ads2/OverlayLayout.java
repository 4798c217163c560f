/*
 * A RelativeLayout that adds only a constructor taking a Context.
 */
package app.ads2;

import android.content.Context;
import android.widget.RelativeLayout;

public final class OverlayLayout extends RelativeLayout{

    public OverlayLayout(Context context) {
        super(context);
    }
}
