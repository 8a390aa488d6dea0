package com.almevex.quickquotes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gun0912.tedpermission.provider.TedPermissionProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubs.QuotesServer;

/**
 * Runs each test against the stub quotes server (stubs/) on a free port of this machine, reached as the JVM's
 * HTTP proxy the way the app's start reaches it, with the test's own data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String QUOTES = "user demo secret\n[GOLD]\nGOLD 100\nSILVER 200\nCOPPER 300\n*Gold firm\n[CURRENCY]\nUSDINR 83\n";
    static final String LOGGED_IN = "username=demo&password=secret&imei=1";

    protected Path data;
    private HttpServer server;

    @Before
    public void startHost() throws Exception {
        data = Files.createTempFile("quotes", ".txt");
        Files.writeString(data, QUOTES);
        server = QuotesServer.start(0, data);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // a device creates the manifest's providers before the app starts; Robolectric does not
        Robolectric.setupContentProvider(TedPermissionProvider.class);
        AppUtils.CURRENT_GROUP = "";
        AppUtils.Default_GROUP = "";
        AppUtils.CREDENTIALS = LOGGED_IN;
        AppUtils.playAlertSound = false;
    }

    @After
    public void stopHost() throws Exception {
        server.stop(0);
        Files.delete(data);
    }

    /** Runs the main looper's due work until the condition holds (the app answers from its own threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
