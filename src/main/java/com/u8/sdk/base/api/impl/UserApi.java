/*
 * Logs a user in with an extension string and a device ID, and turns the data object in the reply
 * into a UToken. Request failures keep their code. A reply missing that object, or one that fails
 * UToken parsing, is reported as R_CODE_EXCEPTION.
 */
package com.u8.sdk.base.api.impl;

import android.text.TextUtils;

import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.log.Log;
import com.u8.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {

    public static void login(String extension, String deviceId, String sdkVersionCode, final IApiListener<UToken> listener) {
        new ApiRequest.Builder("/inner/user/login")
                .addParam("extension", extension)
                .addParam("deviceID", deviceId)
                .addParam("sdkVersionCode", TextUtils.isEmpty(sdkVersionCode) ? "0" : ""+sdkVersionCode)
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        UToken token = parseLoginResult(data);
                        if(token != null){
                            listener.onSuccess(token);
                        }else{
                            listener.onFailed(ApiRequest.R_CODE_EXCEPTION, "login response parse failed");
                        }
                    }
                });
    }

    private static UToken parseLoginResult(JSONObject data){
        try {
            JSONObject dataJO = data.optJSONObject("data");
            if(dataJO == null) {
                return null;
            }

            // buildFromJSON can throw JSONException, which the catch below turns into a null
            // token.
            UToken t = new UToken();
            t.buildFromJSON(dataJO);
            return t;
        }catch (JSONException e){
            Log.e("U8SDK", "login failed. response parse failed with exception.", e);
            e.printStackTrace();
            return null;
        }
    }

}
