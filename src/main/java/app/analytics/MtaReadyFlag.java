package app.analytics;

public class MtaReadyFlag {
    public static boolean enabled = false;
}
