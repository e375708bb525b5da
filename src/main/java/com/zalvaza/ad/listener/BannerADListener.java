/*
 * Callbacks for banner load, resize, coded errors, and show success or failure.
 */
package com.zalvaza.ad.listener;

/**
 * AD 相关
 *
 * @ClassName BannerADListener
 */
public interface BannerADListener {

    void onLoad();

    void onResize(int width, int height);

    void onError(int errCode, String errMsg);

    void showSuccess();

    void showFail();
}
