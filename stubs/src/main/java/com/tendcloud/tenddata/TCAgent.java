// Stand-in for the TalkingData SDK's TCAgent: records what it is given, sends nothing.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TCAgent {
    public static volatile boolean initialized;
    public static volatile String appId;
    public static volatile String channel;
    /** One entry per call: {"onEvent", event id, label, map}, {"onPageStart" or "onPageEnd", page name}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private TCAgent() {
    }

    public static void init(Context context, String id, String channelId) {
        appId = id;
        channel = channelId;
        initialized = true;
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
        events.add(new Object[]{"onEvent", eventId, label, map});
    }

    public static void onPageStart(Context context, String pageName) {
        events.add(new Object[]{"onPageStart", pageName});
    }

    public static void onPageEnd(Context context, String pageName) {
        events.add(new Object[]{"onPageEnd", pageName});
    }
}
