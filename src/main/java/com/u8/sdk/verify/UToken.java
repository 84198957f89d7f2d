/*
 * Parses the verified login from JSON; U8SDK keeps the result as its current token.
 */
package com.u8.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The U8 login: the server's user id, its token, and when it was issued (server seconds).
 */
public class UToken {

    /**
     * Boxed, so getUserID gives null until buildFromJSON has read it.
     */
    private Long userID;
    private String token;
    private long timestamp;

    /**
     * userID and token are required: a reply without them throws JSONException.
     */
    public void buildFromJSON(JSONObject data) throws JSONException {
        // Fields are read in order, so a reply without a token throws after userID has already
        // been stored.
        this.userID = data.getLong("userID");
        this.token = data.getString("token");
        this.timestamp = data.optLong("timestamp", 0);
    }

    public Long getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
