/*
 * Every test first passes through startServer, which starts one U8Server for the whole JVM on
 * first use, using the app key from the assets' u8_params.properties. Tests then call launch() to
 * build AppActivity and, where needed, login() to go through the channel dialog. Results are read
 * back from ShadowLog rather than returned: the engine bridge logs each script it is handed, and
 * waitUntil idles the main looper until a check on those logs passes.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.supersdk.presenter.SuperHelper;
import com.u8.sdk.QiPaSDK;
import com.u8.sdk.U8SDK;
import com.u8.server.U8Server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the U8 server stand-in on a free port and launches the game screen as Android would,
 * with fresh U8 singletons, crash reports pointed at this machine and the server URL param set
 * to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static so the server outlives single tests; it is started once and never stopped here.
     */
    protected static U8Server server;
    protected static String appKey;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getPort().
        if (server == null) {
            Properties params = new Properties();
            try (FileInputStream in = new FileInputStream("src/main/assets/u8_params.properties")) {
                params.load(in);
            }
            appKey = params.getProperty("U8_APPKEY");
            server = U8Server.start(0, appKey, "{\"notice\":\"on\"}");
        }
        // Reset before every test, so a paid flag set by one test can't reach the next.
        SuperHelper.geApi().setPaidForTest(false);
    }

    /** The game screen, launched with a fresh U8SDK and QiPaSDK. */
    protected AppActivity launch() throws Exception {
        // Nulling each class's static instance field drops the objects an earlier launch left
        // behind.
        setStatic(U8SDK.class, null);
        setStatic(QiPaSDK.class, null);
        // Written before setup because the activity's startup initialises Sentry from this file;
        // the DSN points at the U8Server's port.
        writeFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sentry_dsn_cache.txt"),
                "http://key@127.0.0.1:" + server.getPort() + "/1");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Overwritten after setup, once the SDK has loaded its params, so later requests go to the
        // U8Server instead of the URL in the params file.
        U8SDK.getInstance().getSDKParams().put("U8_SERVER_URL", server.getUrl());
        return activity;
    }

    private static void setStatic(Class<?> type, Object value) throws Exception {
        // Reflection needs each class to declare a field named exactly instance.
        java.lang.reflect.Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void writeFile(File file, String text) throws Exception {
        // Replaces any earlier content of the file.
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 20 ms sleep bound the wait. Idling before each check runs work that
        // other threads posted to the main looper in the meantime.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws, so a condition that never holds ends the test here.
        fail("condition not met in time");
    }

    /** The scripts the game script was handed through the engine's bridge. */
    protected static List<String> scripts() {
        List<String> list = new ArrayList<>();
        // Entries keep log order, one per script handed to the bridge.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            list.add(item.msg);
        }
        return list;
    }

    protected static boolean scriptsContain(String text) {
        for (String script : scripts()) {
            if (script.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static AlertDialog latestDialog() {
        // Null when no dialog was shown; the cast fails if the latest dialog is not an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the channel's login dialog with the account. */
    protected static void answerLogin(String account) {
        // The account field is found by its view tag "account" in the dialog's window.
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.getWindow().getDecorView().findViewWithTag("account")).setText(account);
        // Clicking the positive button submits the account.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Logs in through the channel and waits for the U8 server's token. */
    protected static void login(String account) throws InterruptedException {
        U8SDK.getInstance().getUser().login();
        // Idling shows the dialog before it is answered.
        shadowOf(Looper.getMainLooper()).idle();
        answerLogin(account);
        // A non-null U8SDK token marks the end of the server round trip.
        waitUntil(() -> U8SDK.getInstance().getUToken() != null);
    }
}
