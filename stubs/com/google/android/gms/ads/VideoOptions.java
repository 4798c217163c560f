// Stand-in for com.google.android.gms.ads.VideoOptions (Google Mobile Ads SDK): video playback options of a native ad; only passed around.
package com.google.android.gms.ads;

public final class VideoOptions {
}
