/*
 * Drives the splash screen under Robolectric against StubBackend and checks two results: the app
 * manager ends up with a config of version 1.0 fetched from the server, and the splash then starts
 * HomeActivity, which is built from that same intent to show it opens. Both the config fetch and
 * the delayed start are asynchronous, so each is polled through StubBackend.waitFor rather than
 * asserted at once. Screens.freshProcess runs before the home screen is built and again after
 * every test.
 */
package com.teltalia.caipu.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the splash loads the config and opens the home screen after its delay. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Runs after each test so that no screen or process state left by one test is seen by the
     * next.
     */
    @After
    public void leaveNoScreenBehind() {
        Screens.freshProcess();
    }

    @Test
    public void splashOpensHome() {
        StubBackend.start();
        assertNotNull("MainApplication from the manifest sets up the app's manager", MainApplication.$);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // The manager comes from the same factory and application object the splash uses, so its
        // current config is the one the splash loaded.
        IAppManager app = ManagerFactory.instance(MainApplication.$).createAppManager();
        // the splash loads the config afresh from the server
        StubBackend.waitFor(() -> app.getCurrentConfig() != null);
        assertEquals("1.0", app.getCurrentConfig().getCurrentVersion());
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it once the delay has passed.
        StubBackend.waitFor(() -> shadowOf(launch.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Clears what the splash left behind, so the home screen starts in a fresh process state,
        // as if opened by the splash alone.
        Screens.freshProcess();
        Robolectric.buildActivity(HomeActivity.class, next).setup();
    }
}
