/*
 * Registers the device with the U8 server. Each UDevice field becomes a request parameter of the
 * same name. The reply's nested data object is turned into a UInitResult for the caller's
 * listener. Transport failures are passed on unchanged, and a reply without that object becomes a
 * response error.
 */
package com.u8.sdk.base.api.impl;

import com.u8.sdk.analytics.UDevice;
import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.verify.UInitResult;

import org.json.JSONObject;

public class DeviceApi {

    /**
     * Registers the device. Empty fields are left out by addParam.
     */
    public static void init(UDevice d, final IApiListener<UInitResult> listener) {
        new ApiRequest.Builder("/inner/device/init")
                .addParam("deviceID", d.getDeviceID())
                .addParam("deviceType", d.getDeviceType())
                .addParam("osVersion", d.getOsVersion())
                .addParam("screenWidth", d.getScreenWidth())
                .addParam("screenHeight", d.getScreenHeight())
                .addParam("language", d.getLanguage())
                .addParam("osType", "" + d.getOsType())
                .addParam("oaid", d.getOaid())
                .addParam("imei", d.getImei())
                .addParam("androidID", d.getAndroidID())
                .addParam("mac", d.getMac())
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // The result lies under "data"; optJSONObject gives null when the key is
                        // missing or holds something other than an object.
                        JSONObject dataJson = data.optJSONObject("data");
                        if (dataJson == null) {
                            listener.onFailed(ApiRequest.R_CODE_RESPONSE_ERROR, "device init failed. response parse failed");
                            return;
                        }
                        UInitResult result = new UInitResult();
                        // buildFromJSON fills defaults for missing fields, so any data object,
                        // even an empty one, counts as success.
                        result.buildFromJSON(dataJson);
                        listener.onSuccess(result);
                    }
                });
    }
}
