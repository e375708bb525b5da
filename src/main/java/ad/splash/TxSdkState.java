/*
 * Holds one lazily created, shared flag that the Tencent ad wrappers check before creating any SDK
 * ad object; while false their loads report failure.
 */
package ad.splash;

/**
 * 腾讯SDK状态
 */
public class TxSdkState {


    /**
     * 单例
     */
    public static TxSdkState instance;


    /**
     * 获取单例
     */
    public static TxSdkState getInstance() {
        if (null == instance) {
            instance = new TxSdkState();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * 是否初始化
     */
    public boolean initialized = false;
}
