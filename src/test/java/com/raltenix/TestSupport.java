package com.raltenix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Config;
import com.firebase.client.Firebase;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: what the database stand-in (stubs/firebase, started by stubs/with-stubs.sh) holds,
 * a fresh database client as at a new start of the app, waiting on the main looper, and taps.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Drops the client's connection and cache, so the next activity reads the server anew. */
    public static void freshClient() throws Exception {
        Firebase.goOffline();
        // The client refuses a new default config once one is in use; a new start of the app has one.
        Field defaultConfig = Firebase.class.getDeclaredField("defaultConfig");
        defaultConfig.setAccessible(true);
        defaultConfig.set(null, new Config());
    }

    public static void setData(String json) throws Exception {
        put("/.json", json);
    }

    public static void setReadAllowed(boolean allowed) throws Exception {
        put("/.settings/rules.json", "{\"rules\":{\".read\":" + allowed + ",\".write\":true}}");
    }

    private static void put(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://video-feed.example" + path).openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            in.readAllBytes();
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row of a list as a finger would, through the list's touch listeners. */
    public static void tapRow(RecyclerView list, int row) {
        waitFor(() -> list.getChildCount() > row);
        View child = list.getChildAt(row);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
