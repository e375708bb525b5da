/*
 * Shows one native express ad in a FrameLayout that initAd adds to the activity's content at
 * offsetX/offsetY, hidden until show. initAd builds the request slot and starts the first load.
 * load hands the request to NativeLoadCallback along with this adapter. isReady means only that
 * expressAd is held, and show just reveals the container. hide drops the held ad and reloads, but
 * only when the container was visible.
 */
package ad.toutiao;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.NativeADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseNativeAd;
import app.bitmap.DeviceUtils;

/**
 * 信息流
 */
public class TTNativeAd extends BaseNativeAd {
    public AdSlot adSlot;
    public FrameLayout container;
    public FrameLayout.LayoutParams layoutParams;
    public ADLoadListener loadListener;

    public TTNativeAd(Activity activity, String codeId, int offsetX, int offsetY, int width, int height, final NativeADListener listener) {
        super(activity, codeId, offsetX, offsetY, width, height, listener);
        initAd();
    }

    /**
     * Static setter that returns the value it stored, so one expression can both assign and test;
     * for example, setLoading(ad, false) sets loading to false and returns false.
     */
    public static boolean setLoading(TTNativeAd ad, boolean loading) {
        ad.loading = loading;
        return loading;
    }

    @Override
    public void show() {

        // No view is attached here; readiness depends only on expressAd, and showing only reveals
        // the container.
        if (isReady()) {
            layoutParams.leftMargin = offsetX;
            layoutParams.topMargin = offsetY;
            container.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.showSuccess();
            }
        } else {
            if (listener != null) {
                listener.showFail();
            }
        }
    }

    @Override
    public void hide() {

        if (container != null) {
            // Hiding an already hidden container keeps the held ad; only a hide from the visible
            // state discards it.
            if (container.getVisibility() == View.VISIBLE) {
                // It must be cleared first, because load returns through its isReady check without
                // any request while expressAd is still set.
                expressAd = null;
                // 一般关的情况下才load
                load(null);
            }
            container.setVisibility(View.GONE);
        }
    }


    public void initAd() {
        TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
        // Either early return leaves adSlot, container and layoutParams null, so load reports fail
        // and show reports showFail.
        if (adNative == null) {
            return;
        }

        if (TextUtils.isEmpty(codeId)) {
            return;
        }

        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DeviceUtils.pxToDp(activity,width), DeviceUtils.pxToDp(activity,height))
                .setImageAcceptedSize(640, 320)
                .build();

        container = new FrameLayout(activity);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margins are then set on this same params object, and setLayoutParams applies them.
        activity.addContentView(container, layoutParams);

        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY;
        container.setLayoutParams(layoutParams);

        // The container starts GONE, so nothing is seen until show.
        container.setVisibility(View.GONE);

        load(null);
    }

    @Override
    public boolean isReady() {
        return expressAd != null;
    }

    /**
     * While this is true, load neither sends a request nor answers its listener.
     */
    public boolean loading = false;

    @Override
    public void load(ADLoadListener loadListener) {
        // The guards run in this order: no slot from initAd, an ad already held, a request in
        // flight. The first two answer loadListener at once; a request in flight answers the
        // newest one.
        this.loadListener = loadListener;
        if (adSlot == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }

        if (isReady()) {
            if (loadListener != null) {
                loadListener.success();
            }
            return;
        }

        // The listener stored above is still the one kept when a request is already in flight.
        if (loading) {
            return;
        }

        // The flag is set before the request so that a second load during it does not start
        // another.
        loading = true;

        TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
        adNative.loadNativeExpressAd(adSlot, new NativeLoadCallback(this));
    }

    @Override
    public void setPosition(int offsetX, int offsetY) {

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // layoutParams is null when initAd returned early; setLayoutParams lays the container out
        // anew.
        if (layoutParams != null) {
            layoutParams.leftMargin = offsetX;
            layoutParams.topMargin = offsetY;
            container.setLayoutParams(layoutParams);
        }
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TT;
    }

    /**
     * The held ad; null means not ready.
     */
    public TTNativeExpressAd expressAd;


}
