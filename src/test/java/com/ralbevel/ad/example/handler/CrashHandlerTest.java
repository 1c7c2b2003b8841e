/*
 * Checks the crash handler's round trip. An uncaught exception is written as one file under the
 * app's "crash" folder and passed on to the handler that was default before init. A later send
 * posts it to /report/crash and deletes the file.
 */
package com.ralbevel.ad.example.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralbevel.ad.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void crashIsKeptThenSentAndDeletedAtNextStart() {
        List<Throwable> passedOn = new ArrayList<>();
        // Set before init so that init takes this recorder as the handler to pass crashes on to,
        // letting the test see the exception instead of the process ending.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        RuntimeException crash = new IllegalStateException("crash-for-test-42");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn.get(0));
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
        assertEquals(1, dir.listFiles().length);
        // The send is asynchronous, so both the server report and the emptied folder are waited
        // for.
        CrashHandler.getInstance().sendPreviousReportsToServer();
        TestServer.waitFor(() -> TestServer.received("/report/crash", "crash-for-test-42"));
        TestServer.waitFor(() -> dir.listFiles().length == 0);
    }
}
