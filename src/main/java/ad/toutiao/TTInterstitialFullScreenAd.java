/*
 * Loads and shows a full-screen video ad. The constructor builds the ad slot with the current
 * orientation and starts a load; FullScreenLoadCallback stores the ad. show posts a two-second
 * timeout before playing it, and FullScreenInteractionCallback cancels that timeout on display and
 * reloads after closing. load reports a stored ad at once and otherwise allows one request at a
 * time.
 */
package ad.toutiao;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.InterstitialADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseInterstitialAd;

/**
 * 穿山甲全屏广告
 */
public class TTInterstitialFullScreenAd extends BaseInterstitialAd {
    public boolean loading;
    public AdSlot adSlot;
    public ADLoadListener loadListener;
    public TTFullScreenVideoAd fullScreenAd = null;
    /**
     * Bound to the constructing thread's looper; show and the interaction callback post and cancel
     * the timeout through it.
     */
    public Handler handler = new Handler();
    
    public TTInterstitialFullScreenAd(Activity activity, String codeId, InterstitialADListener listener) {
        // This constructor leaves width and height at 0, and init does not read them.
        super(activity, codeId, listener);
        init();
    }

    /**
     * 设置加载状态
     */
    public static boolean setLoading(TTInterstitialFullScreenAd ad, boolean loading){
        ad.loading = loading;
        return loading;
    }

    @Override
    public ADUnion getUnion() {
    	return ADUnion.TT;
    }

    @Override
    public boolean isReady() {
        return fullScreenAd != null;
    }

    @Override
    public void show() {
        if(isReady()) {
            handler.postDelayed(timeoutTask, 2000);
            fullScreenAd.showFullScreenVideoAd(activity);
        } else {
            //callback as failure
            if(listener != null) {
                listener.showFail();
            }

        }
    }

    public final void init() {
        TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
        if (adNative == null || TextUtils.isEmpty(codeId)) {
            return;
        }

        Configuration configuration = activity.getResources().getConfiguration();
        // Orientation is read once, when the ad is constructed; a later rotation does not change
        // the slot.
        int orientation = configuration.orientation;
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(640, 320)
                .setOrientation(orientation)
                .build();

        load(null);
    }

    @Override
    public void load(ADLoadListener listener) {
        this.loadListener = listener;
        if(adSlot == null) {
            if(loadListener != null) {
                loadListener.fail();
            }

            return;
        }
        if(isReady()) {
            if(loadListener != null) {
                loadListener.success();
            }
            return;
        }
        // A pending request makes this call return at once; the new listener hears nothing until
        // the load callback runs.
        if(loading) {
            return;
        }
        loading = true;
        fullScreenAd = null;

        TTAdManagerHolder.getInstance().getAdNative(activity).loadFullScreenVideoAd(adSlot, new FullScreenLoadCallback(this));
    }

    // 防止展示长期未回调
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // With no onAdShow within 2000 ms, the ad is dropped, so isReady turns false, and the
            // show is reported as failed; no new load starts here.
            fullScreenAd = null;
            if(listener != null) {
                listener.showFail();
            }
        }
    };
}
