// Stands in for the QiPa channel SDK (a sign-in and billing service). This is not the real SDK.

package com.qipa.gmsupersdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.qipa.gmsupersdk.constant.FunctionType;

/** Opens the GM store dialogs. */
public class GMHelper {
    private static final String TAG = "GMHelper";
    private static final GMHelper INSTANCE = new GMHelper();
    private static Activity activity;

    private GMHelper() {
    }

    public static void init(Activity activity) {
        GMHelper.activity = activity;
    }

    public static GMHelper geApi() {
        return INSTANCE;
    }

    /** Opens the GM store on the activity given to init. */
    public void openGMStore(IGmTopupListen listen) {
        openGMStore(FunctionType.GMStore, activity, listen);
    }

    public void openGMStore(FunctionType type, Activity activity, final IGmTopupListen listen) {
        if (activity == null) {
            Log.e(TAG, "openGMStore: no activity");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(type.name())
                .setMessage(type.name())
                .setPositiveButton("Top up", (dialog, which) -> listen.onTopupClick())
                .show();
    }
}
