package ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.NativeADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseNativeAd;
import app.bitmap.DeviceUtils;

import java.util.List;

/**
 * 腾讯原生模板广告
 */
public class TxNativeExpressAd extends BaseNativeAd {
    //容器
    public FrameLayout container;

    //原生广告
    public NativeExpressAD nativeExpressAd;

    //广告View
    public NativeExpressADView adView;

    //布局配置
    public FrameLayout.LayoutParams layoutParams;

    //加载中
    public boolean loading = false;

    //预加载监听
    public ADLoadListener loadListener;

    //构造函数
    public TxNativeExpressAd(
            Activity activity,
            String codeId,
            int offsetX,
            int offsetY,
            int width,
            int height,
            NativeADListener listener) {
        super(activity, codeId, offsetX, offsetY, width, height, listener);
        // initAd runs from the constructor and adds views to the activity directly, so
        // construction must happen on the UI thread.
        initAd();
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TX;
    }

    //展示
    @Override
    public void show() {
        if (!isReady()) {
            if (listener != null) {
                listener.showFail();
            }
            return;
        }
        // container is set whenever adView is, since both come only after initAd passed its
        // checks.
        container.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.showSuccess();
        }
    }

    //隐藏
    @Override
    public void hide() {
        if (container != null) {
            // A reload is requested only when a visible container is hidden.
            if (container.getVisibility() == View.VISIBLE) {
                load(null);
            }
            container.setVisibility(View.GONE);
        }
    }

    //初始化
    public final void initAd() {
        // width and height arrive in pixels and are passed to the SDK in dp.
        TxSdkState sdkState = TxSdkState.getInstance();
        //未初始化
        if (!sdkState.initialized) {
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {

            //渲染成功
            @Override
            public void onRenderSuccess(NativeExpressADView adView) {

            }

            //广告加载成功
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // Only the first view is kept and added. A null or empty result leaves the ad not
                // ready.
                if (adList != null && !adList.isEmpty()) {
                    adView = adList.get(0);
                    container.addView(adView);
                    adView.render();
                    if (listener != null) {
                        listener.onLoad();
                    }
                } else {
                    adView = null;
                }
                // loading is cleared after onLoad, so a load called from inside onLoad is ignored.
                loading = false;
                if (loadListener != null) {
                    if (adView != null) {
                        loadListener.success();
                    } else {
                        loadListener.fail();
                    }
                }
            }

            //广告展示
            @Override
            public void onADExposure(NativeExpressADView adView) {

            }

            //广告点击
            @Override
            public void onADClicked(NativeExpressADView adView) {

            }

            //关闭广告
            @Override
            public void onADClosed(NativeExpressADView adView) {

            }

            //离开应用
            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            //打开浮层
            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {

            }

            //关闭浮层
            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                // The parameter shadows the field, hence the qualified name. The closed view is
                // removed and released, and clearing the field makes isReady false so load can
                // fetch a new view.
                container.removeView(adView);
                adView.destroy();
                TxNativeExpressAd.this.adView = null;
                load(null);
            }

            @Override
            public void onNoAD(AdError adError) {
                // The ad is left not ready with loading cleared, so a later load may retry.
                adView = null;
                loading = false;
                if (loadListener != null) {
                    loadListener.fail();
                }
            }

            //广告渲染失败
            @Override
            public void onRenderFail(NativeExpressADView adView) {
                // Removes and releases the view and marks the ad not ready, but leaves loading
                // unchanged and starts no reload.
                container.removeView(adView);
                adView.destroy();
                TxNativeExpressAd.this.adView = null;
            }
        };
        //广告大小
        ADSize adSize = new ADSize(DeviceUtils.pxToDp(activity, width), DeviceUtils.pxToDp(activity, height));
        //原生广告控件
        nativeExpressAd = new NativeExpressAD(activity, adSize, codeId, adListener);
        //设置原生广告容器
        container = new FrameLayout(activity);
        int wrap = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams = new FrameLayout.LayoutParams(wrap, wrap);
        //展示在顶层
        activity.addContentView(container, layoutParams);
        // Margins are set after addContentView and reapplied through setLayoutParams so the offset
        // takes effect.
        layoutParams.leftMargin = offsetX;
        layoutParams.topMargin = offsetY;
        container.setLayoutParams(layoutParams);
        // Hidden until show is called.
        container.setVisibility(View.GONE);
        load(null);
    }

    //判断广告是否加载
    @Override
    public boolean isReady() {
        if (adView == null) {
            return false;
        }
        return true;
    }

    //加载广告
    @Override
    public void load(ADLoadListener listener) {
        // Replaces any earlier load listener; an in-flight result goes to the newest one.
        this.loadListener = listener;
        // A loaded view is kept, so repeated loads only report success until adView is cleared.
        if (isReady()) {
            if (loadListener != null) {
                loadListener.success();
            }
            return;
        }
        if (loading) {
            return;
        }
        if (nativeExpressAd == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        //预加载
        loading = true;
        adView = null;
        //加载一条广告
        nativeExpressAd.loadAD(1);
    }

    //设置位置
    @Override
    public void setPosition(int x, int y) {
        // layoutParams exists only if initAd passed the SDK and code id checks; setLayoutParams
        // lays the container out anew.
        if (layoutParams != null) {
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            container.setLayoutParams(layoutParams);
        }
    }
}
