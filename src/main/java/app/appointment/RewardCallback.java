/*
 * Handles the reward granted after a rewarded ad is watched. It first returns the dialog's
 * container to its disabled, inactive look. It then picks a storage size in bytes and passes it,
 * with its whole-MB value, to StorageRewardDialog.addStorageFor.
 */
package app.appointment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.Random;
import com.zenvoro.evraklarimyanimda.R;

class RewardCallback implements OnUserEarnedRewardListener {
    final ShowAdClickListener clickListener;

    RewardCallback(ShowAdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        StorageRewardDialog.getContainer(this.clickListener.owner).setEnabled(false);
        StorageRewardDialog.getProgressBar(this.clickListener.owner).setVisibility(View.GONE);
        StorageRewardDialog.getContainer(this.clickListener.owner).setBackgroundResource(R.color.storage_dialog_background);
        StorageRewardDialog.getStatusLabel(this.clickListener.owner).setText("AKTİF DEĞİL");
        int rewardAmount = rewardItem.getAmount();
        String kind = rewardItem.getType();
        // Holds 21 byte sizes: 13 of 1048576, 5 of 5242880, and one each of 10485760, 20971520 and
        // 52428800. Dividing by 1048576 gives 1, 5, 10, 20 and 50 MB.
        ArrayList<String> sizes = new ArrayList<String>();
        sizes.clear();
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("1048576");
        sizes.add("5242880");
        sizes.add("5242880");
        sizes.add("5242880");
        sizes.add("5242880");
        sizes.add("5242880");
        sizes.add("10485760");
        sizes.add("20971520");
        sizes.add("52428800");

        int index = sizes.size() - 1;

        Random r = new Random();
        int low = 0;
        int high = index;
        // nextInt(21) yields 0 to 20, a uniform index over the whole list.
        int result = r.nextInt(high-low+1) + low;
        // rnd runs from 1 to 99, so 49 of the 99 values are even and take the fixed smallest-size
        // branch.
        int rnd = r.nextInt(99) + 1;

        // On an even roll always grant the first (smallest) size.
        if (rnd % 2 == 0) {
            String newS = sizes.get(0);
            Long MB = Long.valueOf(newS) / 1048576;
            StorageRewardDialog.addStorageFor(this.clickListener.owner, newS, Long.valueOf(MB), this.clickListener.context);

        } else {
            // On an odd roll each entry is equally likely, so the overall chance of 50 MB is 50/99
            // × 1/21, and of 1 MB is 49/99 + 50/99 × 13/21.
            String newS = sizes.get(result);
            Long MB = Long.valueOf(newS) / 1048576;
            StorageRewardDialog.addStorageFor(this.clickListener.owner, newS, Long.valueOf(MB), this.clickListener.context);

        }
    }
}
