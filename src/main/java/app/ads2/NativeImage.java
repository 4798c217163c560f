package app.ads2;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/** An image described by its drawable, URI, scale and size. */
public abstract class NativeImage {

    /** Returns the Drawable for the image. */
    public abstract Drawable getDrawable();

    /** Returns the Uri for the image. */
    public abstract Uri getUri();

    /** Returns the scale at which the image should be displayed. */
    public abstract double getScale();

    /** Returns the horizontal dimension of the image. */
    public abstract int getWidth();

    /** Returns the vertical dimension of the image. */
    public abstract int getHeight();
}
