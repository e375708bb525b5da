package miritra.api;

public interface BridgeCallback {
}
