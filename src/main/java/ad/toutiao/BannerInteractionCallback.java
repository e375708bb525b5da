/*
 * Receives display and render events for a banner's express ad. A rendered view replaces whatever
 * the container holds, display and render failure go to the banner listener, and a render failure
 * also drops the ad so it must load again.
 */
package ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {

	private final TTBannerAd banner;

	public BannerInteractionCallback(TTBannerAd banner) {
		super();
		this.banner = banner;
	}

	@Override
	public void onAdShow(View view, int type) {
		if(banner.listener != null) {
			banner.listener.showSuccess();
		}
	}

	@Override
	public void onAdClicked(View view, int type) {

	}

	@Override
	public void onRenderSuccess(final View bannerView, float width, float height) {
		if(banner.container != null) {
			banner.container.removeAllViews();
			banner.container.addView(bannerView);
		}
		if(banner.listener != null) {
			// The SDK reports size as floats and the casts truncate them, e.g. 320.7 becomes 320.
			banner.listener.onResize((int)width, (int)height); 
		}
	}

	@Override
	public void onRenderFail(View view, String message, int code) {
		if(banner.listener != null) {
			banner.listener.showFail();
		}
		banner.expressAd = null;
	}
	
}
