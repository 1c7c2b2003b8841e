/*
 * init must run before a crash or a resend, since it installs the single instance as the default
 * handler and sets crashDir, which both saving and sending use. Reports are UTF-8 text files, one
 * per crash, each posted whole as one request.
 */
package com.ralbevel.ad.example.handler;

import android.content.Context;
import android.os.Build;

import com.ralbevel.ad.sdk.method.BaseMethod;
import com.ralbevel.ad.sdk.net.NetResponse;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.rx.subscriber.ErrorListener;
import com.ralbevel.ad.sdk.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * Keeps a report of every uncaught exception as a file under files/crash, then hands the crash on
 * to the handler that was installed before. Kept reports are sent to the server on the next start
 * and deleted once the server has taken them.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * The handler that was in place before init, or null, in which case nothing runs after the
     * report is saved.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private File crashDir;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        crashDir = new File(context.getFilesDir(), "crash");
        // A second init would otherwise store this object as its own predecessor, and
        // uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before the crash is passed on, so it exists even if the next
        // handler ends the process.
        saveReport(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveReport(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // The report is a header of time, device and thread name, then the stack trace, e.g.
        // "thread: main" followed by the exception line.
        String report = "time: " + BaseMethod.getCurrentTime()
                + "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nthread: " + thread.getName()
                + "\n" + trace;
        // If the folder cannot be made, opening the file throws and the report is lost after a log
        // line.
        crashDir.mkdirs();
        File file = new File(crashDir, "crash-" + System.currentTimeMillis() + ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("crash", e);
        }
    }

    public void sendPreviousReportsToServer() {
        // Null when the folder does not exist yet, as before the first crash, or cannot be read.
        File[] files = crashDir.listFiles();
        if (files == null) {
            return;
        }
        for (final File file : files) {
            byte[] data = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(data);
            } catch (IOException e) {
                Log.e("crash", e);
                // An unreadable file is skipped and stays on disk for a later call.
                continue;
            }
            AdEventReporter.reportCrash(new String(data, StandardCharsets.UTF_8), new ErrorListener<NetResponse<Object>>() {
                @Override
                public void onNext(NetResponse<Object> response) {
                    // Only code 200 deletes the file; any other code or an error leaves it to be
                    // sent again on a later call.
                    if (response.getCode() == 200) {
                        file.delete();
                    }
                }

                @Override
                public void onError(NetResponse response) {
                    Log.e("crash", "上报失败：" + response.getMessage());
                }
            });
        }
    }
}
