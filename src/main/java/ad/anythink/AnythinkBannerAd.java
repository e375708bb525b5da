/*
 * Wraps an AT SDK banner view in a FrameLayout laid over the activity content, placed by margins
 * and made visible or gone by show and hide. The constructor runs init, which builds the view and
 * container only when AtSdkState reports the SDK initialized and codeId is non-empty, then starts
 * a first load with no load listener. SDK callbacks and public methods share three flags: loading
 * blocks duplicate requests, ready gates show, and showing marks a show still awaiting
 * onBannerShow. Load results go to the latest loadListener, and display events go to the inherited
 * listener.
 */
package ad.anythink;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.base.BaseBannerAd;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.BannerADListener;
import com.zalvaza.ad.model.ADUnion;

public class AnythinkBannerAd extends BaseBannerAd {
    /**
     * Set in load and cleared by either load callback, so load calls made during a request only
     * swap the listener.
     */
    public boolean loading = false;
    public boolean ready = false;
    public boolean showing = false;
    public ADLoadListener loadListener;

    public ATBannerView bannerView;
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;

    public AnythinkBannerAd(Activity activity, String codeId, int refreshInterval, int offsetX, int offsetY, int width, int height, BannerADListener listener) {
        super(activity, codeId, refreshInterval, offsetX, offsetY, width, height, listener);
        init();
    }

    @Override
    public void show() {
        // Showing only turns the container visible, because init already added the banner view to
        // it; showing is set so that a later onBannerFailed also reports showFail.
        if (ready) {
            if (container != null) {
                showing = true;
                container.setVisibility(View.VISIBLE);
            }
        } else {
            if(listener != null) {
                listener.showFail();
            }
        }
    }

    @Override
    public void hide() {
        if(container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.AT;
    }

    @Override
    public void load(ADLoadListener listener) {
        // bannerView is null when the AT SDK is not initialized or codeId is empty, and then load
        // only fails.
        // The listener replaces any earlier one; an in-flight result goes to the newest one.
        this.loadListener = listener;
        if(bannerView == null) {
            if(loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        // A banner that is already loaded answers success at once and sends no new request.
        if(ready) {
            if(loadListener != null) {
                loadListener.success();
            }
            return;
        }
        if (!loading) {
            loading = true;
            if (bannerView != null) {
                bannerView.loadAd();
            }
        }
    }

    @Override
    public void setPosition(int offsetX, int offsetY) {
        // layoutParams is null when the AT SDK is not initialized; setLayoutParams lays the
        // container out anew.
        if(layoutParams != null) {
            layoutParams.leftMargin = offsetX;
            layoutParams.topMargin = offsetY;
            container.setLayoutParams(layoutParams);
        }
    }

    public final void init() {
        if(! AtSdkState.getInstance().initialized) {
            return;
        }
        if(TextUtils.isEmpty(codeId)) {
            return;
        }

        bannerView = new ATBannerView(activity);
        bannerView.setUnitId(codeId);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ready = true;
                loading = false;
                if(listener != null) {
                    listener.onLoad();
                }
                if(loadListener != null) {
                    loadListener.success();
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // A failure while a show is pending is reported to the display listener as well as
                // to the load listener.
                if(showing) {
                    showing = false;
                    if(listener != null) {
                        listener.showFail();
                    }
                }
                ready = false;
                loading = false;
                if(loadListener != null) {
                    loadListener.fail();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {}

            @Override
            public void onBannerShow(ATAdInfo entity) {
                // Clears the pending-show mark, so later failures count only as load failures.
                showing = false;
                if(listener != null) {
                    listener.showSuccess();
                }
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {}

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {}

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // After a failed refresh isReady is false, and show reports showFail until
                // onBannerLoaded fires again; loading is left unchanged.
                ready = false;
            }
        });

        container = new FrameLayout(activity);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // addContentView puts the container above the activity's existing content; the margins set
        // next place it at offsetX, offsetY.
        activity.addContentView(container, layoutParams);

        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY;
        container.setLayoutParams(layoutParams);
        // Hidden until show is called.
        container.setVisibility(View.GONE);
        // The banner gets the configured width and height, while the container wraps it.
        ViewGroup.LayoutParams vgParams = new FrameLayout.LayoutParams(width, height);
        container.addView(bannerView, vgParams);
        // Starts the first request; with a null listener the result only updates ready and calls
        // listener.onLoad.
        load(null);
    }
}
