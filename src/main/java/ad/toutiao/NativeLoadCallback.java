/*
 * Handles a native express load. The loading flag is reset first; the first returned ad is wired
 * to interaction, dislike and download callbacks, then rendered and stored. The caller's load
 * listener learns success or failure from whether an ad was stored.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NativeLoadCallback implements TTAdNative.NativeExpressAdListener {
	private final TTNativeAd ad;
	public NativeLoadCallback(TTNativeAd ad) {
		this.ad = ad;
	}

	@Override
	public void onError(int code, String message) {
		ad.expressAd = null;
		TTNativeAd.setLoading(ad, false);
		if (ad.loadListener != null) {
			ad.loadListener.fail();
		}
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		TTNativeAd.setLoading(ad, false);

		// A null or empty list ends the same way as onError: no ad, and failure reported.
		if (ads == null || ads.isEmpty()) {
			ad.expressAd = null;
		} else {
			ad.expressAd = ads.get(0);
			ad.expressAd.setExpressInteractionListener(new NativeInteractionCallback(ad));
			ad.expressAd.setDislikeCallback(ad.activity, new NativeDislikeCallback(ad));

			if (ad.expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
				ad.expressAd.setDownloadListener(new DownloadCallback(ad));
			}

			ad.expressAd.render();
			if(ad.listener != null) {
				ad.listener.onLoad();
			}
		}
		if (ad.loadListener != null) {
			if (ad.expressAd != null) {
				ad.loadListener.success();
			} else {
				ad.loadListener.fail();
			}
		}

	}

}
