// Stand-in for the GDT (Tencent ads, "TX" in the SDK) manager: initWith starts the SDK, and a test
// can make the next GDT ad load fail.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    /** Set by a test to make the next GDT ad load fail; it resets itself after one load. */
    public static boolean failNextLoad = false;

    private static GDTADManager instance;

    public static GDTADManager getInstance() {
        if (instance == null) {
            instance = new GDTADManager();
        }
        return instance;
    }

    /** Succeeds when the app id is not empty. */
    public boolean initWith(Context context, String appId) {
        return appId != null && !appId.isEmpty();
    }
}
