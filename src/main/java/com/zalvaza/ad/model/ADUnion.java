/*
 * Ad networks, mapped from integer codes by getType. Codes 4, 5 and any other unlisted value
 * return null, so callers must null-check the result.
 */
package com.zalvaza.ad.model;

public enum ADUnion {
    CPM,
    TT,
    TX,
    KS,
    AT;

    public static ADUnion getType(int type) {
        switch (type) {
            case 0:
                return CPM;
            case 1:
                return TT;
            case 2:
                return TX;
            case 3:
                return KS;
            case 6:
                return AT;
            default:
                return null;
        }
    }
}
