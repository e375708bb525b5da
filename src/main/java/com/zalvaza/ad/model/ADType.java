/*
 * Ad formats, mapped from integer codes 1 to 6 by getType. Any other code, including 0, yields
 * UN_KNOW rather than null, so callers always get a value back.
 */
package com.zalvaza.ad.model;

public enum ADType {
    UN_KNOW(), BANNER(), INTERSTITIAL(), REWARDED_VIDEO(), NATIVE(), SPLASH(), FULLSCREEN();

    public static ADType getType(int type) {
        switch (type) {
            case 1:
                return BANNER;
            case 2:
                return INTERSTITIAL;
            case 3:
                return REWARDED_VIDEO;
            case 4:
                return NATIVE;
            case 5:
                return SPLASH;
            case 6:
                return FULLSCREEN;
            default:
                return UN_KNOW;
        }
    }
}
