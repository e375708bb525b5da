/*
 * Keeps one process-wide wrapper around the private shared-preferences file "zs_sdk" for reading
 * and writing strings.
 */
package app.bitmap;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储
 */
public class LocalStorage {
    public static LocalStorage instance;
    public final SharedPreferences prefs;

    public LocalStorage(Context context) {
        prefs = context.getSharedPreferences("zs_sdk", Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance(Context context) {
        if (instance == null) {
            // Built from the application context so the kept instance holds no activity; calls
            // after the first ignore their context.
            instance = new LocalStorage(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
