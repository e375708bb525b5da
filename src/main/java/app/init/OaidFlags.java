package app.init;

public class OaidFlags {
    public static boolean enabled = false;
}
