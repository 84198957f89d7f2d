/*
 * Loads the channel setup from a properties file in assets, builds the user and pay plug-ins named
 * there by reflection, and stands between the game and the U8 server. UserApi verifies the
 * channel's login result, and the answer is kept as the current UToken. pay sends that token's
 * user id with OrderApi's order request, and the order's id is written into the PayParams before
 * the pay plug-in sees them. Failures become coded calls to the single IU8SDKListener, and
 * activity events go to one ActivityCallbackAdapter. init must run before login or pay, since both
 * use the stored activity and plug-ins.
 */
package com.u8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.u8.sdk.analytics.UDAgent;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.impl.OrderApi;
import com.u8.sdk.base.api.impl.UserApi;
import com.u8.sdk.log.Log;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.verify.UInitResult;
import com.u8.sdk.verify.UOrder;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Single instance that joins the game to the channel plug-ins and the U8 server. Results go to
 * one listener that the game side registers.
 */
public class U8SDK {

    /** The U8 params file in assets, a properties file. */
    static final String PARAMS_FILE = "u8_params.properties";

    /**
     * Made on the first getInstance call and kept for the process.
     */
    private static U8SDK instance;

    /**
     * The activity from the latest init; its context keys the stored device id sent with login and
     * order calls.
     */
    private Activity context;
    private SDKParams sdkParams;
    private U8UserAdapter userPlugin;
    private U8PayAdapter payPlugin;
    private ActivityCallbackAdapter activityCallback;
    private IU8SDKListener listener;
    /**
     * Set by a verified login and cleared by onLogout; pay reads its user id.
     */
    private UToken uToken;
    private UInitResult initResult;

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /**
     * Reads the params file (once a process; later calls keep the params, changes included),
     * creates the user and pay plug-ins it names through their (Activity) constructor, then starts
     * device registration.
     */
    public void init(Activity activity) {
        this.context = activity;
        if (sdkParams == null) {
            sdkParams = loadParams(activity);
        }
        // Each plug-in is null when its key is empty or missing, or when its class can't be built;
        // every init makes fresh plug-ins.
        userPlugin = (U8UserAdapter) loadPlugin(sdkParams.getString("U8_USER_PLUGIN"), activity);
        payPlugin = (U8PayAdapter) loadPlugin(sdkParams.getString("U8_PAY_PLUGIN"), activity);
        UDAgent.getInstance().init(activity);
    }

    /**
     * Never returns null: an absent or unreadable file is logged, and the params then hold
     * whatever keys were read before the error, possibly none.
     */
    private SDKParams loadParams(Activity activity) {
        Properties props = new Properties();
        try {
            InputStream in = activity.getAssets().open(PARAMS_FILE);
            // Read through a UTF-8 reader because Properties.load on a raw stream reads bytes as
            // ISO-8859-1, which would garble non-ASCII values.
            props.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (Exception e) {
            Log.e("U8SDK", "read " + PARAMS_FILE + " failed.", e);
        }
        Map<String, String> configs = new HashMap<>();
        // Copied into a plain map for SDKParams; stringPropertyNames keeps only entries whose key
        // and value are both strings.
        for (String key : props.stringPropertyNames()) {
            configs.put(key, props.getProperty(key));
        }
        return new SDKParams(configs);
    }

    /**
     * Needs a public constructor taking exactly an Activity, since getConstructor sees only public
     * ones. A missing class, a missing constructor or a constructor that throws is logged and
     * gives null.
     */
    private Object loadPlugin(String className, Activity activity) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            Log.e("U8SDK", "load plugin failed:" + className, e);
            return null;
        }
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /**
     * These getters read the params on every call, so they reflect whatever the params file set at
     * the first init.
     */
    public int getAppID() {
        return sdkParams.getInt("U8_APPID");
    }

    public String getAppKey() {
        return sdkParams.getString("U8_APPKEY");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("U8_CHANNEL");
    }

    public String getU8ServerURL() {
        return sdkParams.getString("U8_SERVER_URL");
    }

    public U8UserAdapter getUser() {
        return userPlugin;
    }

    public UToken getUToken() {
        return uToken;
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    /**
     * Logs every result, then forwards it when a listener is set; without one the result is only
     * logged.
     */
    public void onResult(int code, String msg) {
        Log.d("U8SDK", "sdk result. code:" + code + "; msg:" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * The channel's login JSON is verified with the U8 server; the game hears of the login only
     * when the server gives a token. A failed verification reports login failed (5).
     */
    public void onLoginResult(String result) {
        Log.d("U8SDK", "sdk login result:" + result);
        // Sends the channel's result with this install's device id from GUtils; the answer arrives
        // through the IApiListener.
        UserApi.login(result, GUtils.getDeviceID(context), null, new IApiListener<UToken>() {
            @Override
            public void onSuccess(UToken token) {
                // Stored before the listener runs, so getUToken called inside onLoginResult
                // already returns the new token.
                uToken = token;
                if (listener != null) {
                    listener.onLoginResult(token);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("U8SDK", "u8 login verify failed. code:" + code + "; msg:" + msg);
                onResult(5, "login verify failed. " + msg);
            }
        });
    }

    public void onLogout() {
        // Cleared first, so an order made after logout sends no user id.
        uToken = null;
        if (listener != null) {
            listener.onLogout();
        }
    }

    public void onU8InitSuc(UInitResult result) {
        this.initResult = result;
    }

    /**
     * The U8 server makes the order first; its orderID goes to the pay plug-in with the params. A
     * failed order, or a price that can't be read, reports pay failed (11).
     */
    public void pay(final PayParams params) {
        // A null uid means no verified login yet, or a logout since; the order is still requested.
        Long uid = uToken == null ? null : uToken.getUserID();
        try {
            OrderApi.createOrder(params, uid, GUtils.getDeviceID(context), new IApiListener<UOrder>() {
                @Override
                public void onSuccess(UOrder order) {
                    // Writes into the caller's PayParams, which the pay plug-in then receives as
                    // the same object.
                    params.setOrderID(order.getOrderID());
                    payPlugin.pay(params);
                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.e("U8SDK", "create order failed. code:" + code + "; msg:" + msg);
                    onResult(11, "create order failed. " + msg);
                }
            });
        } catch (NumberFormatException e) {
            Log.e("U8SDK", "create order failed. bad price:" + params.getPrimaryPrice(), e);
            onResult(11, "create order failed. bad price");
        }
    }

    /**
     * Only one callback is kept: setting another replaces it, and null stops all forwarding.
     */
    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Each forwarding method below does nothing while no callback is set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(outState);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (activityCallback != null) {
            activityCallback.onRestoreInstanceState(savedInstanceState);
        }
    }
}
