package com.lc.haijiahealth;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The tests' side of the backend stand-in (stubs/server): started once a JVM, where the app's setting points. */
public final class Backend {
    private Backend() {
    }

    /** The stand-in's address, from the app's own setting. */
    public static String url() {
        return RuntimeEnvironment.getApplication().getString(R.string.server_url);
    }

    /** Starts stubserver.Main on the setting's port unless it already listens there. */
    public static synchronized void start() throws Exception {
        URI uri = URI.create(url());
        if (listening(uri)) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "-Dserver.port=" + uri.getPort(),
                "-cp", System.getProperty("java.class.path"), "stubserver.Main")
                .redirectErrorStream(true)
                .redirectOutput(new File("target/stub-server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 20_000;
        while (!listening(uri)) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the stand-in server did not start: see target/stub-server.log");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening(URI uri) {
        try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
