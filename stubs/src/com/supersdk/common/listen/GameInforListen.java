// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.supersdk.common.listen;

/** Answers a role data upload. */
public interface GameInforListen {
    void defeat(String s);

    void game_info_success(String s);

    void game_info_defeat(String s);
}
