// Stand-in for the TT (bytedance) ad SDK's entry point: init hands back the ad manager, and a
// test can make the next TT ad load fail.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    /** Set by a test to make the next TT ad load fail; it resets itself after one load. */
    public static boolean failNextLoad = false;

    /** Returns the ad manager, or null when the config has no app id. */
    public static TTAdManager init(Context context, TTAdConfig config) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            return null;
        }
        return new TTAdManager();
    }

    /** Reads and resets failNextLoad; called once by every load. */
    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
