/*
 * Shows an AT SDK native ad inside a FrameLayout laid over the activity and placed by margins.
 * init creates the container and the ATNative loader only when AtSdkState reports the SDK
 * initialized and codeId is non-empty, then requests a first ad. load sends the configured width
 * and height as local extras, and the network listener sets ready and reports to the latest
 * loadListener and to listener.onLoad. show renders the loaded NativeAd through NativeAdRenderer,
 * which puts the express media view straight into the container. hide uses up a visible ad by
 * clearing ready and requesting a new one.
 */
package ad.anythink;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import ad.base.BaseNativeAd;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.NativeADListener;
import com.zalvaza.ad.model.ADUnion;

import java.util.HashMap;

public class AnythinkNativeAd extends BaseNativeAd {
    public boolean loading = false;

    public boolean ready = false;

    public ATNative nativeLoader;
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;
    public ADLoadListener loadListener = null;

    public AnythinkNativeAd(Activity activity, String codeId, int offsetX, int offsetY, int width, int height, NativeADListener listener) {
        super(activity, codeId, offsetX, offsetY, width, height, listener);
        init();
    }

    @Override
    public void show() {
        if (ready) {
            // container is non-null here, because ready is set only by the loader that init
            // creates after the container.
            container.setVisibility(View.VISIBLE);

            // If getNativeAd returns null, nothing is rendered, yet showSuccess below is still
            // reported.
            final NativeAd nativeAd = nativeLoader.getNativeAd();
            if (nativeAd != null) {
                final ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(activity);
                nativeAd.setNativeEventListener(new AnythinkNativeEventListener(this));
                // The renderer passed here is what fills container, through its renderAdView.
                nativeAd.renderAdView(anyThinkNativeAdView, new NativeAdRenderer());
                nativeAd.prepare(anyThinkNativeAdView);
            }
            if(listener != null) {
                listener.showSuccess();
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
            // Hiding a visible ad uses it up: ready is cleared before load, so load does not
            // return early with success and instead sends a fresh request.
            if(container.getVisibility() == View.VISIBLE) {
                ready = false; // gone 才需要重新加载，否则不需要
                load(null);
            }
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
    public void load(ADLoadListener loadListener) {
        this.loadListener = loadListener;
        // nativeLoader is null when the AT SDK is not initialized or codeId is empty.
        if (nativeLoader == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        if (ready) {
            if (loadListener != null) {
                loadListener.success();
            }
            return;
        }
        if (!loading) {
            loading = true;
            ready = false;
            if (nativeLoader != null) {
                // The size goes out again with every request, as local extras under key_width and
                // key_height.
                HashMap<String, Object> localExtra = new HashMap<>();
                localExtra.put("key_width", width);
                localExtra.put("key_height", height);
                nativeLoader.setLocalExtra(localExtra);
                nativeLoader.makeAdRequest();
            }
        }
    }

    @Override
    public void setPosition(int offsetX, int offsetY) {
        // layoutParams is null when the AT SDK is not initialized; setLayoutParams lays the
        // container out anew.
        if (layoutParams != null) {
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

        container = new FrameLayout(activity);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        activity.addContentView(container, layoutParams);
        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY;
        container.setLayoutParams(layoutParams);
        // Hidden until show is called, so a hide before any show keeps the loaded ad.
        container.setVisibility(View.GONE);

        nativeLoader = new ATNative(activity, codeId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                ready = true;
                loading = false;
                if(loadListener != null) {
                    loadListener.success();
                }
                if(listener != null) {
                    listener.onLoad();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // Only the load listener hears about failures; the display listener gets no event
                // for them.
                ready = false;
                loading = false;
                if(loadListener != null) {
                    loadListener.fail();
                }
            }
        });

        load(null);
    }

    /**
     * Renders without the SDK's own layout: createView returns an empty placeholder, and
     * renderAdView adds the media view only for express ads, leaving the container empty for other
     * ads.
     */
    public class NativeAdRenderer implements ATNativeAdRenderer<CustomNativeAd> {

        @Override
        public View createView(Context context, int networkType) {
            return new View(activity);
        }

        @Override
        public void renderAdView(View view, CustomNativeAd customNativeAd) {
            View mediaView = customNativeAd.getAdMediaView();
            // Clearing first keeps just one ad view in the container across repeated shows.
            container.removeAllViews();
            if (customNativeAd.isNativeExpress()) {
                container.addView(mediaView);
            }
        }
    }
}
