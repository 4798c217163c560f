/*
 * Click handler on the dialog's ad container: when a loaded ad is stored it shows that ad with a
 * new RewardCallback, otherwise the tap does nothing.
 */
package app.appointment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

class ShowAdClickListener implements View.OnClickListener {
    final StorageRewardDialog owner;
    final Context context;

    ShowAdClickListener(StorageRewardDialog owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View it) {
        boolean hasAd = StorageRewardDialog.getRewardedAd(this.owner) != null;
        if (hasAd) {
            // The cast requires the context given to showDialog to be an Activity; any other
            // Context throws ClassCastException here.
            Activity activityContext = (Activity) this.context;
            StorageRewardDialog.getRewardedAd(this.owner)
                    .show(activityContext, (OnUserEarnedRewardListener) (new RewardCallback(this)));
        }
    }
}
