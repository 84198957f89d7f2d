/*
 * Fetches the server's messages for one position type and converts the data array in the reply
 * into UMessage objects for the listener. A reply without that array, or an element that fails to
 * parse, is reported as an R_CODE_EXCEPTION failure.
 */
package com.u8.sdk.base.api.impl;

import com.u8.sdk.base.api.ApiRequest;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.IResponseCallback;
import com.u8.sdk.log.Log;
import com.u8.sdk.verify.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageApi {

    public static void getMessages(int posType, final IApiListener<List<UMessage>> listener){
        new ApiRequest.Builder("/inner/message/all")
                .addParam("posType", ""+posType)
                .build()
                .execute(new IResponseCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // Request-level failures, such as network errors or a non-zero server
                        // code, pass through with their original code.
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        List<UMessage> list = parseMessageResult(data);
                        if(list != null){
                            listener.onSuccess(list);
                        }else{
                            listener.onFailed(ApiRequest.R_CODE_EXCEPTION, "get message response parse failed");
                        }
                    }
                });
    }

    /**
     * Returns null rather than a partial list when any element fails, and returns an empty list
     * when the array is empty.
     */
    private static List<UMessage> parseMessageResult(JSONObject data){
        try{
            JSONArray array = data.optJSONArray("data");
            if(array == null){
                return null;
            }

            List<UMessage> messageList = new ArrayList<>();
            for(int i =0; i < array.length(); ++i){
                UMessage msg = new UMessage();
                msg.buildFromJSON(array.getJSONObject(i));
                messageList.add(msg);
            }
            return messageList;
        }catch (JSONException e){
            Log.e("U8SDK", "get message failed. response parse failed with exception.", e);
            return null;
        }
    }

}
