/*
 * Connects the U8SDK host to the QiPa SuperHelper and GMHelper APIs and reports each outcome back
 * through U8SDK.onResult, onLoginResult and onLogout. A single shared instance is used.
 * initSDK(SDKParams) must run first: it routes the host activity's lifecycle events to
 * SuperHelper, sends SuperHelper a create event, then runs the one-time setup guarded by the
 * inited flag. login, logout, exit, submitGameData and pay each build a SuperHelper request and
 * pass an anonymous listener. Those listeners turn the SDK's callbacks into U8SDK result codes or
 * log lines.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qipa.gmsupersdk.base.GMHelper;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class QiPaSDK {
    /**
     * Created lazily on the first getInstance call and reused after that, so the inited flag is
     * shared by every caller.
     */
    private static QiPaSDK instance;

    /**
     * Set by the private initSDK before any registration happens, so a second call only logs and
     * returns.
     */
    private boolean inited = false;

    public static QiPaSDK getInstance() {
        if (instance == null) {
            instance = new QiPaSDK();
        }

        return instance;
    }

    /**
     * Any exception thrown while setting up the lifecycle hook, the create event or the private
     * setup is caught here. It is reported as result code 2 together with the exception message.
     */
    public void initSDK(SDKParams data) {

            try {
                // Each overridden lifecycle method passes its arguments unchanged to the matching
                // SuperHelper method. Only onActivityResult and onConfigurationChanged then call
                // the adapter's own method as well.
                U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                    public void onSaveInstanceState(Bundle outState) {
                        SuperHelper.geApi().activity_save_instance_state(outState);
                    }

                    public void onRestoreInstanceState(Bundle savedInstanceState) {
                        SuperHelper.geApi().activity_restore_instance_state(savedInstanceState);
                    }

                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        SuperHelper.geApi().activity_Result(requestCode, resultCode, data);
                        super.onActivityResult(requestCode, resultCode, data);
                    }

                    @Override
                    public void onStart() {
                        SuperHelper.geApi().activity_start();
                    }

                    @Override
                    public void onPause() {
                        SuperHelper.geApi().activity_pause();
                    }

                    @Override
                    public void onResume() {
                        SuperHelper.geApi().activity_resume();
                    }

                    @Override
                    public void onNewIntent(Intent intent) {
                        SuperHelper.geApi().activity_newIntent(intent);
                    }

                    @Override
                    public void onStop() {
                        SuperHelper.geApi().activity_stop();
                    }

                    @Override
                    public void onDestroy() {
                        SuperHelper.geApi().activity_destroy();
                    }

                    @Override
                    public void onRestart() {
                        SuperHelper.geApi().activity_restart();
                    }

                    @Override
                    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                        SuperHelper.geApi().activity_RequestPermissionsResult(requestCode, permissions, grantResults);
                    }

                    @Override
                    public void onConfigurationChanged(Configuration newConfig) {
                        SuperHelper.geApi().activity_configurationChanged(newConfig);
                        super.onConfigurationChanged(newConfig);
                    }
                });


                // SuperHelper gets its create event here with the U8SDK context and a new empty
                // Bundle, so no saved state reaches it at this point.
                SuperHelper.geApi().activity_creat(U8SDK.getInstance().getContext(), new Bundle());

                // Runs only after the lifecycle callback and create event are in place. If either
                // of them throws, the one-time setup is skipped.
                initSDK();
            }catch (Exception e) {
                U8SDK.getInstance().onResult(2, "init failed with exception:" + e.getMessage());
                e.printStackTrace();
            }
    }

    private void initSDK(){
        if (inited) {
            Log.d("U8SDK", "sdk already inited, please don't init again.");
            return;
        }

        inited = true;
        Log.d("U8SDK", "begin to init qipa sdk...");

        // Only logout_success reaches the host, through U8SDK.onLogout. The two failure callbacks
        // just write to the log, so a failed logout produces no result for the host.
        SuperHelper.geApi().register_logoutListen(new LogoutListen() { // 注册logoutListen监听
            @Override
            public void defeat(String s) {
                Log.d("U8SDK", "account defeat failed." + s);
            }

            @Override
            public void logout_success(String s) {
                Log.d("U8SDK", "sdk logout_success called.");
                U8SDK.getInstance().onLogout();
            }

            @Override
            public void logout_defeat(String s) {
                Log.d("U8SDK", "logout defeat failed." + s);

            }
        });

        // GMHelper is initialised after the logout listener is registered. Result code 1 is
        // reported only once both steps have returned without throwing.
        GMHelper.init(U8SDK.getInstance().getContext());
        U8SDK.getInstance().onResult(1, "sdk init success");
    }

    public void login() {
        try {
            // Both failure callbacks, and any exception thrown while starting the login, report
            // result code 5. The host therefore sees one failure code whatever the cause.
            SuperHelper.geApi().login(new LoginListen() { // 登录
                @Override
                public void defeat(String s) {
                    Log.e("U8SDK", "sdk login defeat." + s);
                    U8SDK.getInstance().onResult(5, "sdk login failed");
                }

                @Override
                public void login_defeat(String s) {
                    Log.e("U8SDK", "sdk login defeat." + s);
                    U8SDK.getInstance().onResult(5, "sdk login failed");
                }

                @Override
                public void login_success(String s) {
                    Log.d("U8SDK", "sdk login success");
                    try {
                        // For example, {"super_user_id":"123","token":"abc"} is passed on as
                        // {"token":"abc","uid":"123"}. If either key is missing, getString throws
                        // a JSONException, which is only printed, and no login result is reported.
                        JSONObject jo = new JSONObject(s);
                        String super_user_id = jo.getString("super_user_id");
                        String token = jo.getString("token");
                        JSONObject jsonData = new JSONObject();
                        jsonData.put("token", token);
                        jsonData.put("uid", super_user_id);
                        U8SDK.getInstance().onLoginResult(jsonData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e) {
            U8SDK.getInstance().onResult(5, "login failed");
            e.printStackTrace();
        }
    }

    public void logout(){
        // No result is reported from here. The outcome arrives through the logout listener
        // registered in the private initSDK.
        SuperHelper.geApi().logout();
    }

    public void exit(){
        // confirm finishes the U8SDK activity and then ends the process with System.exit(0).
        // cancel does nothing, so the game keeps running.
        SuperHelper.geApi().EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                U8SDK.getInstance().getContext().finish();
                System.exit(0);
            }
            @Override
            public void cancel() {

            }
        });
    }

    public void submitGameData(UserExtraData data){
        // 2: create role, 3: enter game, 4: level up
        if(data.getDataType() == 2
                || data.getDataType() == 3
                || data.getDataType() == 4){

            // Only data types 2, 3 and 4 get this far, so the switch always sets a role type. Any
            // other type returns without contacting SuperHelper.
            GameInfor gameInfor = new GameInfor();
            switch (data.getDataType()) {
                case 2:
                    gameInfor.setRole_type("createrole");
                    break;
                case 3:
                    gameInfor.setRole_type("enterserver");
                    break;
                case 4:
                    gameInfor.setRole_type("levelup");
                    break;
            }
            gameInfor.setService_name(data.getServerName());
            // The server ID is turned into a string by concatenation, so an ID of 7 is sent as
            // "7".
            gameInfor.setService_id(data.getServerID() + "");
            gameInfor.setRole_id(data.getRoleID());
            gameInfor.setRole_name(data.getRoleName());
            gameInfor.setRole_level(data.getRoleLevel());
            gameInfor.setDescribe("");
            // An empty or null power becomes "1"; any other value is passed through unchanged.
            gameInfor.setPower_value(TextUtils.isEmpty(data.getPower())? "1" : data.getPower());
            gameInfor.setMoney(data.getMoneyNum() + "");
            // Experience is filled with the role level, the same value passed to setRole_level.
            gameInfor.setExperience(data.getRoleLevel());
            // An empty or null VIP level becomes "1", and an empty or null party name becomes the
            // placeholder text "暂无".
            gameInfor.setVip(TextUtils.isEmpty(data.getVip())? "1" :data.getVip());
            gameInfor.setPartyName(TextUtils.isEmpty(data.getPartyName()) ? "暂无" : data.getPartyName());
            gameInfor.setRole_time(data.getRoleLevelUpTime() + "");

            // Every callback of this listener only logs, so the host gets no result code for role
            // data uploads.
            SuperHelper.geApi().setData(gameInfor, new GameInforListen() {
                @Override
                public void defeat(String s) {
                    Log.e("U8SDK", "role data upload defeat:" + s);

                }

                @Override
                public void game_info_success(String s) {
                    Log.e("U8SDK", "role data upload success:" + s);
                }

                @Override
                public void game_info_defeat(String s) {
                    Log.e("U8SDK", "role data upload game_info_defeat:" + s);

                }
            });
        }
    }

    public void pay(PayParams data){
        try{
            SupersdkPay supersdkPay = new SupersdkPay();
            // Each payment is sent as a count of 1. The game order ID is used both as the order
            // number and as the remark.
            supersdkPay.setCount(1);
            supersdkPay.setGame_order_sn(data.getOrderID());
            supersdkPay.setGood_id(data.getProductId());
            supersdkPay.setGood_name(data.getProductName());
            supersdkPay.setMoney(data.getPrice());
            // The pay time is the current device time in epoch milliseconds, sent as a decimal
            // string.
            supersdkPay.setPay_time(System.currentTimeMillis() + "");
            supersdkPay.setRemark(data.getOrderID());
            supersdkPay.setRole_id(data.getRoleId());
            supersdkPay.setRole_name(data.getRoleName());
            supersdkPay.setService_name(data.getServerName());
            supersdkPay.setService_id(data.getServerId());

            // pay_success reports code 10. Both defeat and pay_defeat report code 11, as does any
            // exception thrown while building or sending the request.
            SuperHelper.geApi().pay(supersdkPay, new PayListen() {
                    @Override
                    public void defeat(String s) {
                        Log.e("U8SDK", "sdk pay defeat." + s);
                        U8SDK.getInstance().onResult(11, "sdk pay failed");

                    }

                    @Override
                    public void pay_success(String s) {
                        Log.d("U8SDK", "sdk pay success");
                        U8SDK.getInstance().onResult(10, "sdk pay success");
                    }

                    @Override
                    public void pay_defeat(String s) {
                        Log.e("U8SDK", "sdk pay_defeat." + s);
                        U8SDK.getInstance().onResult(11, "sdk pay failed");
                    }
            });
        }catch (Exception e) {
            U8SDK.getInstance().onResult(11, "pay failed with exception." + e.getMessage());
            e.printStackTrace();
        }
    }
}
