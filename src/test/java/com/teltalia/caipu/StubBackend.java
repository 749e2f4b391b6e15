package com.teltalia.caipu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test support: starts stubs/server once, on the port of the caipu.api.host setting (set by surefire), and
 * runs the main looper until the app's answers (OkHttp threads posting back to the main thread) have arrived.
 */
public final class StubBackend {

    private static StubServer server;

    private StubBackend() {
    }

    /** The running server; started on first use. Another sandbox of the same JVM may hold the port: then that one serves. */
    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(URI.create(System.getProperty("caipu.api.host")).getPort());
            } catch (BindException inUse) {
                return null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return server;
    }

    /** Idles the main looper until done holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
