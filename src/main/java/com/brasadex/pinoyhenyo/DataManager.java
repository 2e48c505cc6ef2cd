package com.brasadex.pinoyhenyo;

/**
 * Ad unit ids used by every screen, in the placeholder form of the ids written in the screens.
 */
public class DataManager {
    /**
     * Each id is app id, slash, unit id; all three share one app id.
     */
    public static final String admobid_banner = "ca-app-pub-0000000000000000/2222222222";
    public static final String admobid_interstitial = "ca-app-pub-0000000000000000/3333333333";
    public static final String admobid_rewarded_interstitial = "ca-app-pub-0000000000000000/4444444444";
}
