/*
 * Checks the splash screen's timed hand-off to the landing activity and its early exit on back.
 * The tests block the thread for real time, so the splash's wait must run out on the clock before
 * the next activity is checked.
 */
package com.dalvenix.getjankari;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvenix.getjankari.lobby.Fragment_Lobby;
import com.dalvenix.getjankari.lobby.LandingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's splash screen opens the landing screen with the lobby. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensLandingWithLobbyAfterItsWait() throws Exception {
        // CME points saved in preferences must reach the lobby fragment as its cmePoints argument.
        app().getSharedPreferences(Constant.USERINFO, Context.MODE_PRIVATE).edit().putString(Constant.CMEPoints, "120").commit();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Nothing may start before the wait ends.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Sleeps past the splash's wait, using the real clock.
        Thread.sleep(4500);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Starts the landing screen with the same intent the splash sent, so any extras it carries
        // are used.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        Fragment lobby = shown(landing);
        assertTrue(lobby instanceof Fragment_Lobby);
        assertEquals("120", lobby.getArguments().getString("cmePoints"));
        View tiles = lobby.getView();
        // Only checks that the six lobby tiles exist.
        for (int tile : new int[]{R.id.getInfo, R.id.getEventDetails, R.id.getTickets, R.id.playandwin,
                R.id.getOffers, R.id.luckydraw}) {
            assertNotNull(tiles.findViewById(tile));
        }
    }

    @Test
    public void backDuringTheWaitEndsWithoutOpeningAnything() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        splash.get().onBackPressed();
        // The wait after back lets a pending start fire if one were still scheduled, so the null
        // check below means it was cancelled.
        Thread.sleep(500);
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
