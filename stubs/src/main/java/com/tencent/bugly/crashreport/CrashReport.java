// Stand-in for the Tencent Bugly SDK's CrashReport: keeps what it is given, uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Bugly, no crash handler is installed and nothing is uploaded: init only keeps its
 * arguments in static fields, and postException only records its arguments, with a copy of extra,
 * in exceptions.
 */
public final class CrashReport {
    public static volatile boolean initialized;
    public static volatile String appId;
    public static volatile boolean debug;
    public static volatile UserStrategy strategy;
    public static volatile String userId;
    public static final Map<String, String> userData = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** One entry per postException: {category, name, message, stack, copy of the extra map}. */
    public static final List<Object[]> exceptions = Collections.synchronizedList(new ArrayList<Object[]>());

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String id, boolean isDebug, UserStrategy userStrategy) {
        appId = id;
        debug = isDebug;
        strategy = userStrategy;
        initialized = true;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void putUserData(Context context, String key, String value) {
        userData.put(key, value);
    }

    public static void postException(int category, String name, String message, String stack,
                                     Map<String, String> extra) {
        Map<String, String> copy = extra == null ? null : new HashMap<String, String>(extra);
        exceptions.add(new Object[]{category, name, message, stack, copy});
    }

    /** App details given to initCrashReport. */
    public static class UserStrategy {
        public final Context context;
        public String appChannel;
        public String appVersion;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }
    }
}
