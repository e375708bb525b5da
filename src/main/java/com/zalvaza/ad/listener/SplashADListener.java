/*
 * Callbacks for the splash load result, closing, and show success or failure.
 */
package com.zalvaza.ad.listener;

/**
 * AD 相关
 *
 * @ClassName SplashADListener
 */
public interface SplashADListener {

    void loadSuccess();

    void loadFail();

    void onClose();

    void showSuccess();

    void showFail();
}
