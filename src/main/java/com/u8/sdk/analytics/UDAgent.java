/*
 * Reports the device and the player's role to the server and passes the outcomes on to the U8SDK
 * singleton. init gathers hardware and locale details into a UDevice and sends it through
 * DeviceApi. On success it hands the result to U8SDK and then reports a JSON summary of the remote
 * parameters, IP and both timestamps; on failure it reports code 63. submitUserInfo only works
 * after a login has stored a UToken in U8SDK, and its outcome is only logged.
 */
package com.u8.sdk.analytics;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.impl.DeviceApi;
import com.u8.sdk.base.api.impl.RoleApi;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.verify.UInitResult;
import com.u8.sdk.verify.UToken;

import java.util.Locale;

import org.json.JSONObject;

public class UDAgent {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UDAgent instance = null;

    private UDAgent(){
    }

    public static UDAgent getInstance(){
        if(instance == null){
            instance = new UDAgent();
        }
        return instance;
    }

    /**
     * Exceptions thrown while building or sending the device info are logged and swallowed, so
     * U8SDK receives no result in that case.
     */
    public void init(Activity activity){
        try {
            UDevice d = new UDevice();
            d.setDeviceID(GUtils.getDeviceID(activity));
            d.setDeviceType(Build.MODEL);
            // The OS version is sent as the API level number in text form, e.g. "33", not as the
            // release name.
            d.setOsVersion("" + Build.VERSION.SDK_INT);
            d.setScreenWidth("" + GUtils.getScreenWidth(activity));
            d.setScreenHeight("" + GUtils.getScreenHeight(activity));
            d.setLanguage(Locale.getDefault().getLanguage());
            d.setOsType(1);
            d.setOaid("");
            d.setImei("");
            d.setAndroidID("");

            // Replaces the Build.MODEL value set above with the model that GUtils reports.
            d.setDeviceType(GUtils.getModel(activity));
            d.setMac("");

            DeviceApi.init(d, new IApiListener<UInitResult>() {
                @Override
                public void onFailed(int code, String msg) {
                    Log.e("U8SDK", "sdk device init failed. msg:" + msg);
                    U8SDK.getInstance().onResult(63, msg);
                }

                @Override
                public void onSuccess(UInitResult data) {
                    Log.d("U8SDK", "sdk device init success. remote params:"+ data.getRemoteParams());

                    // U8SDK receives the init result before the summary below is reported, so that
                    // state is already set when code 62 arrives.
                    U8SDK.getInstance().onU8InitSuc(data);

                    try {
                        // A failure while building this JSON is only printed, because onU8InitSuc
                        // has already run.
                        JSONObject jo = new JSONObject();
                        jo.put("gameParams", data.getRemoteParams());
                        jo.put("ip", data.getIp());
                        jo.put("serverTimestamp", data.getTimestamp());
                        jo.put("localTimestamp", data.getLocalTimestamp());
                        U8SDK.getInstance().onResult(62, jo.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            Log.e("U8SDK", "submit device info failed." + e.getMessage());
            e.printStackTrace();
        }
    }

    public void submitUserInfo(Activity activity, UserExtraData data){
        try {
            UToken token = U8SDK.getInstance().getUToken();
            // Without a token there is no user ID to attach, so the upload is skipped and no
            // listener is called.
            if(token == null){
                Log.e("U8SDK", "utoken is null. submit user info failed.");
                return;
            }

            RoleApi.upload(data, token.getUserID(), GUtils.getDeviceID(activity), new IApiListener() {
                @Override
                public void onFailed(int code, String msg) {
                    Log.e("U8SDK", "role data upload failed. msg:" + msg);
                }

                @Override
                public void onSuccess(Object data) {
                    Log.d("U8SDK", "role data upload success");
                }
            });
        }catch (Exception e){
            Log.e("U8SDK", "role data upload failed." + e.getMessage());
            e.printStackTrace();
        }
    }

}
