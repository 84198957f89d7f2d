/*
 * Checks QSentryHelper's Sentry setup on a bare Cocos2dxActivity: the DSN comes from
 * sentry_dsn_cache.txt in the files dir, and the environment comes from assets/envConfig.json.
 * Each test re-initialises through init(), which closes Sentry, resets the singleton last-run
 * crash state and rewrites the DSN cache before calling QSentryHelper.init, because init reads
 * both. Log handling runs through two files, persentLog.txt for the current run and savedLog.txt
 * for the previous one, and through the beforeSend callback. The tests call that callback
 * directly, so no event is transmitted.
 */
package com.welnefen.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.res.AssetManager;

import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryCrashLastRunState;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import io.sentry.protocol.Mechanism;
import io.sentry.protocol.SentryException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

public class QSentryHelperTest extends AppTestBase {

    /**
     * A plain engine activity built fresh for each test; its files dir holds the DSN cache and
     * both log files.
     */
    private Cocos2dxActivity act;
    private File dir;

    @Before
    public void setUp() {
        // Runs reset() first as well, so Sentry state left by another test class or by launch()
        // does not carry over.
        reset();
        act = Robolectric.buildActivity(Cocos2dxActivity.class).create().get();
        dir = act.getFilesDir();
    }

    @After
    public void reset() {
        // Sentry and SentryCrashLastRunState are process-wide, so both are cleared after each test
        // as well as before.
        Sentry.close();
        SentryCrashLastRunState.getInstance().reset();
    }

    @Test
    public void appStartSetsUpSentryFromAssetAndDsnCache() throws Exception {
        // launch() writes the DSN cache and builds AppActivity, whose startup runs the Sentry
        // setup; "development" is the envName from the app's envConfig.json asset.
        launch();
        SentryOptions o = Sentry.getCurrentScopes().getOptions();
        assertEquals("development", o.getEnvironment());
        assertEquals(dsn(), o.getDsn());
    }

    @Test
    public void envIsNullWhenAssetMissingOrMalformed() throws Exception {
        // A missing asset, truncated JSON and JSON without envName all give the four-letter string
        // "null", not a null reference.
        assertEquals("null", env(null));
        assertEquals("null", env("{\"envName\": "));
        assertEquals("null", env("{\"name\": \"qa\"}"));
    }

    @Test
    public void initSavesLogAfterCrashOrUnknownAndEmptiesItAfterCleanRun() throws Exception {
        File cur = new File(dir, "persentLog.txt");
        // With no current log present, init creates none.
        init(dsn(), false);
        assertFalse(cur.exists());
        writeFile(cur, "run1");
        // Last run not crashed: the current log is emptied and nothing is saved.
        init(dsn(), false);
        assertEquals("", read(cur));
        assertFalse(new File(dir, "savedLog.txt").exists());
        writeFile(cur, "run2");
        // Last run crashed: the current log's text is copied to savedLog.txt.
        init(dsn(), true);
        assertEquals("run2", read(new File(dir, "savedLog.txt")));
        writeFile(cur, "run3");
        // an empty DSN disables Sentry, which then can't tell whether the last run crashed
        init("", false);
        assertNull(Sentry.isCrashedLastRun());
        // An unknown crash state also saves, so run3 replaces the earlier run2 copy.
        assertEquals("run3", read(new File(dir, "savedLog.txt")));
    }

    @Test
    public void beforeSendPutsSavedLogTailOnCrashesOnly() throws Exception {
        SentryOptions o = init(dsn(), false);
        // A crash event with no savedLog.txt gets a fixed message instead of log text.
        assertEquals("Can't Read Log File, File Not Exist", send(o, crashed()).getMessage().getMessage());
        // p is a 34-character logcat-style prefix, which the message must not contain.
        String p = "01-02 03:04:05.678 12 34 E cocos: ";
        String b = "b".repeat(7990);
        writeFile(new File(dir, "savedLog.txt"), p + "a".repeat(100) + "\n" + b + p + "end");
        writeFile(new File(dir, "persentLog.txt"), "current");
        // With both prefixes stripped, the log is 100 + 1 + 7990 + 3 = 8094 characters. The
        // expected message is the last 8000 of them: six a's, the newline, all the b's and "end".
        assertEquals("aaaaaa\n" + b + "end", send(o, crashed()).getMessage().getMessage());
        // Handling a crash event also empties the current log.
        assertEquals("", read(new File(dir, "persentLog.txt")));
        // An event without an unhandled exception passes through with no message or fingerprint
        // added.
        SentryEvent plain = send(o, new SentryEvent());
        assertNull(plain.getMessage());
        assertNull(plain.getFingerprints());
    }

    @Test
    public void setScopeTagsEachKeyAndIgnoresBadJson() throws Exception {
        init(dsn(), false);
        // Each key becomes a tag with its value as a string, so 3 becomes "3".
        QSentryHelper.setScope("{\"uid\":\"7\",\"lv\":3}");
        // Truncated JSON is ignored, and the tags set above stay.
        QSentryHelper.setScope("{\"x\":");
        Map<String, String> tags = new HashMap<>();
        Sentry.configureScope(s -> tags.putAll(s.getTags()));
        assertEquals(Map.of("uid", "7", "lv", "3"), tags);
    }

    @Test
    public void scriptErrorIsSentAsMessageEventGroupedByText() throws Exception {
        SentryOptions o = init(dsn(), false);
        SentryOptions.BeforeSendCallback app = o.getBeforeSend();
        List<SentryEvent> sent = new ArrayList<>();
        // Wraps the helper's beforeSend to keep the event it returns, then returns null so the
        // event is dropped instead of transmitted.
        o.setBeforeSend((e, h) -> {
            sent.add(app.execute(e, h));
            return null;
        });
        QSentryHelper.sentryReportScriptError("TypeError: x");
        // The event must already have passed beforeSend by the time the report call returns.
        assertEquals(1, sent.size());
        assertEquals("TypeError: x", sent.get(0).getMessage().getFormatted());
        // The fingerprint is Sentry's default grouping plus the error text, so different script
        // errors group apart.
        assertEquals(List.of("{{ default }}", "TypeError: x"), sent.get(0).getFingerprints());
    }

    private String dsn() {
        // Points Sentry at the U8Server from AppTestBase; the key and project 1 only need to form
        // a valid DSN.
        return "http://key@127.0.0.1:" + server.getPort() + "/1";
    }

    /**
     * Order matters: the crash flag and the DSN cache must be in place before QSentryHelper.init
     * reads them. An empty dsn writes an empty cache file.
     */
    private SentryOptions init(String dsn, boolean crashed) throws Exception {
        reset();
        if (crashed) {
            SentryCrashLastRunState.getInstance().setCrashedLastRun(true);
        }
        writeFile(new File(dir, "sentry_dsn_cache.txt"), dsn);
        QSentryHelper.init(act);
        return Sentry.getCurrentScopes().getOptions();
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    private static SentryEvent send(SentryOptions o, SentryEvent e) {
        // Runs only the installed callback; an event the callback drops comes back as null.
        return o.getBeforeSend().execute(e, new Hint());
    }

    private static SentryEvent crashed() {
        // A mechanism marked unhandled is what makes beforeSend treat the event as a crash.
        Mechanism m = new Mechanism();
        m.setHandled(false);
        SentryException x = new SentryException();
        x.setMechanism(m);
        SentryEvent e = new SentryEvent();
        e.setExceptions(List.of(x));
        return e;
    }

    /**
     * Builds a temporary zip holding either assets/envConfig.json with the given text or, for
     * null, only an unrelated asset. It then reads the environment through an activity whose
     * getAssets returns that zip.
     */
    private static String env(String json) throws Exception {
        File zip = File.createTempFile("assets", ".apk");
        zip.deleteOnExit();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry(json == null ? "assets/other.json" : "assets/envConfig.json"));
            z.write(json == null ? new byte[0] : json.getBytes());
        }
        AssetManager am = new AssetManager();
        am.addAssetPath(zip.getPath());
        return QSentryHelper.tryGetEnvStringFromConfigFile(new Cocos2dxActivity() {
            @Override
            public AssetManager getAssets() {
                return am;
            }
        });
    }
}
