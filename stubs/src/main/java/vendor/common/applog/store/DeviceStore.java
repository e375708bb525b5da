// Stand-in for the byte-dance app-log device store: the app context and config store.
package vendor.common.applog.store;

import android.content.Context;

public class DeviceStore {
    public final Context context;
    public final ConfigStore configStore;

    public DeviceStore(Context context, ConfigStore configStore) {
        this.context = context;
        this.configStore = configStore;
    }
}
