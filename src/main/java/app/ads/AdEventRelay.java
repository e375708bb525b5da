/*
 * Receives one ad SDK listener's callbacks and forwards each event to the matching method on
 * SdkManager's evalCallback, choosing the method by the numeric type given at construction. Types
 * 1 and 4 report with the integer index, and types 2 and 3 report with placementId, so the
 * constructor used must supply the key that the type's callbacks read. An event with no case for
 * the instance's type is only logged.
 */
package app.ads;

import app.base.log.Logger;
import app.adcache.SdkManager;

import com.zalvaza.ad.listener.BannerADListener;
import com.zalvaza.ad.listener.InterstitialADListener;
import com.zalvaza.ad.listener.NativeADListener;
import com.zalvaza.ad.listener.RewardedVideoADListener;

public class AdEventRelay implements BannerADListener, InterstitialADListener, RewardedVideoADListener, NativeADListener {
    /**
     * Selects the ad kind for every callback: case 1 calls the banner methods, 2 interstitial, 3
     * rewarded video and 4 native. Any other value turns every callback into a log line and
     * nothing more.
     */
    public int type;
    /**
     * Slot number passed to the banner and native callbacks; it stays 0 when the placementId
     * constructor is used.
     */
    public int index;
    /**
     * Key passed to the interstitial and rewarded-video callbacks; it stays null when the index
     * constructor is used, so types 2 and 3 need the String constructor.
     */
    public String placementId;

    public AdEventRelay(int type, int index) {
        this(type);
        this.index = index;
    }

    public AdEventRelay(int type, String placementId) {
        this(type);
        this.placementId = placementId;
    }

    public AdEventRelay(int type) {
        this.type = type;
    }

    @Override
    public void loadSuccess() {
        Logger.debug("type=" + type);
        switch (type) {
            case 2:
                SdkManager.getInstance().evalCallback.interstitialAdLoad(placementId, true);
                break;
            case 3:
                SdkManager.getInstance().evalCallback.rewardedVideoAdLoad(placementId, true);
                break;
        }
    }

    @Override
    public void loadFail() {
        Logger.debug("type=" + type);
        switch (type) {
            case 2:
                SdkManager.getInstance().evalCallback.interstitialAdLoad(placementId, false);
                break;
            case 3:
                SdkManager.getInstance().evalCallback.rewardedVideoAdLoad(placementId, false);
                break;
        }
    }

    @Override
    public void showSuccess() {
        Logger.debug("type=" + type);
        switch (type) {
            case 1:
                SdkManager.getInstance().evalCallback.bannerAdShow(index, true);
                break;
            case 2:
                SdkManager.getInstance().evalCallback.interstitialAdShow(placementId, true);
                break;
            case 3:
                SdkManager.getInstance().evalCallback.rewardedVideoAdShow(placementId, true);
                break;
            case 4:
                SdkManager.getInstance().evalCallback.nativeAdShow(index, true);
                break;
        }
    }

    @Override
    public void showFail() {
        Logger.debug("type=" + type);
        switch (type) {
            case 1:
                SdkManager.getInstance().evalCallback.bannerAdShow(index, false);
                break;
            case 2:
                SdkManager.getInstance().evalCallback.interstitialAdShow(placementId, false);
                break;
            case 3:
                SdkManager.getInstance().evalCallback.rewardedVideoAdShow(placementId, false);
                break;
            case 4:
                SdkManager.getInstance().evalCallback.nativeAdShow(index, false);
                break;
        }
    }

    @Override
    public void onLoad() {
        Logger.debug("type=" + type);
        switch (type) {
            case 1:
                SdkManager.getInstance().evalCallback.onBannerAdLoad(index);
                break;
            case 2:
                SdkManager.getInstance().evalCallback.onInterstitialAdLoad(placementId);
                break;
            case 3:
                SdkManager.getInstance().evalCallback.onRewardedVideoAdLoad(placementId);
                break;
            case 4:
                SdkManager.getInstance().evalCallback.onNativeAdLoad(index);
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.debug("type=" + type);
        switch (type) {
            case 1:
                SdkManager.getInstance().evalCallback.onBannerAdError(index, code, msg);
                break;
            case 2:
                SdkManager.getInstance().evalCallback.onInterstitialAdError(placementId, code, msg);
                break;
            case 3:
                SdkManager.getInstance().evalCallback.onRewardedVideoAdError(placementId, code, msg);
                break;
            case 4:
                SdkManager.getInstance().evalCallback.onNativeAdError(index, code, msg);
                break;
        }
    }

    @Override
    public void onClose() {
        Logger.debug("type=" + type);
        switch (type) {
            case 2:
                SdkManager.getInstance().evalCallback.onInterstitialAdClose(placementId);
                break;
        }
    }

    @Override
    public void onResize(int width, int height) {
        Logger.debug("type=" + type);
        switch (type) {
            case 1:
                SdkManager.getInstance().evalCallback.onBannerAdResize(index, width, height);
                break;
            case 4:
                SdkManager.getInstance().evalCallback.onNativeAdResize(index, width, height);
                break;
        }
    }

    @Override
    public void onClose(boolean rewardVerify) {
        Logger.debug("type=" + type);
        switch (type) {
            case 3:
                SdkManager.getInstance().evalCallback.onRewardedVideoAdClose(placementId, rewardVerify);
                break;
        }
    }
}
