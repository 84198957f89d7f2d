/*
 * Holds the one ISpecialInterface a channel registers and forwards the game's named calls to it
 * with arguments unchanged. The holder is a lazily made singleton, so registration and calls must
 * both go through getInstance.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.ISpecialInterface;
import com.u8.sdk.SDKParams;
import com.u8.sdk.log.Log;

/**
 * Keeps the channel's ISpecialInterface and hands the game's calls to it.
 */
public class U8SpecialInterface {

    private static U8SpecialInterface instance;

    private ISpecialInterface specialInterface;

    public static U8SpecialInterface getInstance() {
        if (instance == null) {
            instance = new U8SpecialInterface();
        }
        return instance;
    }

    /**
     * Replaces any earlier interface; passing null turns later calls into logged no-ops.
     */
    public void setSpecialInterface(ISpecialInterface specialInterface) {
        this.specialInterface = specialInterface;
    }

    /**
     * Without a channel interface the call is only logged.
     */
    public void callSpecailFunc(Activity activity, String funcName, SDKParams sdkParams) {
        if (specialInterface == null) {
            Log.e("U8SDK", "no special interface. callSpecailFunc ignored:" + funcName);
            return;
        }
        specialInterface.callSpecailFunc(activity, funcName, sdkParams);
    }
}
