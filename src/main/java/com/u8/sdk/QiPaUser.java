/*
 * Serves as the U8 user plugin for the QiPa channel and also as its special-function handler. The
 * constructor registers this object with U8SpecialInterface and starts QiPaSDK. Login, switch
 * login, logout, role data and exit are passed to the QiPaSDK singleton. callSpecailFunc handles
 * two named functions: a server-entry check through SuperHelper, and opening a GM store page
 * through GMHelper. Each reports back through U8SDK.onResult.
 */
package com.u8.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.qipa.gmsupersdk.base.GMHelper;
import com.qipa.gmsupersdk.base.IGmTopupListen;
import com.qipa.gmsupersdk.constant.FunctionType;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.presenter.SuperHelper;
import com.u8.sdk.log.Log;
import com.u8.sdk.plugin.U8SpecialInterface;
import com.u8.sdk.utils.Arrays;

public class QiPaUser extends U8UserAdapter implements ISpecialInterface{
    /**
     * isSupportMethod answers from this list alone, so a method not named here is reported as
     * unsupported even if this class overrides it.
     */
    private String[] supportedMethods = {
            "login",
            "switchLogin",
            "logout",
            "submitExtraData",
            "exit",
            "queryAntiAddiction"
    };

    public QiPaUser(Activity activity){
        // The special interface is registered before QiPaSDK starts, using the params held by
        // U8SDK.
        U8SpecialInterface.getInstance().setSpecialInterface(this);
        QiPaSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String method) {

        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void login() {
        QiPaSDK.getInstance().login();
    }

    @Override
    public void switchLogin() {
        // Switching accounts runs the same login flow as login, with the same result codes.
        QiPaSDK.getInstance().login();
    }

    @Override
    public void logout() {
        QiPaSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
        QiPaSDK.getInstance().submitGameData(extraData);
    }

    @Override
    public void exit() {
        QiPaSDK.getInstance().exit();
    }

    @Override
    public void queryAntiAddiction() {
        // Answers at once with result code 29 and the value "18", without calling any SDK.
        U8SDK.getInstance().onResult(29, "18");
    }

    @Override
    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    @Override
    public void showGameCenter(Activity activity) {
    }

    @Override
    public void showPostDetail(Activity activity, String infoId, String infoType) {
    }


    @Override
    public void performFeature(Activity activity, String featureId) {
    }

    @Override
    public void callSpecailFunc(Activity activity, String funcName, SDKParams sdkParams) {
        Log.d("U8SDK","callSpecailFunc:" + funcName + ";params:" + (sdkParams == null ? "" : sdkParams.toString()));
        // Function names are matched without regard to case. A name other than select_server or
        // gm_store is only logged.
        if("select_server".equalsIgnoreCase(funcName)){
            if(sdkParams == null){
                Log.e("U8SDK","select_server params is null. need serverName and serverID");
                return;
            }
            // Both values are read as strings. A key that is absent gives null, and that null is
            // passed on to GameInfor.
            String serverID = sdkParams.getString("serverID");
            String serverName = sdkParams.getString("serverName");
            GameInfor gameInfor = new GameInfor();
            gameInfor.setService_name(serverName);
            gameInfor.setService_id(serverID);

            SuperHelper.geApi().canEnter(gameInfor, new CanEnterListen() {
                @Override
                public void canEnterListen(boolean b) { // 是否可进入服务器
                    //可以进入 true ，不能进入 false
                    Log.d("U8SDK","canEnter server returned:" + b);
                    // The server check's boolean is sent to the host as "1" for true and "0" for
                    // false, under result code 2025122501.
                    U8SDK.getInstance().onResult(2025122501,b?"1":"0");
                }
            });

        }else if("gm_store".equalsIgnoreCase(funcName)){
            String type = null;
            if(sdkParams != null){
                type = sdkParams.getString("type");
            }
            // With no params, or an empty type, the store opens through the one-argument
            // openGMStore without a FunctionType or context.
            if(TextUtils.isEmpty(type)){
                GMHelper.geApi().openGMStore(new IGmTopupListen() {
                    @Override
                    public void onTopupClick() {
                        Log.d("U8SDK","begin to open game pay ui...");
                        U8SDK.getInstance().onResult(2025122502,"open game pay ui");
                    }
                });

            }else{
                // The type is matched without regard to case, so "resourcesstore" selects
                // ResourcesStore, while an unknown type such as "abc" keeps the default GMStore.
                FunctionType functionType = FunctionType.GMStore;
                if("GMStore".equalsIgnoreCase(type)){
                    functionType = FunctionType.GMStore;
                }else if("ResourcesStore".equalsIgnoreCase(type)){
                    functionType = FunctionType.ResourcesStore;
                }else if("SuperDiscount".equalsIgnoreCase(type)){
                    functionType = FunctionType.SuperDiscount;
                }
                GMHelper.geApi().openGMStore(functionType, U8SDK.getInstance().getContext(), new IGmTopupListen() {
                    @Override
                    public void onTopupClick() {
                        Log.d("U8SDK","begin to open game pay ui...");
                        // Either store entry point reports the same code, 2025122502, when its
                        // top-up button is clicked.
                        U8SDK.getInstance().onResult(2025122502,"open game pay ui");
                    }
                });
            }


        }
    }

    @Override
    public String getOtherChannel(Activity activity) {
        return "";
    }
}
