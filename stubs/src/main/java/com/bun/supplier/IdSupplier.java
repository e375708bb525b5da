// Stand-in for the MSA device identifier SDK's IdSupplier: gives the device OAID.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
