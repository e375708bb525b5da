package app.init;

import app.bitmap.BitmapUtils;

import com.kwai.monitor.log.OAIDProxy;

public final class OaidProvider implements OAIDProxy {
    @Override
    public String getOAID() {
        return BitmapUtils.oaid;
    }
}
