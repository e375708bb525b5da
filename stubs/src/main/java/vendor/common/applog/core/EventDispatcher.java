// Stand-in for the byte-dance app-log event dispatcher: holds what it is built with.
package vendor.common.applog.core;

import vendor.common.applog.store.ConfigStore;
import vendor.common.applog.store.DeviceStore;

public class EventDispatcher {
    public final DeviceStore deviceStore;
    public final ConfigStore configStore;

    public EventDispatcher(DeviceStore deviceStore, ConfigStore configStore) {
        this.deviceStore = deviceStore;
        this.configStore = configStore;
    }
}
