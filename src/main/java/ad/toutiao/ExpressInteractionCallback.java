/*
 * Tracks a shown interstitial express ad. Display cancels the show timeout and reports success;
 * dismissal reports close, drops the ad and starts the next load; a render failure drops the ad.
 */
package ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressInteractionCallback implements TTNativeExpressAd.AdInteractionListener {

	private final TTInterstitialExpressAd ad;

	public ExpressInteractionCallback(TTInterstitialExpressAd ad) {
		this.ad = ad;
	}

	@Override
	public void onAdClicked(View view, int type) {

	}

	@Override
	public void onAdShow(View view, int type) {
		ad.handler.removeCallbacks(ad.timeoutTask);
		if(ad.listener != null) {
			ad.listener.showSuccess();
		}
	}

	@Override
	public void onAdDismiss() {
		if(ad.listener != null) {
			ad.listener.onClose();
		}
		ad.expressAd = null;
		// With a null listener, no caller is told how this reload ends.
		ad.load(null);
	}

	@Override
	public void onRenderSuccess(View view, float width, float height) {
	}

	@Override
	public void onRenderFail(View view, String message, int code) {
		ad.expressAd = null;
	}
}
