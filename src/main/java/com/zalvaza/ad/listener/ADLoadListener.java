package com.zalvaza.ad.listener;

/**
 * AD 相关
 *
 * @ClassName ADLoadListener
 */
public interface ADLoadListener {

    /**
     * Reports that one ad unit finished loading.
     */
    void success();

    void fail();

}
