// Stand-in for the MSA device identifier SDK's MdidSdkHelper: this device never supports ids,
// so every call tells the listener "not supported" at once.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public final class MdidSdkHelper {
    /** The code InitSdk returns: device not supported. */
    public static final int CODE_NOT_SUPPORTED = 1;
    /** How many times InitSdk was called, and the debug flag of the last call. */
    public static volatile int initCount;
    public static volatile boolean lastDebug;

    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        initCount++;
        lastDebug = debug;
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return null;
                }
            });
        }
        return CODE_NOT_SUPPORTED;
    }
}
