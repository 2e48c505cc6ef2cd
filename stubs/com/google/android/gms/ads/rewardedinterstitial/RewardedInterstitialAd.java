/* Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): no ad ever loads, none is shown and none grants a reward. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        // Fails at once; the SDK loads asynchronously.
        callback.onAdFailedToLoad(new LoadAdError());
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
