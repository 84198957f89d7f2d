// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.supersdk.common.listen;

/** Answers the exit-game dialog. */
public interface LogoutGameListen {
    void confirm();

    void cancel();
}
