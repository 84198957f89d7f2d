// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.qipa.gmsupersdk.constant;

/** The kinds of GM store that can be opened. */
public enum FunctionType {
    GMStore,
    ResourcesStore,
    SuperDiscount
}
