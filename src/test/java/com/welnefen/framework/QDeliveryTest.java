/*
 * Drives the QDeliveryHelper static entry points that the game script calls, and checks what
 * reaches three places: the scripts handed back through the engine bridge, the log lines of the
 * channel and U8 layers, and the alarm and notification services as Robolectric records them. Most
 * tests first call launch() from AppTestBase to build AppActivity with fresh U8 singletons. They
 * then poll with waitUntil, which idles the main looper until the expected script or log line
 * appears. Values the server issues per run, such as the user id, token and order id, are read
 * back from the U8SDK log through reply() and compared against.
 */
package com.welnefen.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.supersdk.presenter.SuperHelper;
import com.u8.sdk.base.api.IApiListener;
import com.u8.sdk.base.api.impl.RoleApi;
import com.welnefen.ts.push.QPushAlarmManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import testsupport.AppTestBase;

public class QDeliveryTest extends AppTestBase {

    // the plain base answers defaults and isInited follows init
    @Test
    public void plainBaseBeforeSetDelivery() {
        QDeliveryHelper.setDelivery(new QDelivery());
        assertFalse(QDeliveryHelper.isInited());
        // login() on the base changes nothing the helper reports, so getUserId() still gives the
        // empty string rather than null.
        QDeliveryHelper.login();
        assertEquals("", QDeliveryHelper.getUserId());
        QDeliveryHelper.init();
        assertTrue(QDeliveryHelper.isInited());
    }

    @Test
    public void loginGivesServerUserAndToken() throws Exception {
        launch();
        QDeliveryHelper.login();
        // Idling lets the channel's login dialog appear, so answerLogin finds it as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        answerLogin("ann");
        waitUntil(() -> scriptsContain("onLogin("));
        // The expected user and token come from the server's logged login reply, since the server
        // issues new ones on each run.
        JSONObject d = reply("/inner/user/login");
        // userID is a JSON number; prefixing "" turns it into the string form that getUserId()
        // returns, so 42 becomes "42".
        String uid = "" + d.getLong("userID");
        String token = d.getString("token");
        assertEquals(uid, QDeliveryHelper.getUserId());
        assertEquals(token, QDeliveryHelper.getToken());
        // The callback script carries both values as quoted arguments, in uid then token order.
        assertTrue(scriptsContain("QDeliveryCallback.onLogin(\"" + uid + "\",\"" + token + "\")"));
    }

    @Test
    public void payReachesChannelWithOrderId() throws Exception {
        launch();
        // login() from the base returns only once U8SDK holds a token, so the pay below runs for a
        // logged-in user.
        login("qd-bob");
        // AppTestBase.startServer sets this flag back to false before every test, so the paid
        // answer applies only within this test.
        SuperHelper.geApi().setPaidForTest(true);
        QDeliveryHelper.pay("{\"productId\":\"p1\",\"productName\":\"Gems\",\"price\":6,\"roleId\":\"r1\"}");
        // Result code 10 with the success text signals that the channel pay finished; only then is
        // the order-create reply looked up.
        waitUntil(() -> scriptsContain("QDeliveryCallback.onResult(10,\"sdk pay success\")"));
        String order = reply("/inner/order/create").getString("orderID");
        // The channel's log line must carry the server's orderID as game_order_sn, plus the
        // productId and price from the pay JSON, here p1 and 6.
        assertTrue(logged("SuperHelper", "pay game_order_sn=" + order + " good_id=p1 money=6"));
    }

    // JSON data becomes the channel's params; empty data reaches it as null params
    @Test
    public void callSpecialFuncWithJsonAndEmptyData() throws Exception {
        launch();
        QDeliveryHelper.callSpecialFunc("select_server", "{\"serverID\":\"1\",\"serverName\":\"S1\"}");
        // The result echoes the serverID from the data, "1", after the select_server result code.
        waitUntil(() -> scriptsContain("QDeliveryCallback.onResult(2025122501,\"1\")"));
        // Clearing matters twice. The regex below must match a line from the second call, and
        // scriptsContain reads the same log, so the first call's result would otherwise make the
        // final assertFalse fail.
        ShadowLog.clear();
        QDeliveryHelper.callSpecialFunc("select_server", "");
        waitUntil(() -> logged("U8SDK", "select_server params is null.*"));
        // With the log cleared, the absence of any script carrying that result code means the
        // empty-data call produced no result.
        assertFalse(scriptsContain("2025122501"));
    }

    @Test
    public void levelUpReachesChannelAndServer() throws Exception {
        launch();
        login("qd-cat");
        QDeliveryHelper.gameTrackEvent("levelup", "{\"dataType\":4,\"serverID\":1,\"serverName\":\"S1\","
                + "\"roleID\":\"r7\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}");
        waitUntil(() -> logged("U8SDK", "role data upload success"));
        // logged() matches the whole message, hence the .* on both sides of the role text.
        assertTrue(logged("U8SDK", ".*:levelup for role r7 .*"));
        // A one-slot array lets the anonymous listener hand its result out, because a captured
        // local must be effectively final.
        String[] roles = new String[1];
        RoleApi.fetchMyRoles(QDeliveryHelper.getUserId(), new IApiListener<String>() {
            public void onSuccess(String data) {
                roles[0] = data;
            }

            public void onFailed(int code, String msg) {
                // A failure also fills the slot, so the wait ends either way and a failed fetch
                // surfaces as a JSON error or a mismatch below.
                roles[0] = msg;
            }
        });
        waitUntil(() -> roles[0] != null);
        // The reply is a JSON array of this fresh user's roles, so the one role uploaded above is
        // the first entry.
        JSONObject role = new JSONArray(roles[0]).getJSONObject(0);
        assertEquals("r7", role.getString("roleID"));
        assertEquals("12", role.getString("roleLevel"));
    }

    // the script's readings come from the params file, the manifest and Utils
    @Test
    public void readings() throws Exception {
        launch();
        // Joining the three values with spaces lets one assertion show all of them on failure: app
        // id 1, channel id 1, version code 2.
        assertEquals("1 1 2", QDeliveryHelper.getAppId() + " " + QDeliveryHelper.getChannelId() + " "
                + QDeliveryHelper.getVersionCodeStr());
        // Only the length is fixed: 32 characters.
        assertEquals(32, QDeliveryHelper.getDeviceId().length());
        JSONObject d = new JSONObject(QDeliveryHelper.getDeviceInfo());
        int cores = Utils.getNumCores();
        // getDeviceInfo must report exactly what Utils computes, so Utils serves as the expected
        // source instead of numbers that would vary by host.
        assertEquals(cores + " " + Utils.getMaxCpuFreq(cores) + " " + Utils.getTotalRAMemory(),
                d.getInt("cores") + " " + d.getInt("maxCpuFreq") + " " + d.getInt("totalRam"));
        // Low power means fewer than 4 cores, or total RAM (in the unit Utils returns) below 3 <<
        // 20 = 3,145,728. A host with 8 cores and 16,000,000 therefore gives false.
        assertEquals(cores < 4 || Utils.getTotalRAMemory() < 3 << 20, QDeliveryHelper.isLowPowerModel());
        // the first "Hardware" line wins, else the first "model name" line, else ""
        String cpu = "";
        List<String> lines = Files.readAllLines(Paths.get("/proc/cpuinfo"));
        // Keys form the outer loop and the isEmpty guard stops later overwrites. The value is the
        // text after the first colon with leading whitespace dropped, so "model name\t: Foo CPU"
        // gives "Foo CPU". A matching line with no colon gives the whole line, since indexOf
        // returns -1 and -1 + 1 is 0.
        for (String key : new String[] {"Hardware", "model name"})
            for (String l : lines)
                if (cpu.isEmpty() && l.contains(key)) cpu = l.substring(l.indexOf(':') + 1).replaceFirst("^\\s+", "");
        assertEquals(cpu, Utils.getCpuName());
        assertEquals(cpu, d.getString("cpuName"));
    }

    @Test
    public void addNotifySchedulesOnceAndRepeating() throws Exception {
        AppActivity a = launch();
        // Taken before scheduling; assertAlarm allows 2000 ms of slack for the time that passes
        // until addNotify computes its trigger.
        long now = System.currentTimeMillis();
        // triggerOffset is in seconds, so 30 is expected at now + 30,000 ms; interval 0 makes it a
        // one-shot alarm.
        QDeliveryHelper.addNotify(notify(7, "once", 30, 0));
        // intervalAtMillis 5 is expected as a repeat of 5 × 60,000 = 300,000 ms, so the value is
        // read as minutes despite the key name.
        QDeliveryHelper.addNotify(notify(8, "daily", 60, 5));
        List<ScheduledAlarm> list = alarms(a).getScheduledAlarms();
        // Different ids give alarms with different request codes, so the second adds to the first
        // instead of replacing it.
        assertEquals(2, list.size());
        assertAlarm(list.get(0), 7, now + 30_000, 0);
        assertAlarm(list.get(1), 8, now + 60_000, 300_000);
    }

    // the fired alarm notifies only in the background; tapping opens the game
    @Test
    public void firedAlarmNotifiesInBackgroundAndTapOpensGame() throws Exception {
        AppActivity a = launch();
        QDeliveryHelper.addNotify(notify(7, "once", 30, 0));
        ScheduledAlarm alarm = alarms(a).peekNextScheduledAlarm();
        ShadowNotificationManager nm = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
        // The foreground case comes first: while this process is reported in front, the fired
        // alarm must post nothing.
        importance(a, RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Each send of the alarm's PendingIntent is followed by an idle, so its delivery runs
        // before the check.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, nm.size());
        // Cached importance counts as background, so the same alarm now posts.
        importance(a, RunningAppProcessInfo.IMPORTANCE_CACHED);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The notification id is the id from the notify JSON, 7, and the title and text come from
        // its title and text fields.
        Notification n = nm.getNotification(7);
        assertEquals("Energy", shadowOf(n).getContentTitle().toString());
        assertEquals("Full", shadowOf(n).getContentText().toString());
        // Sending the content intent simulates a tap; the activity started is the one named by
        // activityName.
        n.contentIntent.send();
        assertEquals(AppActivity.class.getName(),
                shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the same id scheduled again fires with its new text
        QDeliveryHelper.addNotify(notify(7, "once", 30, 0).replace("Energy", "Lunch"));
        // Importance is still cached from above, so this send posts too and replaces notification
        // 7 with the new title.
        alarms(a).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lunch", shadowOf(nm.getNotification(7)).getContentTitle().toString());
    }

    @Test
    public void removeNotifyCancelsOnlyThatAlarm() throws Exception {
        AppActivity a = launch();
        QDeliveryHelper.addNotify(notify(7, "once", 30, 0));
        QDeliveryHelper.addNotify(notify(8, "once", 60, 0));
        // piids lists the ids to cancel; 8 is not listed and must stay.
        QDeliveryHelper.removeNotify("{\"piids\":[7]}");
        List<ScheduledAlarm> list = alarms(a).getScheduledAlarms();
        assertEquals(1, list.size());
        // The remaining alarm's request code is its notify id.
        assertEquals(8, shadowOf(list.get(0).operation).getRequestCode());
        // cancelNotify removes a single alarm by id directly; with 8 gone, nothing is left.
        QPushAlarmManager.cancelNotify(a, 8);
        assertNull(alarms(a).peekNextScheduledAlarm());
    }

    @Test
    public void malformedNotifyJsonChangesNothing() throws Exception {
        AppActivity a = launch();
        // substring(9) drops the leading {"activit, so the text no longer parses and nothing may
        // be scheduled.
        QDeliveryHelper.addNotify(notify(7, "once", 30, 0).substring(9));
        assertNull(alarms(a).peekNextScheduledAlarm());
        QDeliveryHelper.addNotify(notify(7, "once", 30, 0));
        // The missing closing brace makes the remove request unparseable, so alarm 7 from the line
        // above must survive.
        QDeliveryHelper.removeNotify("{\"piids\":[7]");
        assertEquals(1, alarms(a).getScheduledAlarms().size());
    }

    /**
     * Builds the addNotify JSON with a fixed activity, ticker, title "Energy" and text "Full";
     * tests change the title with String.replace. offset and interval go into triggerOffset and
     * intervalAtMillis unconverted.
     */
    private static String notify(int id, String tag, int offset, int interval) {
        return "{\"activityName\":\"" + AppActivity.class.getName() + "\",\"ticker\":\"t\",\"title\":\"Energy\","
                + "\"text\":\"Full\",\"tag\":\"" + tag + "\",\"triggerOffset\":" + offset
                + ",\"intervalAtMillis\":" + interval + ",\"id\":" + id + "}";
    }

    /**
     * The request code carries the notify id and the trigger time is compared within 2000 ms. The
     * interval must match exactly, 0 for a one-shot.
     */
    private static void assertAlarm(ScheduledAlarm s, int id, long at, long interval) {
        assertEquals(id, shadowOf(s.operation).getRequestCode());
        assertEquals(AlarmManager.RTC_WAKEUP, s.type);
        assertEquals(at, s.triggerAtTime, 2000);
        assertEquals(interval, s.interval);
    }

    private static ShadowAlarmManager alarms(Context c) {
        return shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Makes ActivityManager report a single process, this package, at the given importance; the
     * foreground and background cases above depend on it.
     */
    private static void importance(Context c, int importance) {
        RunningAppProcessInfo p = new RunningAppProcessInfo(c.getPackageName(), 1, null);
        p.importance = importance;
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
    }

    /**
     * String.matches needs the regex to cover the whole message, so callers pad with .* where they
     * know only part of it.
     */
    private static boolean logged(String tag, String regex) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(i -> i.msg.matches(regex));
    }

    // the data of the U8 server's reply to path, as the U8 layer logged it
    private static JSONObject reply(String path) throws Exception {
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("U8SDK")) {
            // Looks for "<path>; result:" followed by the JSON; the first such line in log order
            // wins.
            int at = i.msg.indexOf(path + "; result:");
            if (at >= 0) {
                // 9 is the length of "; result:", so parsing starts right after the colon, and the
                // reply's data object is returned.
                return new JSONObject(i.msg.substring(at + path.length() + 9)).getJSONObject("data");
            }
        }
        // If no line matches, the test fails here with the path named.
        throw new AssertionError("no reply from " + path);
    }
}
