// Stand-in for the byte-dance app-log TeaAgent: holds the stores it is wired with and records
// the events it is given; nothing is sent.
package vendor.common.applog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vendor.common.applog.store.ConfigStore;
import vendor.common.applog.store.DeviceStore;

public final class TeaAgent {
    /** Set by whoever initialises the log; non-null means it has been initialised. */
    public static volatile ConfigStore configStore;
    public static volatile DeviceStore deviceStore;
    public static volatile boolean debug;
    /** One entry per onEvent: {event id, params (may be null)}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private TeaAgent() {
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void onEvent(String eventId, JSONObject params) {
        events.add(new Object[]{eventId, params});
    }
}
