/*
 * Shows a splash ad inside a FrameLayout sized width by height at offsetX/offsetY in the
 * activity's content. initAd builds the slot and container but sends no request. load requests the
 * splash through SplashLoadCallback, which stores splashAd on success. show puts the splash view
 * into the container and attaches an interaction listener. Its onAdShow cancels timeoutTask and
 * reports success, while skip and time-over drop splashAd and report onClose.
 */
package ad.toutiao;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.SplashADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.SplashAdBase;

public class TTSplashAdapter extends SplashAdBase {

    public AdSlot adSlot;    //开屏广告请求参数配置
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;
    public TTSplashAd splashAd;
    public ADLoadListener loadListener;


    public TTSplashAdapter(Activity activity, String codeId, int width, int height, int offsetX, int offsetY, SplashADListener listener) {
        super(activity, codeId, width, height, offsetX, offsetY, listener);

        // initAd sends no request here, so load must succeed before show can.
        initAd();
    }


    public void initAd() {
        TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
        // Either early return leaves adSlot and container null, so load reports fail and show
        // reports showFail, because splashAd stays null.
        if (adNative == null) {
            return;
        }

        if (TextUtils.isEmpty(codeId)) {
            return;
        }

        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        container = new FrameLayout(activity);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.addContentView(container, layoutParams);

        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY;


        // Unlike the WRAP_CONTENT size given at creation, the container takes the given pixel size
        // once setLayoutParams applies it.
        layoutParams.width = width;
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isReady() {
        return splashAd != null;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TT;
    }

    @Override
    public void show() {

        if (!isReady()) {
            if (listener != null) {
                listener.showFail();
            }
            return;
        }

        View view = splashAd.getSplashView();

        // Any earlier splash view is removed first, so only the current one sits in the container.
        container.removeAllViews();
        container.addView(view);

        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
                // A pending timeoutTask can no longer report showFail once the splash has
                // appeared.
                handler.removeCallbacks(timeoutTask);

                if (listener != null) {
                    listener.showSuccess();
                }
            }

            // Skip and time-over both end the splash with onClose; the used splash is dropped, so
            // a later show needs a new load.
            @Override
            public void onAdSkip() {
                splashAd = null;
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdTimeOver() {
                splashAd = null;
                if (listener != null) {
                    listener.onClose();
                }
            }

        });

    }

    @Override
    public void load(ADLoadListener loadListener) {

        // There is no isReady or loading guard, so each call starts a new request, answered to the
        // latest loadListener.
        this.loadListener = loadListener;

        if (adSlot == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }

        // 3000 is the timeout argument of loadSplashAd, in milliseconds.
        TTAdManagerHolder.getInstance().getAdNative(activity).loadSplashAd(adSlot, new SplashLoadCallback(this), 3000);
    }

    /**
     * Created on the constructing thread, so timeoutTask runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // It drops the splash so isReady becomes false, then reports showFail.
            splashAd = null;
            if (listener != null) {
                listener.showFail();
            }
        }
    };
}
