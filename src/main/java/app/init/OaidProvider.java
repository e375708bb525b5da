/*
 * Answers OAIDProxy requests with whatever DeviceUtils.oaid holds at call time.
 */
package app.init;

import app.bitmap.DeviceUtils;

import com.kwai.monitor.log.OAIDProxy;

public final class OaidProvider implements OAIDProxy {
    @Override
    public String getOAID() {
        return DeviceUtils.oaid;
    }
}
