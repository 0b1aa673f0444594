package com.dalbenia.kbschool;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Starts the school server stand-in on the port that the app's service_url_api setting names. */
public class ServerRule extends ExternalResource {
    public SchoolServer server;

    @Override
    protected void before() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.service_url_api);
        int port = URI.create(url).getPort();
        // Another run on this machine may hold the port for a while: wait for it rather than fail.
        for (int i = 0; server == null; i++) {
            try {
                server = SchoolServer.start(port);
            } catch (java.net.BindException e) {
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Clicks the view, waits for the app's alert dialog (dialog_alert), reads its text and presses its OK. */
    public static String alertAfterClick(View view) throws InterruptedException {
        ShadowDialog.reset();
        view.performClick();
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.alert_text) != null);
        Dialog dialog = shownDialog();
        String text = ((TextView) dialog.findViewById(R.id.alert_text)).getText().toString();
        dialog.findViewById(R.id.ok_alert_dialog).performClick();
        return text;
    }

    /** Waits for the answer, runs the main looper a second more, then checks that no app alert (dialog_alert) shows. */
    public static void assertNoAlertAfter(BooleanSupplier answered) throws InterruptedException {
        waitFor(answered);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.alert_text) == null);
    }

    /** Whether the app waits for an answer of the server: OkHttp names a running call's thread by the server's address. */
    public static boolean asking() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http://127.0.0.1:8086/")) {
                return true;
            }
        }
        return false;
    }

    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Steps that may throw, for withDroppedConnections. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app's school API (schoolApiUrlKey) pointed at a local socket that drops each connection. */
    public static void withDroppedConnections(Steps steps) throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE);
        String schoolApiUrl = prefs.getString("schoolApiUrlKey", "");
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try {
                    while (true) {
                        dropping.accept().close();
                    }
                } catch (IOException closed) {
                }
            }).start();
            prefs.edit().putString("schoolApiUrlKey", "http://127.0.0.1:" + dropping.getLocalPort() + "/").commit();
            steps.run();
        } finally {
            prefs.edit().putString("schoolApiUrlKey", schoolApiUrl).commit();
        }
    }
}
