/* Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): no ad ever loads, none is shown and none grants a reward. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** The anchored adaptive banner for the given width in dp; nothing here reads its size. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
