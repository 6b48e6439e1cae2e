package com.dalvenix.getjankari;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 (notifications), 9 (device registration) and 11 (slider download service). */
public class ServiceJobsTest extends AppTest {

    @Test
    public void notificationsFromTheDrawerListTheServicesNotifications() throws Exception {
        LandingActivity activity = landing();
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
        Robolectric.buildService(MyfirebaseInstanceIdServices.class).create().startCommand(0, 1);
        final List<String> messages = new ArrayList<>();
        waitFor(() -> {
            for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
                if (CommonUtilities.DISPLAY_MESSAGE_ACTION.equals(sent.getAction())) {
                    messages.add(sent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
                }
            }
            return !messages.isEmpty();
        });
        assertEquals(Collections.singletonList("Device registered on server."), messages);
        assertEquals(Collections.singletonList(FirebaseInstanceId.getInstance().getToken()), service.deviceTokens());
    }

    @Test
    public void sliderServiceReportsRunningThenThePaths() throws Exception {
        final List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());
        final Bundle[] finished = new Bundle[1];
        DownloadResultReceiver receiver = new DownloadResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                if (resultCode == DownloadServiceSlider.STATUS_FINISHED) {
                    finished[0] = resultData;
                }
            }
        };
        Intent intent = new Intent(app(), DownloadServiceSlider.class)
                .putExtra("url", "http://host-one.example/getjankari.asmx/SliderImage?FileType=full")
                .putExtra("receiver", receiver);
        Robolectric.buildService(DownloadServiceSlider.class, intent).create().startCommand(0, 1);
        waitFor(() -> finished[0] != null);
        assertEquals(Arrays.asList(DownloadServiceSlider.STATUS_RUNNING, DownloadServiceSlider.STATUS_FINISHED), codes);
        assertArrayEquals(new String[]{"http://service.example/slider/1.jpg", "http://service.example/slider/2.jpg",
                "http://service.example/slider/3.jpg"}, finished[0].getStringArray("result"));
    }
}
