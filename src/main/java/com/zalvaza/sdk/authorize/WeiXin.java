/*
 * Keeps the shared WeChat API handle and reports whether WeChat login can be used: ERR_INIT while
 * api is null, ERR_INSTALL when the WeChat app is missing, otherwise ERR_OK.
 */
package com.zalvaza.sdk.authorize;

import app.base.log.Logger;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/** 微信授权助手 */
public class WeiXin {
    // 初始化状态
    public static boolean initSuccess = false;
    // 微信授权对象
    public static IWXAPI api;

    /** 检验微信依赖是否可用 */
    public static ErrType checkAvailable() {
        // The null check must come first because isWXAppInstalled is called on api.
        if (api == null) {
            Logger.warn("WeiXin is not init success");
            return ErrType.ERR_INIT;
        }
        if (!api.isWXAppInstalled()) {
            Logger.warn("WeiXin is not installed");
            return ErrType.ERR_INSTALL;
        }
        return ErrType.ERR_OK;
    }

    /** 错误类型定义 */
    public enum ErrType {
        /** 无错误*/
        ERR_OK,
        /** 初始失败 */
        ERR_INIT,
        /** 未安装错误*/
        ERR_INSTALL;
    }
}
