/*
 * Wraps Bugly crash reporting: init starts CrashReport once with the channel and version. Every
 * other method does nothing until init has succeeded, then forwards JS errors, user data and log
 * lines to CrashReport or BuglyLog.
 */
package com.zalvaza.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import app.base.log.Logger;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedHashMap;
import java.util.Map;

/** Bugly 上报助手 */
public class Bugly {
    // 初始化状态
    public static boolean init = false;
    // 自定义参数
    public static Map<String, String> map = new LinkedHashMap<>();

    /** 初始化 */
    public static void init(Context context, String appId, String channel, String version, boolean debug) {
        // An empty appId returns without setting init, so a later call with a valid ID can still
        // initialize. Once init is true, repeat calls are ignored even with different arguments.
        if(TextUtils.isEmpty(appId)) {
            Logger.warn("Bugly appId is empty");
            return;
        }
        if(init) {
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        strategy.setAppVersion(version);
        CrashReport.initCrashReport(context, appId, debug, strategy);
        init = true;
    }

    /** 设置用户ID */
    public static void setUserId(String userId) {
        if(!init) {
            return;
        }
        CrashReport.setUserId(userId);
    }

    /** 用户数据数据 */
    public static void putUserData(Context context, String key, String value) {
        if(!init) {
            return;
        }
        CrashReport.putUserData(context, key, value);
    }

    /** 上报 JS 异常 */
    public static void postException(String name, String message) {
        if(!init) {
            return;
        }
        // The shared map goes out as extra data with every JS exception report.
        CrashReport.postException(5, "JSError", name, message, map);
    }

    public static void v(String tag, String message) {
        if(!init) {
            return;
        }
        BuglyLog.v(tag, message);
    }

    public static void d(String tag, String message) {
        if(!init) {
            return;
        }
        BuglyLog.d(tag, message);
    }

    public static void i(String tag, String message) {
        if(!init) {
            return;
        }
        BuglyLog.i(tag, message);
    }

    public static void w(String tag, String message) {
        if(!init) {
            return;
        }
        BuglyLog.w(tag, message);
    }

    public static void e(String tag, String message) {
        if(!init) {
            return;
        }
        BuglyLog.e(tag, message);
    }
}
