/*
 * Loads and plays reward videos, holding at most one loaded ad in rewardVideoAd. initAd builds the
 * slot from the activity's orientation and calls load. load answers at once when there is no slot
 * or an ad is held, and otherwise calls loadAd. On a loaded ad, loadAd attaches
 * RewardInteractionHandler and DownloadCallback before reporting success. show posts timeoutTask
 * two seconds ahead and then plays; the handler's onAdShow cancels it, so a video that fails to
 * appear in time is dropped and reported as showFail.
 */
package ad.toutiao;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zalvaza.ad.listener.ADLoadListener;
import com.zalvaza.ad.listener.RewardedVideoADListener;
import com.zalvaza.ad.model.ADUnion;

import ad.base.BaseRewardedVideoAd;
import app.base.log.Logger;

/**
 * 激励视频
 */
public class TTRewardVideoAdapter extends BaseRewardedVideoAd {

    /**
     * Null means nothing can be shown; it is cleared on load failure, on a video error and on
     * timeout.
     */
    public TTRewardVideoAd rewardVideoAd = null;
    public AdSlot adSlot;       // 请求广告的参数配置
    public ADLoadListener loadListener;

    public TTRewardVideoAdapter(Activity activity, String codeId, RewardedVideoADListener listener) {
        super(activity, codeId, listener);

        initAd();
    }

    /**
     * Static setter used by RewardInteractionHandler; it returns the value it stored.
     */
    public static boolean setRewardVerified(TTRewardVideoAdapter adapter, boolean rewardVerified) {
        adapter.rewardVerified = rewardVerified;
        return rewardVerified;
    }

    public static boolean setLoading(TTRewardVideoAdapter adapter, boolean loading) {
        adapter.loading = loading;
        return loading;
    }

    @Override
    public void show() {

        if (isReady()) {
            // The task is posted before showRewardVideoAd, so an onAdShow that fires during that
            // call can still cancel it.
            handler.postDelayed(timeoutTask, 2 * 1000);
            rewardVideoAd.showRewardVideoAd(activity);
        } else {
            if (listener != null) {
                listener.showFail();
            }
        }
    }

    public void initAd() {

        TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
        // Each early return leaves adSlot null, so load reports fail at once.
        if (adNative == null) {
            Logger.error("穿山甲没有初始化");
            return;
        }

        if (TextUtils.isEmpty(codeId)) {
            Logger.error("激励视频的id为空");
            return;
        }

        // A missing listener only triggers a warning, since every call on listener is
        // null-checked.
        if (listener == null) {
            Logger.warn("没有设置监听");
        }

        // The orientation is read once here, and a later rotation does not change the slot.
        int orientation = activity.getResources().getConfiguration().orientation;
        adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(320, 640)
                .setRewardName("1")
                .setRewardAmount(1)
                .setUserID("")
                .setOrientation(orientation)
                .setMediaExtra("media_extra")
                .build();

        load(null);
    }

    /**
     * Set by the handler's onRewardVerify, then passed to onClose and reset when the video closes.
     */
    public boolean rewardVerified;
    public boolean loading = false;


    /**
     * This skips load's isReady check, so onAdClose can request a replacement while the played ad
     * is still held. Both callbacks reset loading, so overlapping requests are refused only while
     * one is pending.
     */
    public final void loadAd() {
        if (loading) {
            return;
        }

        this.loading = true;
        // 请求激励视频广告
        TTAdNative adNative = TTAdManagerHolder.getInstance().getAdNative(activity);
        // loadListener is read when the callback runs, so the latest listener passed to load gets
        // the answer.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // 加载失败
                if (loadListener != null) {
                    loadListener.fail();
                }
                rewardVideoAd = null;
                loading = false;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (null == ad) {
                    rewardVideoAd = null;
                    if (loadListener != null) {
                        loadListener.fail();
                    }
                } else {
                    rewardVideoAd = ad;

                    // The handlers are attached before success is reported, so playback events
                    // reach this adapter from the first show.
                    rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionHandler(TTRewardVideoAdapter.this));
                    rewardVideoAd.setDownloadListener(new DownloadCallback(TTRewardVideoAdapter.this));
                    if (loadListener != null) {
                        loadListener.success();
                    }
                }

                loading = false;
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd != null;
    }

    @Override
    public ADUnion getUnion() {
        return ADUnion.TT;
    }

    @Override
    public void load(ADLoadListener loadListener) {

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

        loadAd();
    }

    /**
     * Created on the constructing thread, so timeoutTask runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs only if onAdShow has not removed it within two seconds, and it makes isReady
            // false.
            rewardVideoAd = null;
            if (listener != null) {
                listener.showFail();
            }
        }
    };
}
