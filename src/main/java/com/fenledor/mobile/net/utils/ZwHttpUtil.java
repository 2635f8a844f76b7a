/*
 * Sends POST requests to the zw_server_url meta-data value joined with a path, on worker threads,
 * and delivers each result to a ZwHttpCallback on the main thread. postText sends a body as plain
 * text, and postMap sends a map as form fields built by AESCBCUtils.asUrlParams; postChannelText
 * and post only forward to them. The reply text is parsed with Gson into the type argument of the
 * callback's class. A non-200 status or any exception ends in onFailed instead of onSuccess.
 */
package com.fenledor.mobile.net.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.utils.AESCBCUtils;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求工具. POSTs to the server setting + path off the main thread; the JSON answer is parsed
 * into the callback's type argument and the callback runs on the main thread.
 */
public class ZwHttpUtil {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static ZwHttpUtil instance;
    /**
     * At most two requests run at once; later ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so onSuccess and onFailed always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static ZwHttpUtil getInstance() {
        if (instance == null) {
            instance = new ZwHttpUtil();
        }
        return instance;
    }

    /**
     * Sends the body as given; initSDK passes the URL-safe Base64 of its encrypted parameters
     * here.
     */
    public <T> void postText(String path, String body, ZwHttpCallback<T> callback) {
        request(path, "text/plain; charset=UTF-8", body, callback);
    }

    public <T> void postChannelText(String path, String body, ZwHttpCallback<T> callback) {
        postText(path, body, callback);
    }

    /**
     * Values are URL-encoded but not encrypted, and they are written in the map's own iteration
     * order.
     */
    public <T> void postMap(String path, Map<String, String> map, ZwHttpCallback<T> callback) {
        request(path, "application/x-www-form-urlencoded; charset=UTF-8", AESCBCUtils.asUrlParams(map), callback);
    }

    public <T> void post(String path, Map<String, String> map, ZwHttpCallback<T> callback) {
        postMap(path, map, callback);
    }

    private <T> void request(String path, final String contentType, final String body, final ZwHttpCallback<T> callback) {
        // The base is read on the calling thread for each request and joined directly with the
        // path. Paths such as sdk/init have no leading slash, so the base is expected to end with
        // one. A missing value gives a URL starting with "null", which fails on the worker and
        // reaches onFailed.
        final String url = ZwSDKTools.getMetaData(ZwBaseInfo.gContext, "zw_server_url") + path;
        executor.execute(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                // Allows 15 seconds each for connecting and for reading; a timeout throws and is
                // reported through onFailed.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                // The output stream is closed before getResponseCode, which completes the request
                // body.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                // Only 200 counts as success; any other status, including other 2xx codes such as
                // 201, fails without the body being read.
                if (status != HttpURLConnection.HTTP_OK) {
                    fail(callback, "网络请求失败，" + status);
                    return;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        bytes.write(buf, 0, n);
                    }
                }
                String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                // Takes T from the callback class's generic superclass: for new
                // ZwHttpCallback<InitBean>() { ... } this is InitBean. A callback class without a
                // concrete type argument there makes the cast throw, which ends in onFailed.
                Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                // An empty body makes Gson return null, which is passed on to onSuccess. Malformed
                // JSON throws and goes to onFailed.
                final T result = gson.fromJson(text, type);
                handler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                Log.e("fenledor", path + " failed: " + e);
                // Connection, parse and cast failures all land here. When the exception has no
                // message, its toString is used instead.
                fail(callback, e.getMessage() != null ? e.getMessage() : e.toString());
            } finally {
                // Runs after success and failure alike, so every request releases its connection.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    /**
     * Posts to the main thread, so failures found on a worker reach the callback on the same
     * thread as successes.
     */
    private <T> void fail(final ZwHttpCallback<T> callback, final String msg) {
        handler.post(() -> callback.onFailed(msg));
    }
}
