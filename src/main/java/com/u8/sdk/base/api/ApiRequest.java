/*
 * Builds and sends a signed POST to the U8 server and turns the JSON reply into success or failure
 * callbacks. Callers collect parameters through Builder and then call execute. execute fills in
 * appID, channelID and a timestamp, signs the whole map with the app key, resolves the path
 * against the server URL and posts through HttpClient. The numeric code in the server's reply is
 * mapped onto the R_CODE_ values passed to IResponseCallback.
 */
package com.u8.sdk.base.api;

import android.text.TextUtils;

import com.u8.sdk.U8SDK;
import com.u8.sdk.base.http.HttpClient;
import com.u8.sdk.base.http.IHttpClientListener;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequest {

    /**
     * These are the result codes given to callbacks; the S_CODE_ values below are the codes the
     * server puts in its reply.
     */
    public static final int R_CODE_SUCCESS = 0;
    public static final int R_CODE_FAIL = 1;
    public static final int R_CODE_NETWORK_ERROR = 2;
    public static final int R_CODE_RESPONSE_ERROR = 3;
    public static final int R_CODE_EXCEPTION = 4;
    public static final int R_CODE_TOKEN_INVALID = 5;

    public static final int S_CODE_SUCCESS = 0;
    public static final int S_CODE_FAILURE = 1;
    public static final int S_CODE_TOKEN_INVALID = 2;
    public static final int S_CODE_EXCEPTION = -1;

    private static final String TAG =  "U8SDK";

    private String url;
    private Map<String, String> params;

    private ApiRequest() {
    }

    public void execute(final IResponseCallback callback) {
        if(this.params == null) {
            this.params = new HashMap<>();
        }

        // Each default is added only when its key is absent, so an appID, channelID or timestamp
        // supplied by the caller is kept.
        if(!this.params.containsKey("appID")) {
            this.params.put("appID", "" + U8SDK.getInstance().getAppID());
        }

        if(!this.params.containsKey("channelID")) {
            this.params.put("channelID", "" + U8SDK.getInstance().getCurrChannel());
        }

        if(!this.params.containsKey("timestamp")) {
            this.params.put("timestamp", "" + System.currentTimeMillis() / 1000L);
        }


        // Signing must come after the defaults so that they are covered by the signature; the sign
        // value itself is not part of what is signed.
        if(!this.params.containsKey("sign")) {
            this.params.put("sign", SignUtils.sign(this.params, U8SDK.getInstance().getAppKey()));
        }

        final String fullUrl = this.getUrl(this.url);
        HttpClient.getInstance().post(fullUrl, this.params, new IHttpClientListener() {
            public void onSuccess(String result) {
                Log.d("U8SDK", "api request result. url:" + fullUrl + "; result:" + result);
                if (callback != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A reply without a code counts as a failure. A code of 0 calls onSuccess
                        // with the whole reply object, 2 reports R_CODE_TOKEN_INVALID, and any
                        // other value reports R_CODE_FAIL with the server's msg.
                        int resultCode = jo.optInt("code", S_CODE_FAILURE);
                        String msg = jo.optString("msg", "");
                        switch (resultCode){
                            case S_CODE_SUCCESS:
                                callback.onSuccess(jo);
                                break;
                            case S_CODE_TOKEN_INVALID:
                                callback.onFailed(R_CODE_TOKEN_INVALID, msg);
                                break;
                            default:
                                callback.onFailed(R_CODE_FAIL, msg);
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("U8SDK", "api request failed", e);
                        callback.onFailed(R_CODE_RESPONSE_ERROR, "api response parse failed");
                    }
                }
            }

            // Transport failures never reach the JSON handling and are reported as
            // R_CODE_NETWORK_ERROR.
            public void onFail() {
                if (callback != null) {
                    callback.onFailed(R_CODE_NETWORK_ERROR, "api request failed. network error");
                }
            }
        });
    }

    /**
     * An empty path gives the bare server URL, and a path already starting with "http" is returned
     * unchanged. Otherwise a leading slash is ensured, so "inner/x" and "/inner/x" both become the
     * server URL plus "/inner/x".
     */
    protected String getUrl(String path) {
        if(TextUtils.isEmpty(path)) {
            return U8SDK.getInstance().getU8ServerURL();
        } else if(!path.startsWith("http") && !path.startsWith("https")) {
            if(!path.startsWith("/")) {
                path = "/" + path;
            }

            path = U8SDK.getInstance().getU8ServerURL() + path;
        }

        return path;
    }

    public static class Builder {
        private String url;
        private Map<String, String> params;

        public Builder(String url) {
            this.url = url;
            this.params = new HashMap<>();
        }

        /**
         * Pairs with an empty or null key or value are dropped and logged, so an empty optional
         * field is not sent at all.
         */
        public Builder addParam(String key, String val) {
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
                this.params.put(key, val);
            } else {
                Log.d("U8SDK", "ApiRequest ignore a null param.key:" + key + ";val:" + val);
            }

            return this;
        }

        public ApiRequest build() {
            ApiRequest request = new ApiRequest();
            request.url = this.url;
            // The request shares this map, so the defaults that execute adds end up in it as well.
            request.params = this.params;
            return request;
        }
    }
}
