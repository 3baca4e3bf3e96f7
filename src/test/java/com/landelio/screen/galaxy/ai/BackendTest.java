/*
 * Prepares every test that talks to the backend. Before each test it starts the backend on a free
 * port, points the app's API address and base_url at it, and clears cached state so nothing
 * carries over from an earlier test. It also gives helpers that run the main looper until a
 * condition holds and that hold or drain AsyncTask work.
 */
package com.landelio.screen.galaxy.ai;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.service.api.NService;
import com.landelio.screen.galaxy.ai.service.api.NServiceTop;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the tests that reach the backend: the stand-in runs on 127.0.0.1 and the app is pointed
 * at it through the premium helper's base_url setting; the app's static stores start empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

    @Before
    public void startBackend() throws Exception {
        // Retrofit delivers callbacks on the main thread, as the app expects, only on Android's VM:
        // it reads java.vm.name once, when its Platform class loads (Robolectric runs on HotSpot).
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            // Restored in finally, so the rest of the run sees the real VM name even if loading
            // the class fails.
            System.setProperty("java.vm.name", vm);
        }
        System.setProperty("base_url", "http://127.0.0.1:" + Backend.start(0));
        NServiceTop.BASE_URL = System.getProperty("base_url"); // as SplashActivity sets it at the start
        // Cleared so the next use does not find a service left from an earlier test.
        NService.service = null;
        // session and list are private static fields of Data, reset to null through reflection.
        for (String name : new String[] {"session", "list"}) {
            Field field = Data.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopBackend() {
        Backend.stop();
        // Removed so that a later test does not inherit this test's address.
        System.clearProperty("base_url");
    }

    /** Runs the main thread until the condition holds, for 10 s at most; returns the condition. */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep, each followed by idling the main looper: about 10 s
        // of real time plus the idle work.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Holds AsyncTask's serial executor, so that tasks queue behind, until the latch counts down. */
    public static CountDownLatch holdBackgroundTasks() {
        CountDownLatch hold = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so this blocking task holds its single slot.
        // Every task queued later waits until the latch counts down, and the caller must count it
        // down or those tasks never run.
        AsyncTask.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        return hold;
    }

    /** Waits, without running the main thread, until every task queued on AsyncTask so far has run. */
    public static void awaitBackgroundTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Because the executor is serial, this task runs only after all earlier ones. The method
        // fails after 10 s, for example while a hold is still closed.
        AsyncTask.execute(done::countDown);
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("background tasks still running");
    }
}
