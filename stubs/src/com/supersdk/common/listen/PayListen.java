// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.supersdk.common.listen;

/** Answers a payment request. */
public interface PayListen {
    void defeat(String s);

    void pay_success(String s);

    void pay_defeat(String s);
}
