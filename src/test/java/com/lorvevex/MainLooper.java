/*
 * Polls a condition while draining the main looper, for results that a worker thread posts back to
 * it.
 */
package com.lorvevex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work that ends on another thread has been handed back to it. */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up with an AssertionError 10 s after entry. The condition is checked right after a
        // first idle, so a condition that is already met returns without any sleep.
        long deadline = System.currentTimeMillis() + 10_000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            // The 10 ms sleep gives the other thread time to post before the next drain.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
