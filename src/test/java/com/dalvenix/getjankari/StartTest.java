package com.dalvenix.getjankari;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dalvenix.getjankari.lobby.Fragment_Lobby;
import com.dalvenix.getjankari.lobby.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLandingWithLobbyAfterItsWait() throws Exception {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Thread.sleep(4500);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        Fragment lobby = landing.getSupportFragmentManager().findFragmentById(R.id.containerFrame);
        assertTrue(lobby instanceof Fragment_Lobby);
        View tiles = lobby.getView();
        assertNotNull(tiles.findViewById(R.id.getTickets));
        assertNotNull(tiles.findViewById(R.id.luckydraw));
    }
}
