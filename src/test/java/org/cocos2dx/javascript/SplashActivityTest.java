/*
 * Runs SplashActivity under Robolectric, with the version code stored in the omniCode preferences
 * as the input. A stored code that differs from the app's (here 1 against 2) makes the splash
 * delete cached script folders and files under the files dir, show a dialog meanwhile and store
 * the new code; the same code or -1 skips that. In every case the splash ends by starting
 * AppActivity and finishing, once the notification permission is granted or answered. The delete
 * helpers are called directly on an activity that was never created.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import testsupport.AppTestBase;

public class SplashActivityTest extends AppTestBase {

    /**
     * Folders and files under the files dir that an update must remove; each test gives them
     * content, so removal of non-empty trees is checked.
     */
    private static final String[] DIRS = {"release/assets", "release/index", "release/src",
        "release/jsb-adapter", "tmp"};
    private static final String[] FILES = {"release/main.js", "release/backendUpdateEnd",
        "release/backendUpdateEndFileMD5List"};

    private final Application app = RuntimeEnvironment.getApplication();

    private void store(int code) {
        app.getSharedPreferences("omniCode", Context.MODE_PRIVATE).edit()
                .putInt("versionCode", code).commit();
    }

    private int stored() {
        // -9 as the default tells "never stored" apart from the -1 that a test stores.
        return app.getSharedPreferences("omniCode", Context.MODE_PRIVATE).getInt("versionCode", -9);
    }

    private File file(String path) throws Exception {
        // Writes "x" so the path exists as a file, creating parent folders first.
        File f = new File(app.getFilesDir(), path);
        f.getParentFile().mkdirs();
        writeFile(f, "x");
        return f;
    }

    private SplashActivity splash() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper 500 ms, so delayed steps of the splash run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    // The next started intent with a component, skipping the permission request's.
    private String nextStarted() {
        Intent i;
        do {
            i = shadowOf(app).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstLaunchRequestsPermissionThenStartsGame() throws Exception {
        SplashActivity a = splash();
        // With nothing stored and the permission not granted, the splash asks for
        // POST_NOTIFICATIONS.
        waitUntil(() -> shadowOf(a).getLastRequestedPermission() != null);
        PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, req.requestedPermissions);
        // Nothing starts while the request is open.
        assertNull(nextStarted());
        // A denial still lets the game start.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(AppActivity.class.getName(), nextStarted());
        assertTrue(a.isFinishing());
    }

    @Test
    public void updateClearsCacheStoresCodeThenStartsGame() throws Exception {
        // Granted up front, so no permission request interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // 1 differs from the app's version code 2, which triggers the clearing.
        store(1);
        for (String p : DIRS) {
            file(p + "/a/b.js");
        }
        for (String p : FILES) {
            file(p);
        }
        // A file under release that is not in the lists must survive.
        File kept = file("release/keep.txt");
        SplashActivity a = splash();
        // The dialog is up while clearing runs.
        assertTrue(latestDialog().isShowing());
        // The wait covers clearing that finishes after splash() returns.
        waitUntil(a::isFinishing);
        assertEquals(AppActivity.class.getName(), nextStarted());
        for (String p : DIRS) {
            assertFalse(p, new File(app.getFilesDir(), p).exists());
        }
        for (String p : FILES) {
            assertFalse(p, new File(app.getFilesDir(), p).exists());
        }
        assertTrue(kept.exists());
        // The app's code, 2, is now stored.
        assertEquals(2, stored());
    }

    @Test
    public void sameVersionOrDeletedCodeStartsGameKeepingFiles() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        File js = file("release/main.js");
        // 2 equals the app's code. -1 also passes without clearing and stays stored as it is.
        for (int code : new int[] {2, -1}) {
            store(code);
            SplashActivity a = splash();
            assertTrue(a.isFinishing());
            assertEquals(AppActivity.class.getName(), nextStarted());
            assertTrue(js.exists());
            assertEquals(code, stored());
        }
        // Neither case showed a dialog.
        assertNull(latestDialog());
    }

    @Test
    public void deleteHelpersHandleMissingPathsFilesAndFolders() throws Exception {
        // Built but not created: the helpers need no lifecycle.
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).get();
        File f = file("d/sub/f.txt");
        File empty = new File(app.getFilesDir(), "d/empty");
        empty.mkdirs();
        String d = f.getParentFile().getParent();
        // All three helpers return false for a missing path.
        assertFalse(a.deleteFolder(d + "/missing"));
        assertFalse(a.deleteDirectory(d + "/missing"));
        assertFalse(a.deleteFile(d + "/missing"));
        // deleteDirectory refuses a file and deleteFile refuses a folder, leaving both in place.
        assertFalse(a.deleteDirectory(f.getPath()));
        assertFalse(a.deleteFile(empty.getPath()));
        assertTrue(f.exists() && empty.exists());
        // deleteFolder accepts a plain file as well.
        assertTrue(a.deleteFolder(file("g.txt").getPath()));
        // It also removes a non-empty tree, including the empty folder and d itself.
        assertTrue(a.deleteFolder(d));
        assertFalse(new File(d).exists());
    }
}
