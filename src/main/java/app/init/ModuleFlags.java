package app.init;

public class ModuleFlags {
    public static boolean enabled = false;
}
