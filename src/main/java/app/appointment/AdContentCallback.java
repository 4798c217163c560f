/*
 * Reacts to the full-screen lifecycle of a rewarded ad and sets the owning StorageRewardDialog's
 * views to match, through its static accessors. AdLoadCallback.onAdReady attaches a new instance
 * to each loaded ad and passes itself, so the owner dialog, context and byte size of that load are
 * reused here. After dismissal the stored ad is cleared and a fresh load starts. After a failed
 * show the ad is cleared and the status set inactive, with no reload. On impression the container
 * is disabled and the progress bar shown.
 */
package app.appointment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.text.DecimalFormat;
import com.zenvoro.evraklarimyanimda.R;

class AdContentCallback extends FullScreenContentCallback {
    final AdLoadCallback loadCallback;

    AdContentCallback(AdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing the stored ad first makes ShowAdClickListener ignore taps until the next
        // onAdReady stores a replacement.
        StorageRewardDialog.setRewardedAd(this.loadCallback.owner, (RewardedAd) null);

        StorageRewardDialog.getContainer(this.loadCallback.owner).setEnabled(false);
        StorageRewardDialog.getProgressBar(this.loadCallback.owner).setVisibility(View.VISIBLE);
        StorageRewardDialog.getContainer(this.loadCallback.owner).setBackgroundResource(R.color.storage_dialog_background);

        Double b = Double.valueOf(this.loadCallback.size);
        Double msize = (double) (b) / 1024 / 1024;
        DecimalFormat df2 = new DecimalFormat("##.##");
        String type = df2.format(msize);

        // Reloads with the same context and byte size as the load that produced the dismissed ad.
        StorageRewardDialog.loadAdFor(this.loadCallback.owner, this.loadCallback.context, this.loadCallback.size);

    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        StorageRewardDialog.setRewardedAd(this.loadCallback.owner, (RewardedAd) null);
        StorageRewardDialog.getContainer(this.loadCallback.owner).setEnabled(false);
        StorageRewardDialog.getProgressBar(this.loadCallback.owner).setVisibility(View.GONE);
        StorageRewardDialog.getContainer(this.loadCallback.owner).setBackgroundResource(R.color.storage_dialog_background);
        StorageRewardDialog.getStatusLabel(this.loadCallback.owner).setText("AKTİF DEĞİL");

    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdImpression() {

        StorageRewardDialog.getContainer(this.loadCallback.owner).setEnabled(false);
        StorageRewardDialog.getProgressBar(this.loadCallback.owner).setVisibility(View.VISIBLE);
        StorageRewardDialog.getContainer(this.loadCallback.owner).setBackgroundResource(R.color.storage_dialog_background);

    }
}
