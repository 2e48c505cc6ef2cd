package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/**
 * Helpers shared by the screens.
 */
public class GlobalFunctions {

    /**
     * The adaptive banner size for the activity's screen width, in dp.
     */
    public static AdSize getAdSize(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Pixels over density gives dp: 1080 px at density 2.625 gives 411 dp after the int cast
        // drops .43.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
