/*
 * Holds one lazily created, shared flag telling the Kuaishou reward ad whether it may ask the SDK
 * for its load manager.
 */
package app.ad.kuaishou;

//快手SDK初始化状态
public class KsSdkState {
    public boolean initialized = false;

    /**
     * 获取单例
     */
    public static KsSdkState getInstance() {
        if (instance == null) {
            instance = new KsSdkState();
            return instance;
        } else {
            return instance;
        }
    }

    public static KsSdkState instance;
}
