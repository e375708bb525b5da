// Stand-in for the Pinduoduo PAP action SDK's PAPAction: keeps the init arguments.
package com.xunmeng.pap.action;

import android.content.Context;

public final class PAPAction {
    public static volatile boolean initialized;
    public static volatile String appId;
    public static volatile String appSecret;
    public static volatile boolean debug;

    private PAPAction() {
    }

    public static void init(Context context, String id, String secret, boolean isDebug) {
        appId = id;
        appSecret = secret;
        debug = isDebug;
        initialized = true;
    }
}
