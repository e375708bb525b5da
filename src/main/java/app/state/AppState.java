/*
 * Holds a global debug switch that stays false until other code changes it.
 */
package app.state;

public class AppState {
    public static boolean debug = false;
}
