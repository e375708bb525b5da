/*
 * Handles an interstitial express load. The first returned ad gets an interaction callback and,
 * for download-type ads, a download callback, then is rendered, stored and announced to both
 * listeners.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class ExpressLoadCallback implements TTAdNative.NativeExpressAdListener {
	private final TTInterstitialExpressAd ad;

	public ExpressLoadCallback(TTInterstitialExpressAd ad) {
		this.ad = ad;
	}

	@Override
	public void onError(int code, String message) {
		if(ad.loadListener != null) {
			ad.loadListener.fail();
		}
		ad.expressAd = null;
		TTInterstitialExpressAd.setLoading(ad, false);
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		if (ads == null || ads.isEmpty()) {
			ad.expressAd = null;
			if(ad.loadListener != null) {
				ad.loadListener.fail();
			}
		} else {
			ad.expressAd = ads.get(0);
			ad.expressAd.setExpressInteractionListener(new ExpressInteractionCallback(ad));

			if (ad.expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
				ad.expressAd.setDownloadListener(new DownloadCallback(ad));
			}
			ad.expressAd.render();
			if(ad.listener != null) {
				ad.listener.onLoad();
			}
			if(ad.loadListener != null) {
				ad.loadListener.success();
			}
		}
		// In both handlers the flag is reset only after the listeners run, so load called from a
		// fail callback still sees loading as true and returns without a new request.
		TTInterstitialExpressAd.setLoading(ad, false);
	}
}
