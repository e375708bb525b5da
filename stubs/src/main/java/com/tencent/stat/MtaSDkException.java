// Stand-in for the Tencent MTA SDK's MtaSDkException: thrown when the stat service cannot start.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
