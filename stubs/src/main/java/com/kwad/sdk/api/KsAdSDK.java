// Stand-in for the KS (Kuaishou) ad SDK's entry point: init starts the SDK, getLoadManager gives
// the ad loader, and a test can make the next KS ad load fail.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    /** Set by a test to make the next KS ad load fail; it resets itself after one load. */
    public static boolean failNextLoad = false;

    private static final KsLoadManager loadManager = new KsLoadManager();

    /** Succeeds when the config has an app id. */
    public static boolean init(Context context, SdkConfig config) {
        return config != null && config.appId != null && !config.appId.isEmpty();
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    /** Reads and resets failNextLoad; called once by every load. */
    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
