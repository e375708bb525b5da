/*
 * When the user picks a dislike reason, empties the native ad's container and drops its express
 * ad; cancel and refuse leave both untouched.
 */
package ad.toutiao;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class NativeDislikeCallback implements TTAdDislike.DislikeInteractionCallback{
    private final TTNativeAd ad;

    public NativeDislikeCallback(TTNativeAd ad) {
        super();
        this.ad = ad;
    }

    @Override
    public void onSelected(int position, String value) {
        ad.container.removeAllViews();
        ad.expressAd = null;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }
}
