/*
 * Runs PAPAction.init at most once per process, and skips the call when the app id or the secret
 * is empty.
 */
package app.init;

import android.app.Application;
import android.text.TextUtils;

import com.xunmeng.pap.action.PAPAction;

/**
 * PAP 初始化器，只初始化一次
 */
public class PapInitializer {
    public static boolean initialized = false;

    public static void init(Application application, String appId, String appSecret, boolean debug) {
        if (initialized) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (TextUtils.isEmpty(appSecret)) {
            return;
        }
        try {
            PAPAction.init(application,appId,appSecret,debug);
            // The flag is set only after init returns, so a thrown exception leaves it false and a
            // later call tries again.
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
