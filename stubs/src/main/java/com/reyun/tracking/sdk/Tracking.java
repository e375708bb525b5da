// Stand-in for the Reyun TrackingIO SDK's Tracking: records what it is given, sends nothing.
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the Reyun SDK, nothing is sent: init only keeps the key and channel in static fields, and
 * each reporting call only appends an entry to events.
 */
public final class Tracking {
    public static volatile boolean debugMode;
    public static volatile boolean initialized;
    public static volatile String appKey;
    public static volatile String channelId;
    /** One entry per reporting call: {method name, arguments...}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private Tracking() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Context context, String key, String channel) {
        appKey = key;
        channelId = channel;
        initialized = true;
    }

    public static void setAppDuration(long seconds) {
        events.add(new Object[]{"setAppDuration", seconds});
    }

    public static void setLoginSuccessBusiness(String accountId) {
        events.add(new Object[]{"setLoginSuccessBusiness", accountId});
    }

    public static void setRegisterWithAccountID(String accountId) {
        events.add(new Object[]{"setRegisterWithAccountID", accountId});
    }

    public static void setEvent(String eventName) {
        events.add(new Object[]{"setEvent", eventName});
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        events.add(new Object[]{"setPayment", transactionId, paymentType, currencyType, amount});
    }
}
