/*
 * Holds what device registration returned, filled from the reply's data object by buildFromJSON;
 * the getters return null or 0 until it runs.
 */
package com.u8.sdk.verify;

import org.json.JSONObject;

/**
 * What the U8 server answers to device registration.
 */
public class UInitResult {

    private JSONObject remoteParams;
    private String ip;
    private long timestamp;
    /**
     * Local clock in seconds at parse time, so it can be compared with the server's timestamp; for
     * example, 12345 ms gives 12.
     */
    private long localTimestamp;

    /**
     * Missing params read as an empty object. The local timestamp (seconds) is taken when the
     * reply is read.
     */
    public void buildFromJSON(JSONObject data) {
        JSONObject params = data.optJSONObject("params");
        // An absent or non-object params entry becomes an empty object, so getRemoteParams is
        // never null after buildFromJSON.
        this.remoteParams = params == null ? new JSONObject() : params;
        this.ip = data.optString("ip", "");
        this.timestamp = data.optLong("timestamp", 0);
        this.localTimestamp = System.currentTimeMillis() / 1000L;
    }

    public JSONObject getRemoteParams() {
        return remoteParams;
    }

    public String getIp() {
        return ip;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getLocalTimestamp() {
        return localTimestamp;
    }
}
