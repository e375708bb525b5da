// Stand-in for the byte-dance app-log setup switch: keeps the mode it is given.
package vendor.common.applog.setup;

public final class SdkSetup {
    public static volatile int mode;

    private SdkSetup() {
    }

    public static void setMode(int value) {
        mode = value;
    }
}
