/*
 * Gives U8SDK a user plug-in whose queries answer with fixed defaults: false for method support
 * and for game-center origin, and an empty string for the other channel.
 */
package com.u8.sdk;

import android.app.Activity;

/**
 * The user plug-in of a channel: each call does nothing here, and a channel overrides what it
 * supports. U8SDK creates the plug-in through its (Activity) constructor.
 */
public class U8UserAdapter {

    /**
     * Answers false for every method name until a subclass overrides it.
     */
    public boolean isSupportMethod(String method) {
        return false;
    }

    public void login() {
    }

    public void switchLogin() {
    }

    public void logout() {
    }

    /**
     * Receives the role data whose dataType codes UserExtraData lists.
     */
    public void submitExtraData(UserExtraData extraData) {
    }

    public void exit() {
    }

    public void queryAntiAddiction() {
    }

    public boolean isFromGameCenter(Activity activity) {
        return false;
    }

    public void showGameCenter(Activity activity) {
    }

    public void showPostDetail(Activity activity, String infoId, String infoType) {
    }

    public void performFeature(Activity activity, String featureId) {
    }

    public String getOtherChannel(Activity activity) {
        return "";
    }
}
