/*
 * Callbacks for rewarded video loading and its result, closing with a completion flag, coded
 * errors, and show outcome.
 */
package com.zalvaza.ad.listener;

/**
 * AD 相关
 *
 * @ClassName RewardedVideoADListener
 */
public interface RewardedVideoADListener {

    void onLoad();

    void loadSuccess();

    void loadFail();

    void onClose(boolean isComplete);

    void onError(int errCode, String errMsg);

    void showSuccess();

    void showFail();
}
