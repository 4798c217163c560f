/*
 * Declares the "additional_video_csi" feature at version 1. It also provides a one-element array
 * holding it, for calls that take a list of features.
 */
package app.ads;

import com.google.android.gms.common.Feature;

public abstract class CsiConstants {

  public static final Feature ADDITIONAL_VIDEO_CSI =
      new Feature("additional_video_csi", 1L);

  public static final Feature[] ADDITIONAL_VIDEO_CSI_ARRAY =
      new Feature[] {ADDITIONAL_VIDEO_CSI};

}
