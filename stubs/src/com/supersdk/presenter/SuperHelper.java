// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.supersdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Single entry point of the SDK: sign-in, role data, server check and billing. */
public class SuperHelper {
    private static final String TAG = "SuperHelper";
    private static final SuperHelper INSTANCE = new SuperHelper();

    private Activity activity;
    private LogoutListen logoutListen;
    private boolean paidForTest = false;

    private SuperHelper() {
    }

    public static SuperHelper geApi() {
        return INSTANCE;
    }

    // Activity lifecycle: activity_creat keeps the activity, the rest are only logged.

    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        Log.d(TAG, "activity_creat");
    }

    public void activity_start() {
        Log.d(TAG, "activity_start");
    }

    public void activity_pause() {
        Log.d(TAG, "activity_pause");
    }

    public void activity_resume() {
        Log.d(TAG, "activity_resume");
    }

    public void activity_restart() {
        Log.d(TAG, "activity_restart");
    }

    public void activity_stop() {
        Log.d(TAG, "activity_stop");
    }

    public void activity_destroy() {
        Log.d(TAG, "activity_destroy");
    }

    public void activity_newIntent(Intent intent) {
        Log.d(TAG, "activity_newIntent");
    }

    public void activity_Result(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "activity_Result " + requestCode + " " + resultCode);
    }

    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "activity_RequestPermissionsResult " + requestCode);
    }

    public void activity_configurationChanged(Configuration newConfig) {
        Log.d(TAG, "activity_configurationChanged");
    }

    public void activity_save_instance_state(Bundle outState) {
        Log.d(TAG, "activity_save_instance_state");
    }

    public void activity_restore_instance_state(Bundle savedInstanceState) {
        Log.d(TAG, "activity_restore_instance_state");
    }

    public void register_logoutListen(LogoutListen logoutListen) {
        this.logoutListen = logoutListen;
    }

    /** Asks for an account in a dialog and answers with a user id and a fresh token. */
    public void login(final LoginListen listen) {
        if (activity == null) {
            listen.defeat("no activity, call activity_creat first");
            return;
        }
        final EditText account = new EditText(activity);
        account.setTag("account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(account)
                .setPositiveButton("OK", (dialog, which) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        listen.login_defeat("empty account");
                        return;
                    }
                    // The same account always gives the same id; the token is new each time.
                    Map<String, String> result = new HashMap<>();
                    result.put("super_user_id", userId(name));
                    result.put("token", UUID.randomUUID().toString());
                    listen.login_success(new JSONObject(result).toString());
                })
                .show();
    }

    public void logout() {
        if (logoutListen != null) {
            logoutListen.logout_success("logout");
        }
    }

    /** Asks whether to leave the game. */
    public void EndGame(final LogoutGameListen listen) {
        if (activity == null) {
            Log.e(TAG, "EndGame: no activity");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Exit game?")
                .setPositiveButton("Exit", (dialog, which) -> listen.confirm())
                .setNegativeButton("Cancel", (dialog, which) -> listen.cancel())
                .show();
    }

    public void setData(GameInfor gameInfor, GameInforListen listen) {
        if (TextUtils.isEmpty(gameInfor.getRole_id())) {
            listen.game_info_defeat("no role id");
        } else {
            listen.game_info_success(gameInfor.getRole_type() + " for role " + gameInfor.getRole_id()
                    + " power " + gameInfor.getPower_value() + " vip " + gameInfor.getVip()
                    + " party " + gameInfor.getPartyName());
        }
    }

    public void canEnter(GameInfor gameInfor, CanEnterListen listen) {
        listen.canEnterListen(!TextUtils.isEmpty(gameInfor.getService_id()));
    }

    /** Logs the order; answers pay_defeat("unpaid") unless a test has set it paid. */
    public void pay(SupersdkPay pay, PayListen listen) {
        Log.d(TAG, "pay game_order_sn=" + pay.getGame_order_sn()
                + " good_id=" + pay.getGood_id() + " money=" + pay.getMoney());
        if (paidForTest) {
            listen.pay_success(pay.getGame_order_sn());
        } else {
            listen.pay_defeat("unpaid");
        }
    }

    /** Only tests call this, to make pay answer pay_success. */
    public void setPaidForTest(boolean paid) {
        this.paidForTest = paid;
    }

    private static String userId(String account) {
        return UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
