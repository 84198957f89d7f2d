/*
 * Sets up Sentry crash reporting for a Cocos2d-x activity and attaches the tail of the app's own
 * log file to crash events. init reads the DSN from a cache file in the writable path and the
 * environment name from an asset JSON file. It then decides which log file to keep: after a clean
 * previous run it truncates the present log, and otherwise it copies the present log to the saved
 * log. The beforeSend hook puts that saved log into crashed events and then truncates the present
 * log. setScope and sentryReportScriptError add tags and message events once init has run.
 */
package com.welnefen.framework;

import android.content.res.AssetManager;
import android.util.Log;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class QSentryHelper {
    /**
     * Cache file in the writable path whose whole contents, trailing whitespace included, become
     * the DSN.
     */
    static final String DSN_CACHE_FILE       = "sentry_dsn_cache.txt";
    static final String SENTRY_TAG           = "Sentry";
    static final String WARNING_SEND_EVENT   = "Sentry Sending a crash event : ";
    static final String WARNING_SEND_SCRIPT_ERROR  = "Sentry Sending a script exception !";
    /**
     * Matches a logcat-style line prefix: month-day, time with fractional seconds, two numeric
     * ids, a one-letter level, and a tag followed by colon and space.
     */
    static final String LOG_PATTERN          = "\\d+\\-\\d+\\ \\d+:\\d+:\\d+\\.\\d+\\ \\d+\\ \\d+\\ [A-Z]\\ [^:]+:\\ ";
    static final String LOG_FILE_RESET       = "reset log file";
    static final String LOG_FILE_PRESENT     = "persentLog.txt";
    static final String LOG_FILE_SAVED       = "savedLog.txt";
    /**
     * Length cap in chars; getAppLogs keeps only the last this-many chars of the log.
     */
    static final short  MAX_LENGTH_OF_SENTRY_MSG = 8000;
    static final String NO_FILE_REPORT_STRING = "Can't Read Log File, File Not Exist";
    /**
     * Used as the DSN when the cache file does not exist or reading it throws.
     */
    static final String DEFAULT_DSN          = "http://SENTRY_PUBLIC_KEY@sentry.example:9000/2";
    /**
     * 120000 ms, so a session ends after two minutes in the background.
     */
    static final int DEFAULT_TRACKING_INTERVAL     = 120000;
    /**
     * A rate of 1.0 sends every trace.
     */
    static final double DEFAULT_SAMPLE_RATE          = 1.0;

    /**
     * Reads the saved or present log, removes each logcat prefix, and keeps the tail. Example:
     * 10000 chars after stripping gives reportLength 2000, so substring keeps chars 2000 to 9999.
     * A missing file yields the short NO_FILE_REPORT_STRING unchanged.
     */
    private static String getAppLogs(boolean isSavedFile) {
        String strBuff = readStringFromFile(Cocos2dxHelper.getWritablePath() + File.separatorChar + ( isSavedFile ? LOG_FILE_SAVED: LOG_FILE_PRESENT ), NO_FILE_REPORT_STRING);
        // strip logcat line prefixes and keep only the tail that fits into a Sentry message
        strBuff = strBuff.replaceAll(LOG_PATTERN, "");
        int  reportLength =  strBuff.length() > MAX_LENGTH_OF_SENTRY_MSG ?  strBuff.length() - MAX_LENGTH_OF_SENTRY_MSG : 0;
        strBuff = strBuff.substring(reportLength);
        return strBuff;

    }

    public static void init(Cocos2dxActivity activity){
        SentryAndroid.init(activity,new Sentry.OptionsConfiguration<SentryAndroidOptions>() {
            @Override
            public void configure(SentryAndroidOptions options) {
                // Crashed events lose their own message and get the saved log instead, and the
                // present log is then cleared for the new run. Other events keep their message.
                // Their fingerprint is Sentry's default grouping plus the message text, so
                // messages with different text group apart.
                options.setBeforeSend((event, hint) -> {
                    if (event.isCrashed()) {
                        Message message = new Message();
                        message.setMessage(getAppLogs(true));
                        event.setMessage(message);
                        resetLogFile();
                    }    else {
                        Message msg = event.getMessage();
                        if (msg != null) {
                            // Message has no toString of its own: take its text, formatted first.
                            event.setFingerprints(Arrays.asList( "{{ default }}", msg.getFormatted() != null ? msg.getFormatted() : msg.getMessage() ));
                        }
                    }
                    return event;
                });
                String dsn = DEFAULT_DSN;
                String dsnCacheFilePath = Cocos2dxHelper.getWritablePath() + File.separatorChar + DSN_CACHE_FILE;
                // Only a missing file makes readStringFromFile return the default. An existing
                // empty file gives an empty DSN.
                try {
                    dsn = readStringFromFile(dsnCacheFilePath, DEFAULT_DSN);
                }catch (Exception e) {
                    e.printStackTrace();
                    dsn = DEFAULT_DSN;
                }finally {
                    options.setDsn(dsn);
                    // Gives the literal string "null" when envConfig.json cannot be read or
                    // parsed.
                    String buildProductFlavor =  tryGetEnvStringFromConfigFile(activity);
                    options.setEnvironment(buildProductFlavor);
                    options.setTracesSampleRate(DEFAULT_SAMPLE_RATE);
                    options.setSessionTrackingIntervalMillis(DEFAULT_TRACKING_INTERVAL);
                    options.setEnableAutoSessionTracking(true);
                }

            }
        });
        // isCrashedLastRun may return null when the result is unknown. Boolean.FALSE.equals sends
        // null and true to the copy branch, so the present log is truncated only after a known
        // clean run.
        if(Boolean.FALSE.equals(Sentry.isCrashedLastRun())){
            resetLogFile();
        }else {
            copyFile(Cocos2dxHelper.getWritablePath() + File.separatorChar + LOG_FILE_PRESENT, Cocos2dxHelper.getWritablePath() + File.separatorChar + LOG_FILE_SAVED);
        }
    }

    /**
     * Every top-level JSON key becomes a Sentry tag. If parsing fails, no tags are set. If one
     * value fails, the tags set before it stay and the keys after it are skipped.
     */
    public static void setScope( String json ){
        Sentry.configureScope(scope->{
            try {
                JSONObject jsonObj =  new JSONObject(json);
                Iterator<String> it = jsonObj.keys();
                while (it.hasNext()){
                    String key = it.next();
                    scope.setTag( key, jsonObj.getString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private static void printLog(String msg ){
        Log.d( SENTRY_TAG ,msg);
    }

    /**
     * Truncates the present log to zero length; it does not create the file when it is missing.
     */
    private static void resetLogFile(){
        printLog( LOG_FILE_RESET );
        try {
            String  file =  Cocos2dxHelper.getWritablePath() + File.separatorChar + LOG_FILE_PRESENT;
            File logFile = new File( file );
            if( logFile.exists() ){
                FileWriter fw = new FileWriter( logFile );
                fw.write( "" );
                fw.flush();
                fw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLastEventID(){
        return "";
    }

    /**
     * Sent as a plain message event, so beforeSend takes the non-crash branch and fingerprints it
     * by its text.
     */
    public static void sentryReportScriptError( String inputStr ) {
        printLog(WARNING_SEND_SCRIPT_ERROR);
        Sentry.captureMessage( inputStr );
    }

    /**
     * Overwrites out with the source bytes. A missing or empty source is skipped, so the saved log
     * keeps its earlier contents.
     */
    private static void copyFile( String src, String out ) {
        File sourceFile = new File(src);
        if( sourceFile.exists() ){
            try{
                Long fileLength = sourceFile.length();
                if( fileLength.intValue() != 0 ){
                    byte[] buff = new byte[fileLength.intValue()];
                    FileInputStream inputStream = new FileInputStream(src);
                    inputStream.read( buff );
                    inputStream.close();
                    FileOutputStream fileOutputStream = new FileOutputStream(out);
                    fileOutputStream.write( buff,0,fileLength.intValue() );
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Decodes the bytes with the platform default charset. The default string is returned only
     * when the path does not exist.
     */
    private static String readStringFromFile(String path, String defaultString){
        File fileFromLocalPath = new File(path);
        if (fileFromLocalPath.exists()) {
            Long fileLength = fileFromLocalPath.length();
            byte[] fileBytes = new byte[fileLength.intValue()];

            try {
                FileInputStream in = new FileInputStream(fileFromLocalPath);
                in.read(fileBytes);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new String(fileBytes);
        }else {
            return defaultString;
        }
    }

    static final String ENV_FILE_PATH = "envConfig.json";

    /**
     * Joins the asset's lines with no separator, parses them as JSON and returns the "envName"
     * string. A missing asset, bad JSON or a missing key all lead to the same "null" result, which
     * is also logged.
     */
    public  static String tryGetEnvStringFromConfigFile(Cocos2dxActivity activity){
        StringBuilder builder = new StringBuilder();
        String envString;
        try {
            AssetManager assetsMgr = activity.getAssets();
            InputStream inputStream = assetsMgr.open(ENV_FILE_PATH);
            BufferedReader bf = new BufferedReader(new InputStreamReader( inputStream ));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append( line );
            }
            bf.close();
            JSONObject result =new JSONObject(builder.toString().trim());
            envString = result.getString("envName");

        }catch (Exception exception){
            exception.printStackTrace();
            builder.delete(0,builder.length());
            envString = "null";
        }
        printLog( envString );
        return envString;
    }
}
