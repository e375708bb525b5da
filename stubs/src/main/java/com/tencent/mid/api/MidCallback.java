// Stand-in for the Tencent MID SDK's MidCallback: the answer to a device id request.
package com.tencent.mid.api;

public interface MidCallback {
    void onSuccess(Object mid);

    void onFail(int errCode, String msg);
}
