// Stand-in for the Tencent MTA SDK's StatService: records what it is given, sends nothing.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * Unlike the MTA SDK, nothing is sent and no activity callbacks are registered: each track or
 * report call only appends to events, and registerActivityLifecycleCallbacks only keeps the
 * application.
 */
public final class StatService {
    public static volatile boolean started;
    public static volatile String appKey;
    public static volatile String sdkVersion;
    public static volatile Application lifecycleApplication;
    /** One entry per event call: {method name, event id, properties}, or for reportCustomProperty {name, properties}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private StatService() {
    }

    public static void startStatService(Context context, String key, String version) throws MtaSDkException {
        if (key == null || key.isEmpty()) {
            throw new MtaSDkException("app key is empty");
        }
        appKey = key;
        sdkVersion = version;
        started = true;
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        lifecycleApplication = application;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        events.add(new Object[]{"trackCustomKVEvent", eventId, properties});
    }

    public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
        events.add(new Object[]{"trackCustomBeginKVEvent", eventId, properties});
    }

    public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
        events.add(new Object[]{"trackCustomEndKVEvent", eventId, properties});
    }

    public static void reportCustomProperty(Context context, JSONObject properties) {
        events.add(new Object[]{"reportCustomProperty", properties});
    }
}
