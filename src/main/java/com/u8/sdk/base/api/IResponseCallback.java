/*
 * Raw reply callback that ApiRequest gives DeviceApi: the whole JSON reply, or a code and message.
 */
package com.u8.sdk.base.api;

import org.json.JSONObject;

public interface IResponseCallback {

    void onSuccess(JSONObject data);

    void onFailed(int code, String msg);
}
