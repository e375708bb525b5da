// Stand-in for the MSA device identifier SDK's IIdentifierListener: told whether ids are supported.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
