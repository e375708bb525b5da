// Stand-in for the byte-dance app-log runtime switch.
package vendor.common.applog.util;

public final class RuntimeFlags {
    public static volatile boolean enabled;

    private RuntimeFlags() {
    }
}
