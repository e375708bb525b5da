/*
 * Converts a raw Map into string Properties and holds a static mtaEnabled flag that starts false.
 */
package app.analytics;

import java.util.Map;
import java.util.Properties;

public class PropertyUtils {
    public static boolean mtaEnabled = false;

    public static Properties toProperties(Map dict) {
        Properties info = new Properties();
        for (Object k : dict.keySet()) {
            Object v = dict.get(k);
            // Null values are skipped because Properties cannot hold null, and keys and values are
            // stored through toString.
            if (v == null) {
                continue;
            }
            info.setProperty(k.toString(), v.toString());
        }
        return info;
    }
}
