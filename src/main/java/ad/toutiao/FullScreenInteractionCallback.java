/*
 * Tracks a shown full-screen video ad. Display cancels the timeout that show posted and reports
 * success; closing reports close, drops the ad and loads the next one with no load listener.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenInteractionCallback implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private final TTInterstitialFullScreenAd ad;

    public FullScreenInteractionCallback(TTInterstitialFullScreenAd ad) {
        this.ad = ad;
    }

    @Override
    public void onAdShow() {
        // Without this removal the timeout would still fire two seconds after show and report a
        // failed show after a successful one.
        ad.handler.removeCallbacks(ad.timeoutTask);
        if(ad.listener != null) {
            ad.listener.showSuccess();
        }
    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose() {
        if(ad.listener != null) {
            ad.listener.onClose();
        }
        ad.fullScreenAd = null;
        // 关闭后.自动load下一次
        ad.load(null);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
