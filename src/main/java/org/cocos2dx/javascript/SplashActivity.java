/*
 * Runs a splash screen that, 500 ms after each start, compares the installed version code with the
 * one saved in the "omniCode" preferences. If the installed code is newer, it shows a blocking
 * loading dialog and deletes cached release content and tmp under the files directory on a worker
 * thread. It then saves the new code and sends message 1 to MyHandler, which runs the permission
 * check on the main thread. Otherwise it opens AppActivity directly. The permission check opens
 * AppActivity at once when nothing is missing, and otherwise opens it from the permission result
 * callback.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. It holds the activity only weakly, so a message queued by the cleanup thread does not
     * keep a finished activity alive.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private final Handler splashHandler = new Handler();
    /**
     * Set in onDestroy and read by MyHandler, so a message that arrives after destruction does not
     * request permissions or start AppActivity.
     */
    private boolean mIsDestroyed;
    private static final int MY_PERMISSIONS_REQUEST = 3;
    /**
     * Filled only in onCreate, and only on API 33+. On older devices it stays empty, so
     * checkPermission goes straight to AppActivity.
     */
    private List<String> permissions = new ArrayList<>();
    /**
     * Rebuilt on every checkPermission call from the permissions that are not yet granted.
     */
    private List<String> mPermissionList = new ArrayList<>();

    private AlertDialog alertDialog;

    private static class MyHandler extends Handler {
        private final WeakReference<Activity> mActivityReference;

        MyHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final SplashActivity activity = (SplashActivity) mActivityReference.get();
            // What 1 is the only value the cleanup thread sends.
            if (msg.what == 1 && activity != null && !activity.mIsDestroyed) {
                activity.checkPermission();
            }
        }
    }

    /**
     * 权限申请
     */
    private void checkPermission() {
        Log.d("cocos", "checkPermission checkPermission");
        // Clearing first keeps a repeated check from requesting the same permission twice.
        mPermissionList.clear();
        //判断哪些权限未授予
        for (int i = 0; i < permissions.size(); i++) {
            if (checkSelfPermission(permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                Log.d("cocos", "permissions not  " + permissions.get(i));
                mPermissionList.add(permissions.get(i));
            }
        }
        /**
         * 判断是否为空
         */
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            Log.d("cocos", "mPermissionList.isEmpty()");
            // All listed permissions are granted, including the case of an empty list, so no
            // request dialog is needed.
            toMainActivity();
        } else {//请求权限方法
            Log.d("cocos", "mPermissionList.notEmpty()");
            //将List转为数组
            requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), MY_PERMISSIONS_REQUEST);
        }
    }

    /**
     * Reads versionCode from the app's own package info. The method falls back to 0 only if the
     * package lookup throws NameNotFoundException.
     */
    private int getCurrentVersionCode() {
        String pn = this.getApplicationContext().getApplicationInfo().packageName;
        PackageInfo pi;
        try {
            pi = this.getApplicationContext().getPackageManager().getPackageInfo(pn, 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A missing preference reads as 0, so the first run of an app whose version code is above 0
     * counts as an upgrade and triggers the cleanup. For example, saved 5 and current 6 gives
     * true, while saved 6 and current 6 gives false. A negative saved value disables the check
     * entirely.
     */
    private boolean isVersionCodeUp() {
        SharedPreferences pref = getSharedPreferences("omniCode", MODE_PRIVATE);
        int savedCode = pref.getInt("versionCode", 0);
        if (isDeleted(savedCode)) {
            return false;
        }
        int currVersionCode = getCurrentVersionCode();
        return currVersionCode > savedCode;
    }

    private boolean isDeleted(int code) {
        return (code < 0);
    }

    private void showLoadingDialog() {
        // Sets an empty ColorDrawable as the window background, blocks cancellation and swallows
        // the back and search keys, so the user cannot dismiss the dialog while files are being
        // deleted.
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Skips showing the dialog if the activity is already finishing. The content layout is
        // looked up by name at runtime and set only after show().
        if (!isFinishing()) {
            alertDialog.show();
            int vId = getResources().getIdentifier("loading_alert", "layout", getPackageName());
            alertDialog.setContentView(vId);
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Called from onDestroy. The finish() in toMainActivity leads there, so the dialog is not left
     * attached to a destroyed window.
     */
    public void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void toMainActivity() {
        startActivity(new Intent(this, AppActivity.class));
        finish();
        // Both animation ids are resolved by name under the "drawable" type. A missing name yields
        // 0, which is passed through unchanged.
        overridePendingTransition(getResources().getIdentifier("fade_in", "drawable", getPackageName()),
                getResources().getIdentifier("fade_out", "drawable", getPackageName()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("cocos", "onRequestPermissionsResult onRequestPermissionsResult");
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // The flag is overwritten for each denied permission, so only the last denied one
            // decides. The toast appears when the system says a rationale should still be shown
            // for it. An empty result array shows no toast, and AppActivity opens whether or not
            // anything was granted.
            boolean doNotAsk = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    doNotAsk = shouldShowRequestPermissionRationale(permissions[i]);
                }
            }
            if (doNotAsk) {
                Toast.makeText(this, "有权限未授权，可能影响游戏体验。建议在权限中打开游戏所使用的权限。", Toast.LENGTH_SHORT).show();
            }
            toMainActivity();

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void initView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        try {
            // Sets the cutout mode to short edges by reflection. If any looked-up field is absent,
            // the exception skips everything after it, including the system UI flags below.
            @SuppressLint("SoonBlockedPrivateApi") Field layoutInDisplayCutoutMode = lp.getClass().getField("layoutInDisplayCutoutMode");
            Field shortEdges = lp.getClass().getDeclaredField("LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
            layoutInDisplayCutoutMode.setInt(lp, shortEdges.getInt(null));

            // Combines immersive-sticky, with its value read by reflection, with flags that hide
            // the navigation and status bars and lay content out behind them.
            int flag =
                    View.class.getDeclaredField("SYSTEM_UI_FLAG_IMMERSIVE_STICKY").getInt(null)
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            View decor = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                decor.setSystemUiVisibility(flag);
            } else {
                // older releases also get the extra 0x80 flag bit
                decor.setSystemUiVisibility(flag | 0x80);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash layout is resolved by name, so renaming the resource makes this id 0.
        setContentView(getResources().getIdentifier("game_splash", "layout", getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // Runs after setContentView so the window and decor view already exist.
        initView();
    }

    public void onSplashEnd() {
        // onStart posts this to the main looper, so the runOnUiThread below runs the dialog code
        // right away on the same thread.
        boolean isVersionUp = isVersionCodeUp();
        if (isVersionUp) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            });
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("SplashActivity", "onSplashEnd: deleteFolder start");
                    // deleteFolder handles both directories and single files such as main.js. The
                    // return values are ignored, so a partial failure still leads to the new
                    // version code being saved.
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "release" + File.separatorChar + "assets");
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "release" + File.separatorChar + "index");
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "release" + File.separatorChar + "src");
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "release" + File.separatorChar + "jsb-adapter");
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "release" + File.separatorChar + "main.js");
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "release" + File.separatorChar + "backendUpdateEnd");
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "release" + File.separatorChar + "backendUpdateEndFileMD5List");
                    deleteFolder(getFilesDir().getAbsolutePath() + File.separatorChar + "tmp");

                    // The version code is saved only after all deletions. If the process dies
                    // mid-cleanup, the next launch sees the old code and runs the cleanup again.
                    int currCode = getCurrentVersionCode();
                    SharedPreferences.Editor editor = getSharedPreferences("omniCode", MODE_PRIVATE).edit();
                    editor.putInt("versionCode", currCode);
                    editor.apply();

                    Log.d("SplashActivity", "onSplashEnd: deleteFolder end");
                    // Returns control to the main thread through MyHandler. The activity may
                    // already be gone by then, which the handler checks.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    myHandler.sendMessage(msg);
                }
            });
            thread.start();
        } else {
            toMainActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // splashHandler is bound to the main looper, so onSplashEnd runs on the UI thread after 500
        // ms. onStop drops it, and each start posts it again.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSplashEnd();
            }
        }, 500);
    }

    @Override
    protected void onStop() {
        // Cancels a pending onSplashEnd if the activity stops within 500 ms. A cleanup thread that
        // has already started keeps running.
        splashHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mIsDestroyed = true;
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Deletes children depth first, then the directory itself. It stops at the first child that
     * fails and returns false, leaving the remaining entries in place. A null listing is treated
     * like an empty directory, so it goes straight to deleting the directory.
     */
    public boolean deleteDirectory(String path) {
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return file.delete();
        }

        boolean flag = true;
        for (File f : files) {
            if (f.isFile()) {
                flag = deleteFile(f.getAbsolutePath());
            } else {
                flag = deleteDirectory(f.getAbsolutePath());
            }
            if (!flag)
                break;
        }

        if (!flag)
            return false;

        return file.delete();
    }

    @Override
    public boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.isFile() && file.delete();
    }

    /**
     * Returns false for a missing path and otherwise sends the path to the file or directory
     * routine according to its type.
     */
    public boolean deleteFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteFile(path);
        } else {
            return deleteDirectory(path);
        }
    }
}
