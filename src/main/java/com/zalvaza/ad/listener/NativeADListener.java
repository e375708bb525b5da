/*
 * Callbacks for native ad load, resize, coded errors, and show success or failure.
 */
package com.zalvaza.ad.listener;

/**
 * AD 相关
 *
 * @ClassName NativeADListener
 */
public interface NativeADListener {

    void onLoad();

    void onResize(int width, int height);

    void onError(int errCode, String errMsg);

    void showSuccess();

    void showFail();
}
