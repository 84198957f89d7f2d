/*
 * Parses one server message from JSON: id is read strictly, and the other fields fall back to an
 * empty string or 0.
 */
package com.u8.sdk.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the U8 server for a position (posType) in the game.
 */
public class UMessage {

    private long id;
    private String title;
    private String content;
    private int posType;

    /**
     * id is required: a message without it throws JSONException.
     */
    public void buildFromJSON(JSONObject data) throws JSONException {
        // Read first, so a missing id throws before any other field is set.
        this.id = data.getLong("id");
        this.title = data.optString("title", "");
        this.content = data.optString("content", "");
        // 0 when posType is absent or not readable as a number.
        this.posType = data.optInt("posType", 0);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getPosType() {
        return posType;
    }
}
