// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.supersdk.common.listen;

/** Says whether a server can be entered. */
public interface CanEnterListen {
    void canEnterListen(boolean b);
}
