/*
 * Receives the result of the RewardedAd.load call made by StorageRewardDialog.loadRewardedAd. On
 * success, onAdLoaded forwards to onAdReady, which stores the ad on the owner dialog, sets its
 * server-side verification options, attaches an AdContentCallback and enables the tappable
 * container. On failure the ad is cleared and the container is disabled with the plain background.
 * A new load with the same context and size is then requested at once, so loading repeats until
 * one succeeds.
 */
package app.appointment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.zenvoro.evraklarimyanimda.R;

class AdLoadCallback extends RewardedAdLoadCallback {
    final StorageRewardDialog owner;
    final Context context;
    /**
     * Byte size as a numeric string, carried unchanged through each load and reload.
     */
    final String size;

    AdLoadCallback(StorageRewardDialog owner, Context context, String size) {
        this.owner = owner;
        this.context = context;
        this.size = size;
    }

    public void onAdReady(@NonNull RewardedAd ad) {
        // The ad must be stored first, because the next lines read it back through getRewardedAd.
        StorageRewardDialog.setRewardedAd(this.owner, ad);
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().b("SAMPLE_CUSTOM_DATA_STRING").build();
        StorageRewardDialog.getRewardedAd(this.owner).setServerSideVerificationOptions(options);
        StorageRewardDialog.getRewardedAd(this.owner)
                .setFullScreenContentCallback((FullScreenContentCallback) (new AdContentCallback(this)));
        StorageRewardDialog.getStatusLabel(this.owner).setText("VİDEO İZLE");

        StorageRewardDialog.getContainer(this.owner).setEnabled(true);
        StorageRewardDialog.getProgressBar(this.owner).setVisibility(View.GONE);
        StorageRewardDialog.getContainer(this.owner).setBackgroundResource(R.drawable.storage_dialog_ad_background);
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        StorageRewardDialog.setRewardedAd(this.owner, (RewardedAd) null);

        StorageRewardDialog.getContainer(this.owner).setEnabled(false);
        StorageRewardDialog.getProgressBar(this.owner).setVisibility(View.GONE);
        StorageRewardDialog.getContainer(this.owner).setBackgroundResource(R.color.storage_dialog_background);
        StorageRewardDialog.getStatusLabel(this.owner).setText("AKTİF DEĞİL");
        StorageRewardDialog.loadAdFor(this.owner, this.context, this.size);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd ad) {
        onAdReady(ad);
    }

}
