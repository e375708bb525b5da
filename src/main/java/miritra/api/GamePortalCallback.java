/*
 * Callback that receives game-center data as one string.
 */
package miritra.api;

/**
 * 游戏中心数据回调
 */
public interface GamePortalCallback {
    void onData(String data);
}
