/*
 * Lazily creates one shared holder of four public, mutable ad containers: banner and native ads in
 * lists, interstitial and rewarded video ads in maps keyed by string. Callers read and write the
 * containers directly.
 */
package app.adcache;

import com.zalvaza.ad.zu.ZUBannerAD;
import com.zalvaza.ad.zu.ZUInterstitialAD;
import com.zalvaza.ad.zu.ZUNativeAD;
import com.zalvaza.ad.zu.ZURewardedVideoAD;

import java.util.ArrayList;
import java.util.HashMap;

public class AdCacheManager {
    public static AdCacheManager instance;

    public ArrayList<ZUBannerAD> bannerAds = new ArrayList<>();
    public HashMap<String, ZUInterstitialAD> interstitialAds = new HashMap<>();
    public HashMap<String, ZURewardedVideoAD> rewardedVideoAds = new HashMap<>();
    public ArrayList<ZUNativeAD> nativeAds = new ArrayList<>();


    /**
     * The first call creates the instance and each later call returns that same object, unless
     * code reassigns the public instance field.
     */
    public static AdCacheManager getInstance() {
        if (null == instance) {
            instance = new AdCacheManager();
        }

        return instance;
    }
}
