/*
 * Holds one global on/off switch, which is false until other code sets it.
 */
package app.init;

public class TurboFlag {
    public static boolean enabled = false;
}
