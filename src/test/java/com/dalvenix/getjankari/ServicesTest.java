/*
 * Covers three services: the drawer's notification list, the Firebase token refresh that registers
 * the device, and the slider download service. The tests run against AppTest's fake service and
 * its helpers, and they poll with waitFor wherever replies arrive asynchronously. The slider
 * helper wraps the service in a DownloadResultReceiver that records each result code in order. It
 * waits for a code other than running, checks that exactly running and then the expected end code
 * arrived, and returns the end data for the caller to inspect.
 */
package com.dalvenix.getjankari;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.getjankari.drawer.Fragment_Notiofication;
import com.dalvenix.getjankari.gcm.CommonUtilities;
import com.dalvenix.getjankari.gcm.MyfirebaseInstanceIdServices;
import com.dalvenix.getjankari.lobby.LandingActivity;
import com.dalvenix.getjankari.lobby.model.DownloadResultReceiver;
import com.dalvenix.getjankari.lobby.model.DownloadServiceSlider;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, device registration and the slider download service. */
public class ServicesTest extends AppTest {

    @Test
    public void notificationsFromTheDrawerListTheServicesNotifications() throws Exception {
        LandingActivity activity = landing();
        // Opening the notifications from the drawer item, rather than by showing the fragment
        // directly, also checks that the toolbar title is set.
        activity.findViewById(R.id.nav_notification).performClick();
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof Fragment_Notiofication);
        assertEquals("NOTIFICATIONS", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.notification_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Welcome to getJankari. Register to get your first ticket.",
                ((TextView) MyTicketsTest.row(list, 0).findViewById(R.id.notification_data)).getText().toString());
    }

    @Test
    public void tokenRefreshRegistersTheDeviceAndTellsTheUi() throws Exception {
        // Creates the service and delivers one start command, with flags 0 and start id 1, the way
        // the system would.
        Robolectric.buildService(MyfirebaseInstanceIdServices.class).create().startCommand(0, 1);
        final List<String> messages = new ArrayList<>();
        // Every poll rescans all broadcasts sent so far. The lambda returns true on the first pass
        // that finds any DISPLAY_MESSAGE_ACTION, so messages holds only that pass's matches.
        waitFor(() -> {
            for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
                if (CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(sent.getAction())) {
                    messages.add(sent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
                }
            }
            return !messages.isEmpty();
        });
        assertEquals(Collections.singletonList("Device registered on server."), messages);
        // The fake service must have recorded exactly one device token, the one Firebase currently
        // reports.
        assertEquals(Collections.singletonList(FirebaseInstanceId.getInstance().getToken()), service.deviceTokens());
    }

    @Test
    public void notificationsOfflineShowTheNetworkSnackbar() {
        LandingActivity activity = landing();
        // A null active network makes the app's connectivity check report offline before the
        // drawer item is clicked.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.nav_notification).performClick();
        assertEquals(text(R.string.networkconection), snackbar(shown(activity).getView()));
    }

    @Test
    public void notificationsServerErrorClosesTheDialogAndKeepsTheList() throws Exception {
        serviceAnswersWithErrors();
        LandingActivity activity = landing();
        activity.findViewById(R.id.nav_notification).performClick();
        View notifications = shown(activity).getView();
        // Takes the dialog that the notifications screen opened, so the test can wait for the
        // error reply to close it.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !dialog.isShowing());
        RecyclerView list = (RecyclerView) notifications.findViewById(R.id.notification_recyclerview);
        // The error leaves the adapter in place but empty, with zero items.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void sliderServiceReportsRunningThenThePaths() throws Exception {
        Bundle finished = slider(DownloadServiceSlider.STATUS_FINISHED);
        assertArrayEquals(new String[]{"http://service.example/slider/1.jpg", "http://service.example/slider/2.jpg",
                "http://service.example/slider/3.jpg"}, finished.getStringArray("result"));
    }

    @Test
    public void sliderServiceEndsOnAnEmptyListAndWhenTheServiceIsDown() throws Exception {
        // Overwrites the data the fake service serves with an empty Slider array. The service must
        // then still finish, with a zero-length result.
        Files.write(data, "{\"Slider\": []}".getBytes(StandardCharsets.UTF_8));
        assertEquals(0, slider(DownloadServiceSlider.STATUS_FINISHED).getStringArray("result").length);
        serviceDown();
        // With the service down, the end code is STATUS_ERROR and the error text travels in
        // EXTRA_TEXT.
        assertNotNull(slider(DownloadServiceSlider.STATUS_ERROR).getString(Intent.EXTRA_TEXT));
    }

    /** Runs the slider service; it must report running, then the given end code, whose data is returned. */
    private static Bundle slider(final int endCode) throws Exception {
        // The receiver is built with a null handler, so ResultReceiver calls onReceiveResult on
        // whichever thread sends the result, possibly the service's worker. The list is
        // synchronized because the test thread reads it.
        final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());
        // A one-element array lets the anonymous receiver publish the end data. It stays null
        // until a code other than running arrives.
        final Bundle[] ended = new Bundle[1];
        DownloadResultReceiver receiver = new DownloadResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                // Any code other than STATUS_RUNNING counts as the end, whether it is finished or
                // error.
                if (resultCode != DownloadServiceSlider.STATUS_RUNNING) {
                    ended[0] = resultData;
                }
            }
        };
        Intent intent = new Intent(app(), DownloadServiceSlider.class)
                .putExtra("url", "http://host-one.example/getjankari.asmx/SliderImage?FileType=full")
                .putExtra("receiver", receiver);
        Robolectric.buildService(DownloadServiceSlider.class, intent).create().startCommand(0, 1);
        waitFor(() -> ended[0] != null);
        // Requires exactly two codes, in this order. A missing running report, a second report, or
        // the wrong end code all fail.
        assertEquals(Arrays.asList(DownloadServiceSlider.STATUS_RUNNING, endCode), codes);
        return ended[0];
    }
}
