/*
 * Static helpers that AppTest imports. startBackend runs the backend as a child JVM once and
 * routes the app's HTTP through it as a proxy. launch and open build activities up to the visible
 * state. waitFor pumps the main looper while replies arrive on worker threads.
 */
package com.dev.dday;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

// The start (no test): the backend stand-in, then the app as Android starts it; prints the interests shown
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Static, so every test class in the same JVM shares the one process.
     */
    static Process backend;

    // runs stubs/Backend.java once; Java's proxy settings point the app's URLs at it
    static void startBackend() throws Exception {
        if (backend == null) {
            backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Backend.java", "0").start();
            // The child prints a line such as "port 51234", and substring(5) drops "port " to
            // leave 51234. readLine blocks until that line arrives, so the server is listening
            // before any test runs.
            System.setProperty("http.proxyPort", new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine().substring(5));
            System.setProperty("http.proxyHost", "127.0.0.1");
            // Kills the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        }
    }

    static Activity launch() throws Exception {
        return open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dev.dday"));
    }

    static Activity open(Intent intent) throws Exception {
        // The intent must name a component; setup drives the activity from create through resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
    }

    // runs the main thread until the condition holds, as the backend's answers come in
    static void waitFor(BooleanSupplier condition) throws Exception {
        // Gives up quietly after 100 rounds, about five seconds, so callers still assert
        // afterwards.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Sleeping lets the worker thread finish, and idleFor then runs what it posted to the
            // main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void start() throws Exception {
        startBackend();
        GridView grid = launch().findViewById(R.id.list);
        waitFor(() -> grid.getCount() > 0);
        for (int i = 0; i < grid.getCount(); i++) System.out.println(grid.getItemAtPosition(i));
    }
}
