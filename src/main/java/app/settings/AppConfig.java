/*
 * Holds the static secret string that ApkDownloader passes to Logger.post with each load log.
 */
package app.settings;

public class AppConfig {
    public static String secret = "";
}
