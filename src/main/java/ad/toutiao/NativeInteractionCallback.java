/*
 * Relays events of a native express ad. Display reaches the ad listener as success, a rendered
 * view replaces the container's contents, and a render failure drops the ad.
 */
package ad.toutiao;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class NativeInteractionCallback implements TTNativeExpressAd.ExpressAdInteractionListener {

    private final TTNativeAd ad;

    public NativeInteractionCallback(TTNativeAd ad) {
        super();
        this.ad = ad;
    }

    @Override
    public void onAdShow(View view, int type) {
        if(ad.listener != null) {
            ad.listener.showSuccess();
        }
    }

    @Override
    public void onAdClicked(View view, int type) {

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Clearing first keeps the container to a single view, even if render succeeds again for
        // the same container.
        if(ad.container != null) {
            ad.container.removeAllViews();
            ad.container.addView(view);
        }
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        ad.expressAd = null;
    }
}
