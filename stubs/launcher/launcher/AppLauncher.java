// The host's part of starting the app, for the README's start command: Robolectric stands in for
// Android, and the U8 server stand-in (stubs/src) runs on the port the params file names. Not a
// test: it launches the app once and prints the app's log.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.u8.sdk.U8SDK;
import com.u8.server.U8Server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.URL;
import java.time.Duration;
import java.util.Properties;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SplashActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AppLauncher {

    static final String PARAMS = "src/main/assets/u8_params.properties";

    public static void main(String[] args) throws Exception {
        Properties params = readParams();
        URL url = new URL(params.getProperty("U8_SERVER_URL"));
        U8Server server = U8Server.start(url.getPort(), params.getProperty("U8_APPKEY"), "{}");
        System.out.println("== U8 server stand-in on " + server.getUrl());
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static Properties readParams() throws Exception {
        Properties params = new Properties();
        try (FileInputStream in = new FileInputStream(PARAMS)) {
            params.load(in);
        }
        return params;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {

        @Test
        public void launch() throws Exception {
            ShadowLog.stream = System.out;
            Application app = RuntimeEnvironment.getApplication();
            // Crash reports go to the stand-in on this machine, not to the built-in host.
            int port = new URL(readParams().getProperty("U8_SERVER_URL")).getPort();
            try (FileWriter w = new FileWriter(new File(app.getFilesDir(), "sentry_dsn_cache.txt"))) {
                w.write("http://key@127.0.0.1:" + port + "/1");
            }

            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            System.out.println("== splash shown");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // After an update the splash clears the cache on a worker thread first.
            for (int i = 0; i < 100 && !splash.get().isFinishing()
                    && shadowOf(splash.get()).getLastRequestedPermission() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (shadowOf(splash.get()).getLastRequestedPermission() != null) {
                String[] asked = shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
                System.out.println("== permission asked: " + String.join(",", asked) + "; granted");
                shadowOf(app).grantPermissions(asked);
                splash.get().onRequestPermissionsResult(shadowOf(splash.get()).getLastRequestedPermission().requestCode,
                        asked, new int[] {PackageManager.PERMISSION_GRANTED});
            }
            // The permission request is a started intent too: take the one for the next screen.
            Intent next;
            do {
                next = shadowOf(splash.get()).getNextStartedActivity();
            } while (next.getComponent() == null);
            System.out.println("== splash started " + next.getComponent().getClassName());

            Robolectric.buildActivity(AppActivity.class, next).setup();
            for (int i = 0; i < 100 && !deviceRegistered(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== game screen up. U8SDK app " + U8SDK.getInstance().getAppID()
                    + ", channel " + U8SDK.getInstance().getCurrChannel()
                    + ", user plug-in " + U8SDK.getInstance().getUser().getClass().getName());
        }

        private static boolean deviceRegistered() {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
                if (item.msg.contains("onResult(62") || item.msg.contains("onResult(63")) {
                    return true;
                }
            }
            return false;
        }
    }
}
