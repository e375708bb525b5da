/*
 * Adapts a Volley error callback to ResultCallback by logging the error message and then passing
 * error.toString() to onError, or doing nothing more when callback is null.
 */
package app.network.request;

import app.base.log.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 请求失败监听器
 */
public final class ErrorResponseListener implements Response.ErrorListener {
    public final ResultCallback callback;

    public ErrorResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("errMsg=" + error.getMessage());
        if (callback != null) {
            callback.onError(error.toString());
        }
    }
}
