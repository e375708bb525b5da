// Stand-in for the TT (bytedance) ad SDK's TTAdConstant: the ad interaction types.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** Clicking the ad downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    /** Clicking the ad opens a landing page; the type every stand-in ad has. */
    static final int INTERACTION_TYPE_LANDING_PAGE = 3;
}
