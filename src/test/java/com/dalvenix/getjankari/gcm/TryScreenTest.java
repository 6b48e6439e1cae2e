/*
 * Tests the GPS try screen on its own Robolectric runner, without the AppTest fixtures. On start
 * the screen shows distance toasts. Its button starts GpsIntentService with a location name and a
 * ResultReceiver, and whatever is sent back through that receiver decides whether infoText shows
 * an address. The second test seeds a last known fix before the screen starts, and it checks that
 * destroying the screen removes its location listener.
 */
package com.dalvenix.getjankari.gcm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.getjankari.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GPS try screen, its distance toasts and its address lookup. */
@RunWith(RobolectricTestRunner.class)
public class TryScreenTest {

    @Test
    public void distanceToastsThenButtonLooksUpTheAddress() {
        // Permissions are granted before setup so that the screen's start-up location work runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        TryResultHandlerActivity activity = Robolectric.buildActivity(TryResultHandlerActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast("User Outside the Event"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Total Distance"));

        activity.findViewById(R.id.currentLocation).performClick();
        // The button starts the service with the place name in an extra instead of looking up the
        // address itself.
        Intent lookup = shadowOf(activity).getNextStartedService();
        assertEquals(GpsIntentService.class.getName(), lookup.getComponent().getClassName());
        assertEquals("gamma 2,greater noida,up,india",
                lookup.getStringExtra("com.example.locscanner.LOCATION_NAME_DATA_EXTRA"));

        // Robolectric's Geocoder knows no places, so the service answers "not found".
        Robolectric.buildService(GpsIntentService.class, lookup).create().get().onHandleIntent(lookup);
        ShadowLooper.idleMainLooper();
        TextView info = (TextView) activity.findViewById(R.id.infoText);
        assertEquals(View.GONE, info.getVisibility());

        // A found place, as the service sends it.
        Address address = new Address(Locale.US);
        address.setLatitude(28.47);
        address.setLongitude(77.51);
        Bundle found = new Bundle();
        found.putParcelable("com.example.locscanner.RESULT_ADDRESS", address);
        found.putString("com.example.locscanner.RESULT_DATA_KEY", "Gamma 2, Greater Noida");
        ((ResultReceiver) lookup.getParcelableExtra("com.example.locscanner.RECEIVER")).send(0, found);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Latitude: 28.47\nLongitude: 77.51\nAddress: Gamma 2, Greater Noida", info.getText().toString());
    }

    @Test
    public void aFixWithNoAddressFoundIsShownAndLeavingStopsTheUpdates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Empty Criteria with enabledOnly false returns whichever provider the shadow knows, so
        // the fix goes to the provider the screen will query.
        String provider = locations.getBestProvider(new Criteria(), false);
        Location fix = new Location(provider);
        fix.setLatitude(28.47);
        fix.setLongitude(77.51);
        // The last known fix must be set before the screen is built, because the screen reads it
        // during start-up.
        shadowOf(locations).setLastKnownLocation(provider, fix);

        // Robolectric's Geocoder finds no address for the fix.
        ActivityController<TryResultHandlerActivity> screen = Robolectric.buildActivity(TryResultHandlerActivity.class).setup();
        // The expected toast text is matched exactly as the screen formats it.
        assertTrue(ShadowToast.showedToast("Lattitude :-28.47\nLognitude: -77.51"));
        // Exactly one update listener is registered, and destroying the screen must remove it.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        screen.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
