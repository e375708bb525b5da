/*
 * Wraps an SDK SplashAD so it can be loaded and shown through the SplashAdBase interface. The
 * constructor runs on the UI thread and builds a sized, offset container and the SplashAD, but
 * only when TxSdkState is initialized and codeId is non-empty. Otherwise splashAd stays null, and
 * load reports failure at once. load fetches without showing and keeps the listener.
 * TxSplashListener then sets loaded and calls that listener back, and show displays the fetched ad
 * in the container.
 */
package ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.SplashADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.SplashAdBase;

public class TxSplashAd extends SplashAdBase {

    public SplashAD splashAd;
    public FrameLayout adContainer;
    public ADLoadListener loadListener;
    public boolean loaded = false;

    public TxSplashAd(Activity activity, String codeId, int width, int height, int offsetX, int offsetY, SplashADListener listener) {
        super(activity, codeId, width, height, offsetX, offsetY, listener);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TxSdkState.getInstance().initialized) return;
                if(!TextUtils.isEmpty(TxSplashAd.this.codeId)){
                    adContainer = new FrameLayout(TxSplashAd.this.activity);
                    FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TxSplashAd.this.activity.addContentView(adContainer, adContainerParams);
                    // The params object is changed after addContentView, so setLayoutParams is
                    // needed afterwards for the view to take the offsets and the size.
                    adContainerParams.leftMargin = TxSplashAd.this.offsetX;
                    adContainerParams.topMargin = TxSplashAd.this.offsetY;
                    adContainerParams.width = TxSplashAd.this.width;
                    adContainerParams.height = TxSplashAd.this.height;
                    adContainer.setLayoutParams(adContainerParams);
                    splashAd = new SplashAD(TxSplashAd.this.activity, TxSplashAd.this.codeId, new TxSplashListener(TxSplashAd.this));
                }
            }
        });

    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TX;
    }

    @Override
    public void show() {
        splashAd.showAd(adContainer);
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void load(ADLoadListener listener) {
        if(splashAd==null){
            if(listener!=null){
                listener.fail();
            }
        }else {
            // The listener is stored on the instance because the fetch result arrives later,
            // through TxSplashListener, which reads loadListener.
            loadListener = listener;
            splashAd.fetchAdOnly();
        }
    }

}
