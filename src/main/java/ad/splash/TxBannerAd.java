package ad.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.BannerADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseBannerAd;

/**
 * 腾讯 横幅广告
 */
public class TxBannerAd extends BaseBannerAd {
    //容器
    public FrameLayout container;

    //布局配置
    public FrameLayout.LayoutParams layoutParams;

    //广告View
    public UnifiedBannerView bannerView;

    //正在加载
    public boolean loading = false;

    //加载完成
    public boolean loaded = false;

    //正在展示广告
    public boolean showing = false;

    //预加载监听
    public ADLoadListener loadListener;

    //构造函数
    public TxBannerAd(
            Activity activity,
            String codeId,
            int refreshInterval,
            int offsetX,
            int offsetY,
            int width,
            int height,
            BannerADListener listener) {
        // initBanner runs from the constructor, after the base class has stored codeId, offsets,
        // sizes and refresh interval.
        super(activity, codeId, refreshInterval, offsetX, offsetY, width, height, listener);
        initBanner();
    }

    //横幅广告回调
    private UnifiedBannerADListener bannerAdListener = new UnifiedBannerADListener() {

        //曝光广告
        @Override
        public void onADExposure() {
            // The ad came into view. Clearing showing here means a later load failure is no longer
            // reported as a show failure.
            showing = false;
            if (null != listener) {
                listener.showSuccess();
            }
        }

        //打开
        @Override
        public void onADOpenOverlay() {

        }

        //关闭
        @Override
        public void onADCloseOverlay() {

        }

        //切换到后台
        @Override
        public void onADLeftApplication() {

        }

        //关闭
        @Override
        public void onADClosed() {

        }

        //收到广告
        @Override
        public void onADReceive() {
            // loaded is never reset in this class, so once set, later load calls return early.
            loaded = true;
            if (listener != null) {
                listener.onLoad();
            }
            if (loadListener != null) {
                loadListener.success();
            }
            // loading is cleared after onLoad, so a load called from inside onLoad is ignored.
            loading = false;
        }

        @Override
        public void onADClicked() {

        }

        //广告加载失败
        @Override
        public void onNoAD(AdError error) {
            //广告在展示出现的加载
            if (showing) {
                // A load failure counts as a show failure only while a show is pending.
                showing = false;
                if (listener != null) {
                    listener.showFail();
                }
            }
            loading = false;
            if (loadListener != null) {
                loadListener.fail();
            }
        }
    };

    //初始化横幅广告
    public final void initBanner() {
        //腾讯广告初始化状态
        TxSdkState sdkState = TxSdkState.getInstance();
        //未初始化
        if (!sdkState.initialized) {
            // Without an initialized SDK, bannerView stays null and load does nothing.
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            return;
        }
        //广告控件
        bannerView = new UnifiedBannerView(activity, codeId, bannerAdListener);
        //设置轮播间隔
        bannerView.setRefresh(refreshInterval);
        //在UI线程中添加容器
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置横幅广告容器
                container = new FrameLayout(activity);
                // Views are added to the activity, so this runs on the UI thread. The first load
                // starts only after the banner view is attached.
                int wrap = FrameLayout.LayoutParams.WRAP_CONTENT;
                layoutParams = new FrameLayout.LayoutParams(wrap, wrap);
                //展示在顶层
                activity.addContentView(container, layoutParams);
                // Margins are set after addContentView and reapplied through setLayoutParams so
                // the offset takes effect.
                layoutParams.leftMargin = offsetX;
                layoutParams.topMargin = offsetY;
                container.setLayoutParams(layoutParams);
                // Hidden until show is called.
                container.setVisibility(View.GONE);
                //广告布局
                // The banner gets the given width and height while the container wraps it.
                FrameLayout.LayoutParams bannerViewLayoutParams = new FrameLayout.LayoutParams(width, height);
                container.addView(bannerView, bannerViewLayoutParams);
                //加载广告
                load(null);
            }
        });
    }

    //判断广告是否准备好
    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TX;
    }

    //展示广告
    @Override
    public void show() {
        // Success is not reported here; it comes from onADExposure.
        if (!loaded) {
            if (listener != null) {
                listener.showFail();
            }
            return;
        }
        // The container is created later on the UI thread, so it may still be null just after
        // construction. In that case show does nothing and sends no callback.
        if (container == null) {
            return;
        }
        // Marks a pending show so that onNoAD reports showFail.
        showing = true;
        container.setVisibility(View.VISIBLE);
    }

    //隐藏广告
    @Override
    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    //加载广告
    @Override
    public void load(ADLoadListener listener) {
        // Replaces any earlier load listener; an in-flight result goes to the newest one.
        this.loadListener = listener;
        if (bannerView == null) {
            if (loadListener != null) {
                loadListener.fail();
            }
            return;
        }
        if (loaded) {
            if (loadListener != null) {
                loadListener.success();
            }
            return;
        }
        //加载中
        if (loading) {
            return;
        }
        if (bannerView != null) {
            loading = true;
            bannerView.loadAD();
        }
    }

    //设置广告位置
    @Override
    public void setPosition(int x, int y) {
        // layoutParams is null until the container is set up; setLayoutParams lays it out anew.
        if (layoutParams != null) {
            layoutParams.leftMargin = x;
            layoutParams.topMargin = y;
            container.setLayoutParams(layoutParams);
        }
    }
}
