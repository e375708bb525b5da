// Stand-in for the Tencent MTA SDK's StatConfig: keeps the settings it is given.
package com.tencent.stat;

public final class StatConfig {
    public static volatile boolean debugEnable;
    public static volatile String installChannel;

    private StatConfig() {
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }
}
