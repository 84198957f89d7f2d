/*
 * Tests the channel behind U8SDK from the outside: each test launches AppActivity, drives the user
 * adapter, the special interface or pay, and checks the QDeliveryCallback scripts the delivery
 * evaluated or the lines the channel logged. Dialogs are answered with button clicks, and main
 * looper tasks are run with idle before a prompt is answered. The helpers filter what AppTestBase
 * collects, and each check reads the order and count of those entries.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.supersdk.presenter.SuperHelper;
import com.u8.sdk.plugin.U8SpecialInterface;
import com.u8.sdk.verify.UToken;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import testsupport.AppTestBase;

public class U8ChannelTest extends AppTestBase {

    private static U8UserAdapter user() {
        return U8SDK.getInstance().getUser();
    }

    private static long count(String text) {
        // Counts every evaluated script that contains text, so repeated results can be told apart
        // from a single one.
        return scripts().stream().filter(s -> s.contains(text)).count();
    }

    private static List<String> logs(String tag, String prefix) {
        List<String> list = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Keeps the log order, which the list comparisons below rely on.
            if (item.msg.startsWith(prefix)) {
                list.add(item.msg);
            }
        }
        return list;
    }

    private static SDKParams params(String key, String value) {
        SDKParams p = new SDKParams();
        p.put(key, value);
        return p;
    }

    private static void special(Activity a, String name, SDKParams p) {
        U8SpecialInterface.getInstance().callSpecailFunc(a, name, p);
    }

    @Test
    public void initReportsOnce() throws Exception {
        AppActivity a = launch();
        assertTrue(scriptsContain("onResult(1,\"sdk init success\")"));
        // Building another QiPaUser must not report init a second time.
        new QiPaUser(a);
        assertEquals(1, count("onResult(1,"));
    }

    @Test
    public void loginEndsInServerToken() throws Exception {
        launch();
        login("ann");
        UToken t = U8SDK.getInstance().getUToken();
        assertTrue(scriptsContain("onLogin(\"" + t.getUserID() + "\",\"" + t.getToken() + "\")"));
        user().login();
        // Runs the login task posted to the main looper so the prompt exists before it is
        // answered.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty answer must end in result 5 rather than in a login.
        answerLogin("");
        waitUntil(() -> scriptsContain("onResult(5,\"sdk login failed\")"));
    }

    @Test
    public void switchLoginLogsInAgain() throws Exception {
        launch();
        login("ann");
        UToken t = U8SDK.getInstance().getUToken();
        user().switchLogin();
        shadowOf(Looper.getMainLooper()).idle();
        answerLogin("bob");
        // Compares references: the wait ends as soon as the SDK replaces the token object with
        // bob's.
        waitUntil(() -> U8SDK.getInstance().getUToken() != t);
        UToken b = U8SDK.getInstance().getUToken();
        assertNotEquals(t.getUserID(), b.getUserID());
        assertTrue(scriptsContain("onLogin(\"" + b.getUserID() + "\",\"" + b.getToken() + "\")"));
    }

    @Test
    public void logoutDropsToken() throws Exception {
        launch();
        login("ann");
        user().logout();
        assertTrue(scriptsContain("QDeliveryCallback.onLogout()"));
        assertNull(U8SDK.getInstance().getUToken());
    }

    @Test
    public void exitCancelKeepsGame() throws Exception {
        AppActivity a = launch();
        user().exit();
        // Cancelling the exit dialog must close it and leave the activity running.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> !latestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void antiAddictionAnswers18() throws Exception {
        launch();
        user().queryAntiAddiction();
        assertTrue(scriptsContain("onResult(29,\"18\")"));
    }

    @Test
    public void isSupportMethod() throws Exception {
        launch();
        for (String m : new String[] {"login", "switchLogin", "logout", "submitExtraData", "exit",
                "queryAntiAddiction"}) {
            assertTrue(m, user().isSupportMethod(m));
        }
        // The game center is not among the supported methods.
        assertFalse(user().isSupportMethod("showGameCenter"));
    }

    @Test
    public void selectServer() throws Exception {
        AppActivity a = launch();
        SDKParams p = params("serverID", "7");
        p.put("serverName", "S7");
        special(a, "Select_Server", p);
        // The function name matches regardless of case; with both serverID and serverName the
        // answer is "1".
        assertTrue(scriptsContain("onResult(2025122501,\"1\")"));
        special(a, "select_server", params("serverName", "S8"));
        // serverName alone answers "0".
        assertTrue(scriptsContain("onResult(2025122501,\"0\")"));
        special(a, "select_server", null);
        // Null params report nothing, so the count stays at 2.
        assertEquals(2, count("onResult(2025122501,"));
    }

    @Test
    public void gmStoreTopUp() throws Exception {
        AppActivity a = launch();
        String[][] cases = {{null, "GMStore"}, {"GMStore", "GMStore"},
            {"resourcesstore", "ResourcesStore"}, {"SuperDiscount", "SuperDiscount"}, {"x", "GMStore"}};
        for (int i = 0; i < cases.length; i++) {
            special(a, "gm_store", cases[i][0] == null ? null : params("type", cases[i][0]));
            assertEquals(cases[i][1], shadowOf(latestDialog()).getTitle().toString());
            latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // n is a final copy, because the lambda cannot capture the changing i.
            long n = i + 1;
            // Each confirm adds exactly one result, so after case i there are i + 1 of them.
            waitUntil(() -> count("onResult(2025122502,\"open game pay ui\")") == n);
        }
    }

    @Test
    public void submitExtraDataSendsRoleTypes() throws Exception {
        launch();
        for (int t = 1; t <= 5; t++) {
            UserExtraData d = new UserExtraData();
            d.setDataType(t);
            d.setRoleID("r" + t);
            if (t == 4) {
                d.setPower("50");
            }
            user().submitExtraData(d);
        }
        String s = "role data upload success:";
        // Only types 2, 3 and 4 are uploaded; power defaults to 1 unless it is set, as in type 4,
        // and vip and party take their defaults.
        assertEquals(List.of(s + "createrole for role r2 power 1 vip 1 party 暂无",
                s + "enterserver for role r3 power 1 vip 1 party 暂无",
                s + "levelup for role r4 power 50 vip 1 party 暂无"), logs("U8SDK", "role data upload"));
    }

    @Test
    public void payUnpaidThenPaid() throws Exception {
        launch();
        login("ann");
        PayParams p = new PayParams();
        p.setProductId("gem");
        p.setPrice(6);
        U8SDK.getInstance().pay(p);
        // The channel reports the order unpaid until the test switch marks it paid.
        waitUntil(() -> scriptsContain("onResult(11,\"sdk pay failed\")"));
        SuperHelper.geApi().setPaidForTest(true);
        U8SDK.getInstance().pay(p);
        waitUntil(() -> scriptsContain("onResult(10,\"sdk pay success\")"));
        List<String> pays = logs("SuperHelper", "pay game_order_sn=");
        assertEquals(2, pays.size());
        // The second log line carries the order id that p holds after the second pay.
        assertTrue(pays.get(1).startsWith("pay game_order_sn=" + p.getOrderID() + " "));
    }

    @Test
    public void lifecycleReachesChannel() throws Exception {
        launch();
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
        ShadowLog.clear();
        c.pause().stop().restart().resume();
        c.newIntent(new Intent("x"));
        c.configurationChange();
        // recreate yields pause, stop, save, destroy, create, start, restore and resume, in the
        // order listed below.
        c.recreate();
        shadowOf(c.get()).callOnActivityResult(3, Activity.RESULT_OK, null);
        c.get().onRequestPermissionsResult(4, new String[0], new int[0]);
        // ShadowLog was cleared after setup, so the first launch's events are not in the list; -1
        // is RESULT_OK.
        assertEquals(List.of("activity_pause", "activity_stop", "activity_restart", "activity_start",
                "activity_resume", "activity_newIntent", "activity_configurationChanged", "activity_pause",
                "activity_stop", "activity_save_instance_state", "activity_destroy", "activity_creat",
                "activity_start", "activity_restore_instance_state", "activity_resume",
                "activity_Result 3 -1", "activity_RequestPermissionsResult 4"), logs("SuperHelper", "activity_"));
    }
}
