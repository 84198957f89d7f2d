/*
 * Fetches one page of the game's server list by sending the page number and page size, and hands
 * the data object from the reply back to the listener as JSON text. A reply without that object
 * becomes an R_CODE_EXCEPTION failure, and request failures pass through with their own code.
 */
package com.u8.sdk.base.api.impl;

import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.log.Log;

import org.json.JSONObject;

public class ServerApi {

    public static void fetchAllServers(int page, int pageSize, final IApiListener<String> listener){
        new ApiRequest.Builder("/inner/game/server/client")
                .addParam("currPage", ""+page)
                .addParam("pageSize", "" + pageSize)
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        String json = parseServersResult(data);
                        if(json != null){
                            listener.onSuccess(json);
                        }else{
                            listener.onFailed(ApiRequest.R_CODE_EXCEPTION, "fetchAllServers response parse failed");
                        }
                    }
                });
    }

    /**
     * The data object is serialized again without any of its fields being inspected, so its paging
     * layout is left to the listener.
     */
    private static String parseServersResult(JSONObject data){
        try {
            JSONObject sData = data.optJSONObject("data");
            if(sData == null){
                return null;
            }

            return sData.toString();
        }catch (Exception e){
            Log.e("U8SDK", "parseServersResult failed. response parse failed with exception.", e);
            e.printStackTrace();
            return null;
        }
    }

}
