/*
 * Runs the launcher SplashActivity under Robolectric against Backend and checks where it leads.
 * Each test stores 3 free tries and sometimes a key, sku or intro flag, launches the activity,
 * waits until it is finishing, then reads the next started activity and the session. Backend's
 * persist rules pick the case: a blank key gets 400, any sku gets 403, and otherwise the key is
 * registered with Backend.FREE_TRIES.
 */
package com.landelio.screen.galaxy.ai.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.landelio.screen.galaxy.ai.R;
import com.landelio.screen.galaxy.ai.data.Data;
import com.landelio.screen.galaxy.ai.BackendTest;
import com.telriro.premiumhelper.PremiumHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The app's start: MyApp, then the launcher SplashActivity checks the device key on the backend. */
public class SplashActivityTest extends BackendTest {
    private static final String SET_UP = "com.landelio.screen.galaxy.ai.ui.activity.SetUpActivity";
    private static final String MAIN = "com.landelio.screen.galaxy.ai.ui.activity.MainActivity";
    private final Context app = RuntimeEnvironment.getApplication();
    private Data.Session session;

    @Before
    public void setUp() {
        session = Data.getSession(app);
        // 3 differs from both FREE_TRIES (5) and 0, so each test can tell whether the backend's
        // answer overwrote it.
        session.setFreeTry(3);
    }

    /** Starts the launcher screen and runs the main thread until it finishes. */
    private SplashActivity launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(splash::isFinishing);
        return splash;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call would see a later
     * one, or null when nothing was started.
     */
    private static String next(SplashActivity splash) {
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstRunRegistersTheKeyAndOpensSetUp() throws Exception {
        SplashActivity splash = launch();
        assertEquals(SET_UP, next(splash));
        assertTrue(session.getId().startsWith("GALAXY_AI"));
        assertEquals(session.getId(), session.getIdSave());
        // FREE_TRIES is 5, not the 3 stored in setUp, so this shows that the tryCount from persist
        // was saved.
        assertEquals(Backend.FREE_TRIES, session.getFreeTry());
    }

    @Test
    public void completedIntroOpensMain() throws Exception {
        PremiumHelper.getInstance().preferences.set(Boolean.TRUE, "intro_complete");
        assertEquals(MAIN, next(launch()));
    }

    @Test
    public void rejectedKeyIsSavedAndTheAppGoesOn() throws Exception {
        session.setId(" "); // the backend answers 400 to a blank key
        SplashActivity splash = launch();
        // Even on the 400 the key is saved and the free tries drop from 3 to 0 before setup opens.
        assertEquals(" ", session.getIdSave());
        assertEquals(0, session.getFreeTry());
        assertEquals(SET_UP, next(splash));
    }

    @Test
    public void otherStatusShowsUnknownErrorAndFinishes() throws Exception {
        session.setSku("premium_month"); // the backend knows no paid product: 403
        SplashActivity splash = launch();
        assertTrue(splash.isFinishing());
        assertEquals(app.getString(R.string.unknown_error), ShadowToast.getTextOfLatestToast());
        // No intent was started on the 403, so next gives null.
        assertNull(next(splash));
    }
}
