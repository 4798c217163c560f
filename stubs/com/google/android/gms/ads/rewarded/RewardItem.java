// Stand-in for com.google.android.gms.ads.rewarded.RewardItem (Google Mobile Ads SDK): the amount and type of a granted reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
