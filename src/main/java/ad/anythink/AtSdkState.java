package ad.anythink;

/**
 * Lazy singleton without synchronization. initialized starts false, so every ad's init does
 * nothing until the AT SDK is initialized.
 */
public class AtSdkState {
    public static AtSdkState instance;

    public static AtSdkState getInstance() {
        // Public and mutable, so code reading instance directly sees null until getInstance has
        // run once.
        if (instance == null) {
            instance = new AtSdkState();
        }
        return instance;
    }

    public boolean initialized = false;
}
