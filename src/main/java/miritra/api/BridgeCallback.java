/*
 * Reports a failed operation for an id, together with a reason text.
 */
package miritra.api;

public interface BridgeCallback {
    void onFail(int id, String reason);
}
