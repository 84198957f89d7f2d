/*
 * post queues each request on a shared cached thread pool, where doPost builds the form body,
 * writes it and reads the reply. A null body marks every kind of failure, and one main-thread step
 * turns the outcome into the matching listener call. One instance is shared once getInstance has
 * made it.
 */
package com.u8.sdk.base.http;

import android.os.Handler;
import android.os.Looper;

import com.u8.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Form-encoded POSTs, sent off the main thread. The listener is called on the main thread:
 * onSuccess with the body for HTTP 200, onFail for any other status or an exception.
 */
public class HttpClient {

    private static HttpClient instance;

    /**
     * A cached pool reuses idle threads and makes new ones as needed, so posts don't wait on each
     * other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void post(final String url, final Map<String, String> params, final IHttpClientListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null when doPost throws or returns null, so both cases end in onFail.
                String body = null;
                try {
                    body = doPost(url, params);
                } catch (Exception e) {
                    Log.e("U8SDK", "http post failed. url:" + url, e);
                }
                final String result = body;
                // Each result goes through a Handler on the main looper, so the listener may touch
                // the UI; the worker task ends after posting.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the body of an HTTP 200 reply, null for any other status.
     */
    private String doPost(String url, Map<String, String> params) throws Exception {
        // Keys and values are URL-encoded as UTF-8 and joined with & in the map's own order. For
        // example, a LinkedHashMap of a="x y" and b="1" gives a=x+y&b=1. A null key or value
        // throws here and ends in onFail.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append("&");
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Connecting, and each wait for reply data, may take up to 10 seconds before an
            // exception ends the request in onFail.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();

            int status = conn.getResponseCode();
            // Any other status, other 2xx codes included, gives null and so onFail; the error body
            // is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                Log.e("U8SDK", "http post failed. url:" + url + "; status:" + status);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int n;
            while ((n = in.read(buff)) != -1) {
                body.write(buff, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on success, on a non-200 status and on exceptions alike, releasing the
            // connection.
            conn.disconnect();
        }
    }
}
