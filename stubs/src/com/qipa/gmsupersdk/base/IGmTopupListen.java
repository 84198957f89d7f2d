// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.qipa.gmsupersdk.base;

/** Called when the player taps "Top up" in the GM store. */
public interface IGmTopupListen {
    void onTopupClick();
}
