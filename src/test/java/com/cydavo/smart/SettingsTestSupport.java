package com.cydavo.smart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.AccountEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubserver.CloudServer;

/**
 * The settings tests' host part: one stand-in server for the JVM, an account registered on it and signed in as
 * the app stores a sign-in, a bounded wait that lets the main looper deliver Volley's replies, and a tap on a row
 * of the list dialog a screen shows.
 */
public final class SettingsTestSupport {
    private static CloudServer server;

    private SettingsTestSupport() {
    }

    /** The server (started once), with the app pointed at it. */
    public static synchronized CloudServer server() throws IOException {
        if (server == null) {
            server = new CloudServer(0, Files.createTempDirectory("settings-cloud").toFile());
            server.setVerbose(false);
            server.start();
        }
        System.setProperty("cloud.server", server.baseUrl());
        return server;
    }

    /** Registers a new account on the server and stores it as signed in (AppSettings); returns its session id. */
    public static String signIn() throws IOException {
        String email = "settings-" + System.nanoTime() + "@example.com";
        URL url = new URL(server().baseUrl() + "/user/register");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("PUT");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"pwd\":\"secret1\"}").getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data;
        try (InputStream in = connection.getInputStream()) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data");
        }
        AccountEntity account = new AccountEntity();
        account.setEmail(email);
        account.setAccount(data.get("account").getAsString());
        account.setUuid(data.get("uuid").getAsString());
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);
        return account.getUuid();
    }

    /** Idles the main looper until the condition holds (at most 10 s of real time), and fails if it never does. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the row at position in the list of the dialog shown last (ListDialogFragment). */
    public static void pickInDialog(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.list_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
