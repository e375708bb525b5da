// Stand-in for the AT (AnyThink) ad SDK's entry point: init starts the SDK, and a test can make
// the next AT ad load fail.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    /** Set by a test to make the next AT ad load fail; it resets itself after one load. */
    public static boolean failNextLoad = false;

    /** The stand-in has nothing to set up, so any app id and key are accepted. */
    public static void init(Context context, String appId, String appKey) {
    }
}
