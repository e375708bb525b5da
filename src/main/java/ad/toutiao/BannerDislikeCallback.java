/*
 * Clears a banner when the user picks a dislike reason: its container is emptied and its ad
 * dropped, so isReady turns false and the next load requests again.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class BannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

	private final TTBannerAd banner;

	public BannerDislikeCallback(TTBannerAd banner) {
		super();
		this.banner = banner;
	}

	@Override
	public void onSelected(int position, String value) {
		banner.container.removeAllViews();
		banner.expressAd = null;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onRefuse() {

	}
}
