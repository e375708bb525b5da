package app.init;

public class PapFlags {
    public static boolean enabled = false;
}
