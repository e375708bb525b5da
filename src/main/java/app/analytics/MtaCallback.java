/*
 * Logs the result of a device-id request: on failure the error code and message at error level,
 * and on success the returned id at debug level.
 */
package app.analytics;

import app.base.log.Logger;

import com.tencent.mid.api.MidCallback;

public final class MtaCallback implements MidCallback {
    @Override
    public void onFail(int errCode, String msg) {
        Logger.error("Mta onFail errCode=%d,msg=%s", errCode, msg);
    }

    @Override
    public void onSuccess(Object mid) {
        Logger.debug("Mta onSuccess mid=%s", mid.toString());
    }
}
