package com.dordefen.carlife;

import android.os.Looper;

import com.dordefen.stubs.server.ReplacementServer;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once per test run, on a free port, and points the app's one
 * server setting (CarLifeUtil.DOMAIN_URL) at it before the application is created.
 */
public final class TestServer {
    private static ReplacementServer server;

    private TestServer() {
    }

    public static synchronized ReplacementServer get() {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("carlife.domain", server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The value of a request whose answer is delivered on the main thread. */
    public static <T> T await(Single<T> single) {
        TestObserver<T> observer = single.test();
        waitUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        if (observer.errorCount() > 0) {
            throw new AssertionError(observer.errors().get(0));
        }
        return observer.values().get(0);
    }
}
