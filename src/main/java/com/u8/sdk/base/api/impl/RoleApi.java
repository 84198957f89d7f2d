/*
 * Uploads a player's role details and fetches the roles tied to a user. upload fills in fallbacks
 * for blank fields and reports success with a null payload. fetchMyRoles hands the data array from
 * the reply back as JSON text rather than as parsed objects.
 */
package com.u8.sdk.base.api.impl;

import android.text.TextUtils;

import com.u8.sdk.UserExtraData;
import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.log.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoleApi {

    public static void upload(UserExtraData data, Long uid, String deviceId, final IApiListener listener){
        new ApiRequest.Builder("/inner/role/upload")
                .addParam("type", ""+data.getDataType())
                .addParam("uid", "" + uid)
                .addParam("roleID", data.getRoleID())
                .addParam("roleName", TextUtils.isEmpty(data.getRoleName()) ? "" : data.getRoleName())
                .addParam("roleLevel", TextUtils.isEmpty(data.getRoleLevel()) ? "1" : data.getRoleLevel())
                .addParam("deviceID", deviceId)
                .addParam("serverID", "" + data.getServerID())
                .addParam("serverName", TextUtils.isEmpty(data.getServerName()) ? "" : data.getServerName())
                .addParam("vip", (TextUtils.isEmpty(data.getVip()) ? "" : data.getVip()))
                .addParam("createTime", ""+data.getRoleCreateTime())
                .addParam("lastLevelUpTime", ""+data.getRoleLevelUpTime())
                .addParam("extraData", (TextUtils.isEmpty(data.getCustomData()) ? "" : data.getCustomData().trim()))
                .build()
                .execute(new IResponseCallback(){
                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // No reply content is passed on; callers only learn that the upload
                        // succeeded.
                        listener.onSuccess(null);
                    }
                });
    }

    public static void fetchMyRoles(String uid, final IApiListener<String> listener){
        new ApiRequest.Builder("/inner/role/my")
                .addParam("uid", uid)
                .build()
                .execute(new IResponseCallback(){
                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        String ret = parseMyRolesResult(data);
                        if(ret != null){
                            listener.onSuccess(ret);
                        }else{
                            listener.onFailed(ApiRequest.R_CODE_EXCEPTION, "fetchMyRoles response parse failed");
                        }
                    }
                });
    }

    /**
     * Returns null when the reply has no data array, and the caller turns that into
     * R_CODE_EXCEPTION; an empty array comes back as "[]".
     */
    private static String parseMyRolesResult(JSONObject data){
        try{
            JSONArray array = data.optJSONArray("data");
            if(array == null){
                return null;
            }

            return array.toString();
        }catch (Exception e){
            Log.e("U8SDK", "parseMyRolesResult failed. response parse failed with exception.", e);
            e.printStackTrace();
            return null;
        }
    }

}
