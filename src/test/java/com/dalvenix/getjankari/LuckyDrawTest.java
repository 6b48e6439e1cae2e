/*
 * Drives Play & Win and Lucky Draw under Robolectric. Each test writes a schedule to the service's
 * data file, sets the phone's location through the LocationManager shadow, opens a tile from the
 * lobby and then goes through location verification and proceed. The screens are checked before,
 * during and after the event, at the event and far from it, with location off and offline, and
 * ticket choice and entry into the draw are covered. The service is also called directly, to
 * register users or enter tickets as another device would. Tests that sign a user up do so before
 * the screen opens, because the screen reads the saved user when it starts.
 */
package com.dalvenix.getjankari;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvenix.getjankari.LuckyDraw.CheckMyTicket_ForLuckyDraw;
import com.dalvenix.getjankari.LuckyDraw.Fragment_TANDC_LuckyDraw;
import com.dalvenix.getjankari.LuckyDraw.LuckyDraw_webView;
import com.dalvenix.getjankari.LuckyDraw.activity.activity_LuckyDraw;
import com.dalvenix.getjankari.PlayWin.playandWin;
import com.dalvenix.getjankari.getTicket.Fragment_getTicket;
import com.dalvenix.getjankari.lobby.LandingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Play & Win and Lucky Draw: schedule states, the location check and the draw. */
public class LuckyDrawTest extends AppTest {

    /**
     * The event's latitude,longitude, written into the schedule. The "near" fix used below is
     * 0.0001 degrees off in each coordinate; the "far" fix is about 0.15 and 0.18 degrees off.
     */
    private static final String EVENT = "28.4595,77.0266";
    /**
     * Kept so the countdown test can pause, stop, start and resume the activity.
     */
    private ActivityController<LandingActivity> controller;
    private LandingActivity activity;
    /**
     * The view of the tile's fragment, set by open; later checks and clicks read it.
     */
    private View screen;

    /** The service's quiz and lucky-draw entry: today (offset 0), tomorrow (1) or yesterday (-1). */
    private static void schedule(int dayOffset, String checkInOver) throws Exception {
        // The date moves by whole days from now: -1 is yesterday, so the event is over; 1 is
        // tomorrow, so it has not started.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, dayOffset);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // The time window runs from 00:00:00 to 23:59:59, so with offset 0 the test is inside it
        // at any time of day. A checkInOver of 23:59:59 keeps check-in open, while 00:00:00 puts
        // it already in the past.
        String entry = "[{\"Date\":\"" + date + "\",\"TillDate\":\"" + date + "\",\"FromTime\":\"00:00:00\","
                + "\"TillTime\":\"23:59:59\",\"CheckInOver\":\"" + checkInOver + "\",\"Location\":\"" + EVENT
                + "\",\"AskOn\":\"00:00:00\",\"Duration\":\"30\"}]";
        // The same entry is written for both QuestionSetting and LuckyDraw, so both tiles see the
        // same schedule.
        Files.write(data, ("{\"QuestionSetting\":" + entry + ",\"LuckyDraw\":" + entry + "}").getBytes());
    }

    /** Location permission granted and the given fix known to the LocationManager, or location off. */
    private static void phoneAt(Double latitude, double longitude) {
        // Permissions are granted even when location is off, so the off case checks the provider
        // and not the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // latitude is a boxed Double so that null can mean location off; in that case longitude is
        // ignored.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, latitude != null);
        // The network provider is turned off so GPS is the only source the screen can use.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        if (latitude != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            // The fix is stamped with the current time.
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /**
     * Builds a new activity on each call, so a test can sign a user up and then open a fresh
     * screen, as the before-the-start test does.
     */
    private void open(int tile) throws Exception {
        controller = Robolectric.buildActivity(LandingActivity.class).setup();
        activity = controller.get();
        click(shown(activity).getView(), tile);
        screen = shown(activity).getView();
        // About one second for the schedule reply to arrive and be shown.
        letRepliesArrive();
    }

    /** The screen of that tile on the event's day, with the phone at the given place. */
    private void openDuringEvent(String checkInOver, Double latitude, double longitude, int tile) throws Exception {
        // The schedule and location must be in place before open, which starts the screen and its
        // requests.
        schedule(0, checkInOver);
        phoneAt(latitude, longitude);
        open(tile);
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    private boolean visible(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Also checks that the verify button is showing before clicking it, then confirms the dialog
     * that follows.
     */
    private void verifyLocation() throws Exception {
        assertTrue(visible(R.id.varifyLocation));
        click(screen, R.id.varifyLocation);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void proceed() throws Exception {
        verifyLocation();
        // The location result arrives later, so the test waits for the active proceed button to
        // appear.
        waitFor(() -> visible(R.id.checklogin_red));
        click(screen, R.id.checklogin_red);
    }

    /** The ticket choice screen at the event: ticket 1 shown, ticket 7 (five friends' sign-ups) to tick. */
    private View ticketChoice() throws Exception {
        // Signing up saves "GJ" plus the mobile on the phone; the friends below pass that code as
        // ReferBy.
        signedUpUser("Ravi", "9876543210");
        for (int i = 0; i < 5; i++) {
            // Five registrations, with i from 0 to 4 giving five different mobiles.
            registerWithService("Friend", "900000000" + i, "GJ9876543210");
        }
        openDuringEvent("23:59:59", 28.4596, 77.0267, R.id.luckydraw);
        proceed();
        assertTrue(shown(activity) instanceof CheckMyTicket_ForLuckyDraw);
        final View tickets = shown(activity).getView();
        // Ticket loading is asynchronous; the first ticket's id shows once the tickets have
        // loaded.
        waitFor(() -> "GJT000001".equals(((TextView) tickets.findViewById(R.id.ticket_id)).getText().toString()));
        return tickets;
    }

    private static CheckBox choice(View row) {
        return (CheckBox) row.findViewById(R.id.checkbox_luckydrawticket);
    }

    /**
     * Reads the second countdown as seconds; for example 01:02:03 gives 3600 + 120 + 3 = 3723.
     */
    private long secondsLeft() {
        long hours = Long.parseLong(((TextView) screen.findViewById(R.id.time_hours2)).getText().toString());
        long minutes = Long.parseLong(((TextView) screen.findViewById(R.id.time_minutes2)).getText().toString());
        return hours * 3600 + minutes * 60
                + Long.parseLong(((TextView) screen.findViewById(R.id.time_seconds2)).getText().toString());
    }

    /**
     * Checks that the draw page is the shown fragment, then returns the URL its WebView was asked
     * to load.
     */
    private String drawPage() {
        Fragment page = shown(activity);
        assertTrue(page instanceof LuckyDraw_webView);
        return shadowOf((WebView) page.getView().findViewById(R.id.faq_webview)).getLastLoadedUrl();
    }

    /**
     * At the event, with check-in open, proceed opens the quiz page with the saved mobile in its
     * URL.
     */
    @Test
    public void playAndWinAtTheEventOpensTheQuizForTheSavedNumber() throws Exception {
        signedUpUser("Ravi", "9876543210");
        openDuringEvent("23:59:59", 28.4596, 77.0267, R.id.playandwin);
        proceed();
        Fragment quiz = shown(activity);
        assertTrue(quiz instanceof playandWin);
        assertEquals("http://portal.example/quiz.aspx?mobile=9876543210&passkey=PASSKEY_PLACEHOLDER",
                shadowOf((WebView) quiz.getView().findViewById(R.id.playandwin_webview)).getLastLoadedUrl());
    }

    @Test
    public void luckyDrawEntersTheChosenTicketsInTheDraw() throws Exception {
        View tickets = ticketChoice();
        RecyclerView more = (RecyclerView) tickets.findViewById(R.id.recycler_luckydraw_);
        // Row 0 of the extra-ticket list holds ticket 7, which the test ticks; ticket 1 is the one
        // shown on its own above.
        View row = MyTicketsTest.row(more, 0);
        assertEquals("GJT000007", ((TextView) row.findViewById(R.id.tciket_numvber_lucktDraw)).getText().toString());
        choice(row).setChecked(true);
        click(tickets, R.id.bt_proceddforluckydraw);

        // The URL lists ticket 1 and the ticked ticket 7 as TickIds.
        String page = drawPage();
        assertEquals("http://service.example/LuckyDraw.aspx?mobile=9876543210&TickIds=1,7&passkey=YOUR_PASSKEY", page);
        // The WebView only records the URL, so the test fetches it itself to enter the draw, then
        // asks the service which tickets took part.
        request(page);
        String entered = request("http://service-host.example/getjankari.asmx/isLuckyDrawParticipant?Mobile=9876543210");
        assertTrue(entered, entered.contains("\"TickID\":\"1\"") && entered.contains("\"TickID\":\"7\""));
    }

    /**
     * The offline click shows the network snackbar and loads no page. The online click then
     * produces TickIds=1,7 with no ticket repeated.
     */
    @Test
    public void proceedOfflineThenOnlineSendsEachTicketOnce() throws Exception {
        View tickets = ticketChoice();
        choice(MyTicketsTest.row((RecyclerView) tickets.findViewById(R.id.recycler_luckydraw_), 0)).setChecked(true);
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(tickets, R.id.bt_proceddforluckydraw);
        assertEquals(text(R.string.networkconection), snackbar(tickets));
        shadowOf(network).setActiveNetworkInfo(online);
        click(tickets, R.id.bt_proceddforluckydraw);
        assertEquals("http://service.example/LuckyDraw.aspx?mobile=9876543210&TickIds=1,7&passkey=YOUR_PASSKEY", drawPage());
    }

    /**
     * The user is entered with ticket 1 before the screen opens, so proceed goes straight to the
     * draw page with that ticket and no ticket choice.
     */
    @Test
    public void participantGoesStraightToTheDrawWithItsTickets() throws Exception {
        signedUpUser("Ravi", "9876543210");
        request("http://service.example/LuckyDraw.aspx?mobile=9876543210&TickIds=1");
        openDuringEvent("23:59:59", 28.4596, 77.0267, R.id.luckydraw);
        proceed();
        assertEquals("http://service-host.example/LuckyDraw.aspx?mobile=9876543210&TickIds=1&passkey=PASSKEY_PLACEHOLDER",
                drawPage());
    }

    @Test
    public void afterCheckInIsOverTheDrawPageOpensWithoutTickets() throws Exception {
        signedUpUser("Ravi", "9876543210");
        // A checkInOver of 00:00:00 means check-in has passed; the screen states its check-in time
        // and the draw opens with TickIds=00.
        openDuringEvent("00:00:00", 28.4596, 77.0267, R.id.luckydraw);
        assertTrue(((TextView) screen.findViewById(R.id.text12_7)).getText().toString()
                .startsWith("CHECK-IN time to participate in Lucky Draw is "));
        proceed();
        assertEquals("http://service-host.example/LuckyDraw.aspx?mobile=9876543210&TickIds=00&passkey=PASSKEY_PLACEHOLDER",
                drawPage());
    }

    /**
     * After leaving the draw page, its WebView must get no further loads.
     */
    @Test
    public void leftDrawPageReloadsNoMore() throws Exception {
        signedUpUser("Ravi", "9876543210");
        openDuringEvent("00:00:00", 28.4596, 77.0267, R.id.luckydraw);
        proceed();
        drawPage();
        WebView page = (WebView) shown(activity).getView().findViewById(R.id.faq_webview);
        activity.onBackPressed();
        idle();
        // Six seconds on the looper clock with about:blank as the last URL: any timed reload still
        // posted would replace it.
        page.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * The screen opened while ticket 1 was unused. The direct request uses it up, so proceed finds
     * no ticket, shows the alert and hides the proceed button.
     */
    @Test
    public void noUnusedTicketShowsTheAlert() throws Exception {
        signedUpUser("Ravi", "9876543210");
        openDuringEvent("23:59:59", 28.4596, 77.0267, R.id.luckydraw);
        // The only ticket is used on another device after the screen opened.
        request("http://service.example/LuckyDraw.aspx?mobile=9876543210&TickIds=1");
        proceed();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sorry You don't have any Ticket to play.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.bt_proceddforluckydraw).getVisibility());
    }

    @Test
    public void farFromTheEventShowsNotInRangeAndVerifyAgain() throws Exception {
        signedUpUser("Ravi", "9876543210");
        // The far fix, so verifying reports not in range.
        openDuringEvent("23:59:59", 28.6139, 77.2090, R.id.playandwin);
        proceed();
        assertEquals(text(R.string.notinrange), snackbar(screen));
        assertTrue(visible(R.id.varifyLocation));
        // After the failed check the verify button stays and the active proceed button stays
        // hidden.
        assertTrue(!visible(R.id.checklogin_red));
    }

    @Test
    public void locationOffOpensTheLocationSettings() throws Exception {
        signedUpUser("Ravi", "9876543210");
        // A null latitude turns GPS off, and the network provider is also off, so verifying sends
        // the user to the system's location settings.
        openDuringEvent("23:59:59", null, 0, R.id.playandwin);
        verifyLocation();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    /**
     * Tomorrow's event. With no saved user, the register button opens Fragment_getTicket; with a
     * saved user, the grey button shows a please-wait alert and the verify button stays hidden.
     */
    @Test
    public void beforeTheStartSavedUserIsToldToWaitAndOthersRegister() throws Exception {
        schedule(1, "23:59:59");
        open(R.id.luckydraw);
        assertTrue(visible(R.id.registertoparticiate_red));
        click(screen, R.id.registertoparticiate_red);
        assertTrue(shown(activity) instanceof Fragment_getTicket);

        signedUpUser("Ravi", "9876543210");
        // A new activity, so the screen reads the user saved just above.
        open(R.id.playandwin);
        assertTrue(visible(R.id.checklogin_grey));
        assertTrue(!visible(R.id.varifyLocation));
        click(screen, R.id.checklogin_grey);
        assertEquals("The event has not started yet, Please wait for the event to be started.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    /**
     * The countdown must match real elapsed time after the app is stopped and brought back, not
     * just the ticks that ran while it was visible.
     */
    @Test
    public void countdownShowsTheTimeLeftWhenTheAppComesBack() throws Exception {
        schedule(1, "23:59:59");
        open(R.id.playandwin);
        long before = secondsLeft();
        controller.pause().stop();
        // Two minutes pass on the looper clock while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Expects 120 seconds fewer, give or take 2 seconds for rounding and the half-second idle.
        assertEquals(before - 120, secondsLeft(), 2);
    }

    /**
     * While the screen is open it holds location listeners; after Back every one of them is
     * removed.
     */
    @Test
    public void leavingTheScreenEndsItsLocationUpdates() throws Exception {
        openDuringEvent("23:59:59", 28.4596, 77.0267, R.id.playandwin);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(!shadowOf(manager).getLocationUpdateListeners().isEmpty());
        activity.onBackPressed();
        idle();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    /**
     * activity_LuckyDraw starts through its full lifecycle and inflates a layout containing
     * co_showLuckDraw.
     */
    @Test
    public void luckyDrawActivityShowsItsScreen() {
        activity_LuckyDraw screen = Robolectric.buildActivity(activity_LuckyDraw.class).setup().get();
        assertNotNull(screen.findViewById(R.id.co_showLuckDraw));
    }

    /**
     * Yesterday's event: only the Event view shows, and none of the verify, grey or red buttons
     * do.
     */
    @Test
    public void afterTheEventOnlyEventOverShows() throws Exception {
        signedUpUser("Ravi", "9876543210");
        schedule(-1, "23:59:59");
        open(R.id.luckydraw);
        assertTrue(visible(R.id.Event));
        assertTrue(!visible(R.id.varifyLocation) && !visible(R.id.checklogin_grey) && !visible(R.id.checklogin_red));
    }

    /**
     * No schedule is written and no user is saved; the terms link still opens
     * Fragment_TANDC_LuckyDraw with the quiz terms page.
     */
    @Test
    public void termsLinkOpensThePagesTerms() throws Exception {
        open(R.id.playandwin);
        click(screen, R.id.tandc);
        Fragment terms = shown(activity);
        assertTrue(terms instanceof Fragment_TANDC_LuckyDraw);
        assertEquals("http://service.example/terms_conditions_Quiz.aspx",
                shadowOf((WebView) terms.getView().findViewById(R.id.termandcondtion_webview)).getLastLoadedUrl());
    }
}
