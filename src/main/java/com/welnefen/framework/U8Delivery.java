/*
 * Turns the script's requests into U8 channel calls and turns the SDK's listener callbacks into
 * script text. Requests that carry JSON are parsed on the caller's thread into U8 parameter
 * objects, and the channel call is then posted to the UI thread. Results take the reverse path:
 * onResult, onLoginResult and onLogout build a QDeliveryCallback call and post it to the GL thread
 * for evaluation. The constructor registers this object as U8SDK's only listener, so it has to
 * exist before the SDK reports anything. Queries such as the user id or token read U8SDK's current
 * UToken each time and do not cache it.
 */
package com.welnefen.framework;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.SDKParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.analytics.UDAgent;
import com.u8.sdk.plugin.U8SpecialInterface;
import com.u8.sdk.utils.GUtils;
import com.u8.sdk.verify.UToken;
import com.welnefen.ts.push.QPushAlarmManager;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's delivery: the script's calls go to the U8 channel layer, and U8SDK's results go back
 * to the script through the engine's bridge, as calls of the script's QDeliveryCallback object.
 */
public class U8Delivery extends QDelivery implements IU8SDKListener {

    private static final String TAG = "QDelivery";

    /** A device with fewer cores, or less RAM (kB), counts as low power. */
    static final int LOW_POWER_CORES = 4;
    /**
     * 3 * 1024 * 1024 = 3145728 kB, so a device with exactly 3 GB is not low power on memory
     * alone.
     */
    static final int LOW_POWER_RAM_KB = 3 * 1024 * 1024;

    private final Cocos2dxActivity activity;

    public U8Delivery(Cocos2dxActivity activity) {
        this.activity = activity;
        // Registering here means results only reach the script once an instance has been built; a
        // second instance would take the listener over.
        U8SDK.getInstance().setSDKListener(this);
    }

    @Override
    public void login() {
        // The channel UI has to be created on the main thread, and the script calls in on another
        // thread, so every user action is posted.
        activity.runOnUiThread(() -> user().login());
    }

    /**
     * The channel has one login.
     */
    @Override
    public void guestLogin() {
        login();
    }

    @Override
    public void switchAccount() {
        activity.runOnUiThread(() -> user().switchLogin());
    }

    @Override
    public void logout() {
        activity.runOnUiThread(() -> user().logout());
    }

    @Override
    public void existGame() {
        activity.runOnUiThread(() -> user().exit());
    }

    @Override
    public void openGameCenter() {
        activity.runOnUiThread(() -> user().showGameCenter(activity));
    }

    /**
     * payMsg is JSON with the fields PayParams names. Malformed JSON is logged and nothing is paid.
     */
    @Override
    public void pay(String payMsg) {
        try {
            JSONObject jo = new JSONObject(payMsg);
            final PayParams params = new PayParams();
            // optString gives "" and optInt gives 0 for a missing key, so a payMsg of
            // {"productId":"gem"} still pays, with price 0 and empty names.
            params.setProductId(jo.optString("productId"));
            params.setProductName(jo.optString("productName"));
            params.setProductDesc(jo.optString("productDesc"));
            params.setPrice(jo.optInt("price"));
            params.setPrimaryPrice(jo.optString("primaryPrice"));
            params.setCpOrderId(jo.optString("cpOrderId"));
            params.setExtension(jo.optString("extension"));
            params.setPayNotifyUrl(jo.optString("payNotifyUrl"));
            params.setRoleId(jo.optString("roleId"));
            params.setRoleName(jo.optString("roleName"));
            params.setRoleLevel(jo.optInt("roleLevel"));
            params.setServerId(jo.optString("serverId"));
            params.setServerName(jo.optString("serverName"));
            params.setVip(jo.optString("vip"));
            // params is built completely before it is posted, so the UI thread never sees it half
            // filled.
            activity.runOnUiThread(() -> U8SDK.getInstance().pay(params));
        } catch (JSONException e) {
            Log.e(TAG, "pay failed. bad pay json:" + payMsg, e);
        }
    }

    /**
     * data is a JSON object whose keys become the SDKParams; empty data gives null params.
     */
    @Override
    public void callSpecialFunc(final String funcName, String data) {
        try {
            SDKParams params = null;
            if (!TextUtils.isEmpty(data)) {
                JSONObject jo = new JSONObject(data);
                params = new SDKParams();
                Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value becomes text: {"serverID":7} gives "7", and a nested object
                    // gives its JSON text.
                    params.put(key, jo.optString(key));
                }
            }
            // The lambda needs an effectively final copy, because params is reassigned inside the
            // if.
            final SDKParams sdkParams = params;
            activity.runOnUiThread(
                    () -> U8SpecialInterface.getInstance().callSpecailFunc(activity, funcName, sdkParams));
        } catch (JSONException e) {
            Log.e(TAG, "callSpecialFunc failed. bad json:" + data, e);
        }
    }

    /**
     * An event whose JSON holds a dataType is role data (2 create role, 3 enter game, 4 level
     * up): it goes to the channel and to the U8 server. Other events are only logged.
     */
    @Override
    public void gameTrackEvent(String name, String data) {
        Log.d(TAG, "gameTrackEvent:" + name + "; data:" + data);
        try {
            // The event is logged before parsing, so even malformed data leaves a trace.
            JSONObject jo = new JSONObject(data);
            if (!jo.has("dataType")) {
                return;
            }
            final UserExtraData extra = new UserExtraData();
            // getInt throws when dataType is not a number, for example "x"; the catch then logs it
            // and nothing is sent.
            extra.setDataType(jo.getInt("dataType"));
            extra.setServerID(jo.optInt("serverID"));
            extra.setServerName(jo.optString("serverName"));
            extra.setRoleID(jo.optString("roleID"));
            extra.setRoleName(jo.optString("roleName"));
            extra.setRoleLevel(jo.optString("roleLevel"));
            extra.setPower(jo.optString("power"));
            extra.setMoneyNum(jo.optInt("moneyNum"));
            extra.setVip(jo.optString("vip"));
            extra.setPartyName(jo.optString("partyName"));
            extra.setRoleCreateTime(jo.optLong("roleCreateTime"));
            extra.setRoleLevelUpTime(jo.optLong("roleLevelUpTime"));
            extra.setCustomData(jo.optString("customData"));
            // Both sends run in one posted task, so the channel always gets the data before the U8
            // server does.
            activity.runOnUiThread(() -> {
                user().submitExtraData(extra);
                UDAgent.getInstance().submitUserInfo(activity, extra);
            });
        } catch (JSONException e) {
            Log.e(TAG, "gameTrackEvent failed. bad json:" + data, e);
        }
    }

    @Override
    public String getChannelId() {
        // Concatenating with "" turns the numeric channel into its decimal text.
        return "" + U8SDK.getInstance().getCurrChannel();
    }

    @Override
    public String getAppId() {
        return "" + U8SDK.getInstance().getAppID();
    }

    @Override
    public String getUserId() {
        UToken token = U8SDK.getInstance().getUToken();
        // Before login, or after the SDK drops the token, all three token queries answer "".
        return token == null ? "" : "" + token.getUserID();
    }

    @Override
    public String getToken() {
        UToken token = U8SDK.getInstance().getUToken();
        return token == null ? "" : token.getToken();
    }

    @Override
    public String getTokenTime() {
        UToken token = U8SDK.getInstance().getUToken();
        return token == null ? "" : "" + token.getTimestamp();
    }

    @Override
    public String getDeviceId() {
        return GUtils.getDeviceID(activity);
    }

    @Override
    public String getVersionCodeStr() {
        try {
            // versionCode is the int from the manifest; if the package lookup fails the caller
            // gets "".
            return "" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void addNotify(String data) {
        QPushAlarmManager.alarmNotify(activity, data);
    }

    @Override
    public void removeNotify(String data) {
        QPushAlarmManager.cancelNotify(activity, data);
    }

    @Override
    public boolean isLowPowerModel() {
        // Either test alone is enough: 8 cores with 2097152 kB (2 GB) is below the RAM limit, so
        // the device counts as low power.
        return Utils.getNumCores() < LOW_POWER_CORES || Utils.getTotalRAMemory() < LOW_POWER_RAM_KB;
    }

    /**
     * Frequencies in kHz (GPU as the device gives it), memory and storage in kB.
     */
    @Override
    public String getDeviceInfo() {
        int cores = Utils.getNumCores();
        JSONObject info = new JSONObject();
        try {
            info.put("cores", cores);
            // The core count is read once and reused, so maxCpuFreq is computed over the same
            // number that is reported as cores.
            info.put("maxCpuFreq", Utils.getMaxCpuFreq(cores));
            info.put("totalRam", Utils.getTotalRAMemory());
            info.put("freeStorage", Utils.getAvailableROMemory());
            info.put("cpuName", Utils.getCpuName());
            info.put("gpuFreq", Utils.getGpuFreq());
        } catch (JSONException e) {
            // A failure here keeps the keys already put, so the caller may get a partial object,
            // never null.
            Log.e(TAG, "getDeviceInfo failed", e);
        }
        return info.toString();
    }

    @Override
    public void onResult(int code, String msg) {
        // quote turns msg into an escaped JS string literal: code 1 with "sdk init success" gives
        // QDeliveryCallback.onResult(1,"sdk init success").
        toScript("QDeliveryCallback.onResult(" + code + "," + JSONObject.quote(msg) + ")");
    }

    @Override
    public void onLoginResult(UToken token) {
        // The numeric user id is quoted too, so the script always gets both login values as
        // strings.
        toScript("QDeliveryCallback.onLogin(" + JSONObject.quote("" + token.getUserID()) + ","
                + JSONObject.quote(token.getToken()) + ")");
    }

    @Override
    public void onLogout() {
        toScript("QDeliveryCallback.onLogout()");
    }

    private static U8UserAdapter user() {
        // Fetched on each call instead of kept, so it follows whichever adapter U8SDK holds at
        // that moment.
        return U8SDK.getInstance().getUser();
    }

    private void toScript(final String script) {
        // The script engine runs on the GL thread, so evaluation is posted there whatever thread
        // the SDK called back on.
        activity.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
    }
}
