package com.ralbevel.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbevel.ad.sdk.net.report.AdEventReporter;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mediation.MediationServer;

/**
 * The mediation server stand-in, started once per test sandbox, and a wait on the main looper.
 */
public final class TestServer {

    private static MediationServer server;

    private static int port;

    /**
     * Call from @BeforeClass, before the application starts and the SDK builds its client. After
     * stop() it comes back on the same port.
     */
    public static synchronized MediationServer start() throws IOException {
        if (server == null) {
            server = new MediationServer(MediationServer.DATA_FILE, port);
            port = server.getPort();
            System.setProperty(AdEventReporter.SERVER_URL_PROPERTY, "http://127.0.0.1:" + port);
        }
        return server;
    }

    public static synchronized void stop() {
        server.stop();
        server = null;
    }

    public static boolean received(String path, String text) {
        return server.reports.stream().anyMatch(line -> line.startsWith(path) && line.contains(text));
    }

    /** Runs the main looper, its clock 50 ms ahead for each 10 ms waited, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
