package com.teltalia.caipu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;

import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test support: starts stubs/server once, on the port of the caipu.api.host setting (set by surefire), and
 * runs the main looper until the app's answers (OkHttp threads posting back to the main thread) have arrived.
 */
public final class StubBackend {

    private static StubServer server;

    private static int accounts;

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

    /** Runs the main looper, its clock going with real time, until done holds, or fails after twenty seconds (a loaded machine is slow). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /** Registers an account the server has not seen through the app's own auth manager and logs it in; returns it. */
    public static String signIn() {
        start();
        IUserAuthManager auth = ManagerFactory.instance(MainApplication.$).createUserAuthManager();
        AsyncManagerResult[] result = new AsyncManagerResult[1];
        String phone;
        do {
            // the server refuses a number it has seen: then the next one
            phone = String.format("139%08d", accounts++);
            result[0] = null;
            auth.regist(phone, "secret1", "secret1", "user" + phone.substring(7), r -> result[0] = r);
            waitFor(() -> result[0] != null);
        } while (!result[0].isSuccess());
        result[0] = null;
        auth.auth(phone, "secret1", r -> result[0] = r);
        waitFor(() -> result[0] != null);
        if (!auth.isAuth()) {
            throw new AssertionError("log in failed: " + result[0].getMessage());
        }
        return phone;
    }

    /** Lets a second pass: the app answers the same GET within a second from its cache. */
    public static void pastHttpCache() {
        long later = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > later);
    }
}
