/*
 * Holds one global on/off switch that stays false until other code sets it.
 */
package app.analytics;

public class TrackingFlag {
    public static boolean enabled = false;
}
