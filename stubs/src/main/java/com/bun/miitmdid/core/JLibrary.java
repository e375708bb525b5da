// Stand-in for the MSA device identifier SDK's JLibrary: keeps the context it is given.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    public static volatile Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context appContext) {
        context = appContext;
    }
}
