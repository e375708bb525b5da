// Stand-in for the Tencent MID SDK's MidService: keeps each request's callback so a run can
// answer it; no device id service is reached.
package com.tencent.mid.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MidService {
    /** Callbacks of requestMid calls, in order; none is answered by the stand-in. */
    public static final List<MidCallback> requests = Collections.synchronizedList(new ArrayList<MidCallback>());

    private MidService() {
    }

    public static void requestMid(Context context, MidCallback callback) {
        requests.add(callback);
    }
}
