package app.analytics;

public class MtaEnabledFlag {
    public static boolean enabled = false;
}
