/*
 * Handles a full-screen video load. The loading flag is cleared first; an error then drops the ad
 * and reports failure, while a loaded ad gets its interaction callback, is stored and is announced
 * to the ad listener and the load listener.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenLoadCallback implements TTAdNative.FullScreenVideoAdListener {

    private final TTInterstitialFullScreenAd ad;

    public FullScreenLoadCallback(TTInterstitialFullScreenAd ad) {
        this.ad = ad;
    }

    @Override
    public void onError(int code, String message) {
        TTInterstitialFullScreenAd.setLoading(ad, false);
        if(ad.loadListener != null) {
            ad.loadListener.fail();
        }
        ad.fullScreenAd = null;
    }

    @Override
    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
        // Clearing loading first means a load call made from the failure listener in onError
        // starts a new request instead of returning early.
        TTInterstitialFullScreenAd.setLoading(ad, false);

        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionCallback(ad));
        // Assigned before the callbacks, so the ad is ready when onLoad and success run.
        ad.fullScreenAd = ttFullScreenVideoAd;
        if(ad.listener != null) {
            ad.listener.onLoad();
        }
        if(ad.loadListener != null) {
            ad.loadListener.success();
        }
    }

    @Override
    public void onFullScreenVideoCached() {
    }
}
