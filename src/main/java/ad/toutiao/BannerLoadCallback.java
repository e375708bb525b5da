/*
 * Handles a banner load result. The first returned ad is wired to interaction, dislike and, for
 * download-type ads, download callbacks, then rendered and stored; an error or an empty list
 * leaves it null. Either way the loading flag is reset before the caller's load listener hears the
 * outcome.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class BannerLoadCallback implements TTAdNative.NativeExpressAdListener {
	private final TTBannerAd banner;
	public BannerLoadCallback(TTBannerAd banner) {
		this.banner = banner;
	}

	@Override
	public void onError(int code, String message) {
		banner.expressAd = null;
		TTBannerAd.setLoading(banner, false);
		if (banner.loadListener != null) {
			banner.loadListener.fail();
		}
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
		if (ads == null || ads.isEmpty()) {
			banner.expressAd = null;
		} else {
			banner.expressAd = ads.get(0);
			// The interval is kept in seconds and multiplied into milliseconds here, so 30 becomes
			// 30000.
			banner.expressAd.setSlideIntervalTime(banner.refreshInterval * 1000);
			banner.expressAd.setExpressInteractionListener(new BannerInteractionCallback(banner));
			banner.expressAd.setDislikeCallback(banner.activity, new BannerDislikeCallback(banner));

			if (banner.expressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
				banner.expressAd.setDownloadListener(new DownloadCallback(banner));
			}

			banner.expressAd.render();
			if(banner.listener != null) {
				banner.listener.onLoad();
			}
		}
		TTBannerAd.setLoading(banner, false);
		if (banner.loadListener != null) {
			// Success depends only on whether an ad was stored above; render results come later
			// through BannerInteractionCallback.
			if (banner.expressAd != null) {
				banner.loadListener.success();
			} else {
				banner.loadListener.fail();
			}
		}

	}

}
