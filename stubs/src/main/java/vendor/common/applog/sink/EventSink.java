// Stand-in for the byte-dance app-log event sink: holds what it is built with.
package vendor.common.applog.sink;

import android.content.Context;

import vendor.common.applog.store.ConfigStore;
import vendor.common.applog.store.DeviceStore;

public class EventSink {
    public final Context context;
    public final DeviceStore deviceStore;
    public final ConfigStore configStore;

    public EventSink(Context context, DeviceStore deviceStore, ConfigStore configStore) {
        this.context = context;
        this.deviceStore = deviceStore;
        this.configStore = configStore;
    }
}
