package app.ads2;

import com.google.android.gms.internal.ads.zzbjd;

/**
 * Callback that receives a {@link zzbjd}.
 */
public interface CompletionCallback {
    /**
     * The single abstract method allows a lambda implementation.
     */
    void onCompleted(zzbjd view);
}
