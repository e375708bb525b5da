/*
 * Reserves a FrameLayout of the configured size at offsetX, offsetY over the activity and, on each
 * show, hands it to a new ATSplashAd that loads into it. Readiness only means the container
 * exists, which init arranges when AtSdkState reports the SDK initialized and codeId is non-empty;
 * nothing is fetched before show. Display outcomes go to the inherited listener: no fill maps to
 * showFail, display to showSuccess and dismissal to onClose.
 */
package ad.anythink;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;

import ad.base.SplashAdBase;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.SplashADListener;
import com.zalvaza.ad.model.ADUnion;

public class AnythinkSplashAd extends SplashAdBase {
    public FrameLayout container;
    public AnythinkSplashAd(Activity activity, String codeId, int width, int height, int offsetX, int offsetY, SplashADListener listener) {
        super(activity, codeId, width, height, offsetX, offsetY, listener);
        init();
    }

    @Override
    public boolean isReady() {
        // true does not mean an ad has been loaded.
        return container != null;
    }

    @Override
    public void show() {
        // Each show builds a new ATSplashAd and keeps it only in a local variable; onAdLoaded
        // reports nothing.
        ATSplashAd splashAd = new ATSplashAd(activity, container, codeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onNoAdError(AdError adError) {
                if(listener != null) {
                    listener.showFail();
                }
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                if(listener != null) {
                    listener.showSuccess();
                }
            }

            @Override
            public void onAdClick(ATAdInfo entity) {

            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                if(listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }
        });
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.AT;
    }

    @Override
    public void load(ADLoadListener loadListener) {
        if (container == null) {
            if(loadListener != null) {
                loadListener.fail();
            }
        } else {
        if(loadListener != null) {
            // Success is posted 100 ms later instead of being called inline, so it reaches the
            // caller after load returns; no request is made.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadListener.success();
                }
            }, 100);
        }
    }}

    public final void init() {
        if(! AtSdkState.getInstance().initialized) {
            return;
        }
        if(TextUtils.isEmpty(codeId)) {
            return;
        }

        container = new FrameLayout(activity);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.addContentView(container, layoutParams);

        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY;
        // The container takes the fixed width and height directly instead of wrapping its content.
        layoutParams.width = width;
        layoutParams.height = height;
        container.setLayoutParams(layoutParams);
    }
}
