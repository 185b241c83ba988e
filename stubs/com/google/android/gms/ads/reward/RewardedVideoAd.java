// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad loads at once and
// showing it only writes a log line.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private String adUnitId;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        listener.onRewardedVideoAdLoaded();
    }

    public void show() {
        Log.i("RewardedVideoAd", "Rewarded video of ad unit " + adUnitId + " shown");
    }
}
