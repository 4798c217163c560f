package app.ads;

import com.google.android.gms.ads.internal.client.m1_2;

/**
 * State of a BaseAdView: the last request loaded, paused or not, destroyed or not. Ads are a
 * service that is not rebuilt, so a load only records its request. Once destroyed, every call
 * fails with IllegalStateException.
 */
final class AdViewDelegate {
    m1_2 request;
    boolean paused;
    boolean destroyed;

    /** Destroy. */
    void h() {
        check();
        destroyed = true;
        request = null;
    }

    /** Load. */
    void n(m1_2 request) {
        check();
        this.request = request;
    }

    /** Pause. */
    void o() {
        check();
        paused = true;
    }

    /** Resume. */
    void p() {
        check();
        paused = false;
    }

    private void check() {
        if (destroyed) {
            throw new IllegalStateException("The ad view has been destroyed.");
        }
    }
}
