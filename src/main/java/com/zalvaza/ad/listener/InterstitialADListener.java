/*
 * Callbacks for interstitial loading and its result, closing, coded errors, and show success or
 * failure.
 */
package com.zalvaza.ad.listener;

/**
 * AD 相关
 *
 * @ClassName InterstitialADListener
 */
public interface InterstitialADListener {

    void onLoad();

    void loadSuccess();

    void loadFail();

    void onClose();

    void onError(int errCode, String errMsg);

    void showSuccess();

    void showFail();
}
