package app.ads2;

import com.google.android.gms.internal.ads.zzbjd;

/**
 * Callback that receives a {@link zzbjd} together with a string.
 */
public interface MediaResultCallback {
    /**
     * The single abstract method allows a lambda implementation.
     */
    void onMediaResult(zzbjd view, String path);

}
