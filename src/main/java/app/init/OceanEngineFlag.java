/*
 * Holds one global on/off switch, which is false until other code sets it.
 */
package app.init;

public class OceanEngineFlag {
    public static boolean enabled = false;
}
