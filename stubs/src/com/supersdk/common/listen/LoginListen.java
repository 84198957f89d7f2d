// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.supersdk.common.listen;

/** Answers a login request. */
public interface LoginListen {
    void defeat(String s);

    void login_defeat(String s);

    void login_success(String s);
}
