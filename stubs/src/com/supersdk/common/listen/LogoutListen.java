// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.supersdk.common.listen;

/** Told when the account logs out. */
public interface LogoutListen {
    void defeat(String s);

    void logout_success(String s);

    void logout_defeat(String s);
}
