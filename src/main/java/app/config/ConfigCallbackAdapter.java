/*
 * Bridges a network result to a RemoteConfig.ConfigCallback: on success it caches the response's
 * "data" string in LocalStorage, applies it through RemoteConfig.applyRemoteConfig, and reports
 * true; on error it reports false.
 */
package app.config;

import android.app.Application;

import app.network.request.ResultCallback;
import app.bitmap.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigCallbackAdapter implements ResultCallback {
    public final RemoteConfig.ConfigCallback listener;
    public final Application application;

    public ConfigCallbackAdapter(Application application, RemoteConfig.ConfigCallback listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (result.has("data")) {
            try {
                // The raw string is saved before parsing, so if "data" is not a JSON object the
                // string is still cached while getJSONObject throws and the apply step is skipped.
                LocalStorage.getInstance(application).putString("zs_app_info", result.getString("data"));
                RemoteConfig.applyRemoteConfig(application, result.getJSONObject("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // True is reported whenever the request itself succeeded, even with no "data" key or a
        // parse failure above; only onError yields false.
        listener.onResult(true);
    }

    @Override
    public void onError(String error) {
        listener.onResult(false);
    }
}
