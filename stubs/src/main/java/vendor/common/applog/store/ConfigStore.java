// Stand-in for the byte-dance app-log config store: the app context and TeaConfig.
package vendor.common.applog.store;

import android.content.Context;

import vendor.common.applog.TeaConfig;
import vendor.common.applog.setup.SdkSetup;

public class ConfigStore {
    public final Context context;
    public final TeaConfig config;

    public ConfigStore(Context context, TeaConfig config) {
        this.context = context;
        this.config = config;
    }

    /** The mode set through SdkSetup.setMode. */
    public int getMode() {
        return SdkSetup.mode;
    }
}
