package ad.anythink;

/**
 * Lazy singleton without synchronization. enabled starts false, so every ad's init does nothing
 * until enabled is set.
 */
public class AdConfig {
    public static AdConfig instance;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public boolean enabled = false;
}
