// Stand-in for the WeChat OpenSDK's ConstantsAPI: the command type number the SDK compares.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    /** Type of a sign-in (SendAuth) response. */
    public static final int COMMAND_SENDAUTH = 1;

    private ConstantsAPI() {
    }
}
