/*
 * Drives LandingActivity under Robolectric against the local service and checks the lobby and the
 * drawer. The tests cover the lobby's settings request and its error snackbars, the banner pager,
 * each tile's web page and the page each drawer item opens. They also check that Back or Home
 * returns to Fragment_Lobby. A test picks the service's behaviour before it opens the activity:
 * good data, an unreadable data file, or HTTP errors on every request. Network replies arrive on
 * other threads, so assertions come after letRepliesArrive or inside waitFor.
 */
package com.dalvenix.getjankari;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvenix.getjankari.drawer.Fragment_AboutGetJanakari;
import com.dalvenix.getjankari.drawer.Fragment_FAQ;
import com.dalvenix.getjankari.drawer.Fragment_Feedback;
import com.dalvenix.getjankari.drawer.Fragment_TandC;
import com.dalvenix.getjankari.getEventDetails.getEventDetails;
import com.dalvenix.getjankari.getOffers.Fragment_Offers;
import com.dalvenix.getjankari.getinfo.Fragment_getInfo;
import com.dalvenix.getjankari.lobby.Fragment_Lobby;
import com.dalvenix.getjankari.lobby.LandingActivity;

import org.junit.Test;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lobby, the web pages its tiles open and the drawer's pages. */
public class LobbyTest extends AppTest {

    /**
     * Reads the toolbar title that the shown fragment set through setToolBar.
     */
    private static String title(LandingActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * The shadow WebView records the last URL passed to loadUrl without fetching it, so this is
     * the page the fragment asked for.
     */
    private static String page(Fragment fragment, int webView) {
        return shadowOf((WebView) fragment.getView().findViewById(webView)).getLastLoadedUrl();
    }

    /**
     * With good data the settings reply causes no snackbar. The banner pager has 8 pages and has
     * moved from page 0 to page 1 after about 7.3 seconds.
     */
    @Test
    public void lobbyGetsItsSettingsAndTurnsItsBanners() throws Exception {
        LandingActivity activity = landing();
        View lobby = shown(activity).getView();
        // The reply is processed before the snackbar check, so a failure shown late would still be
        // caught.
        letRepliesArrive();
        assertNull(snackbar(lobby));

        ViewPager pager = (ViewPager) lobby.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        // A real sleep followed by idle lets the pager's timed switch run; the test expects
        // exactly one advance in this span.
        Thread.sleep(7300);
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void failureReplyForTheQuizSettingsShowsAnError() throws Exception {
        // The data file is overwritten with text that is not JSON, so the settings reply the lobby
        // gets is unusable.
        Files.write(data, "not json".getBytes());
        LandingActivity activity = landing();
        View lobby = shown(activity).getView();
        letRepliesArrive();
        assertEquals(text(R.string.somethingwentwrong), snackbar(lobby));
    }

    /**
     * Each row holds a tile id, the fragment class it should open, the toolbar title, the WebView
     * id and the expected URL.
     */
    @Test
    public void tilesOpenTheirPagesAndBackReturnsToTheLobby() {
        LandingActivity activity = landing();
        Object[][] tiles = {
                {R.id.getInfo, Fragment_getInfo.class, "get Info", R.id.aboutmic_webview, "http://portal.example//get_info.aspx"},
                {R.id.getEventDetails, getEventDetails.class, "Events Details", R.id.event_webview, "http://appportal.example//get_event_details.aspx"},
                {R.id.getOffers, Fragment_Offers.class, "get Offers", R.id.offers_webview, "http://appportal.example//get_offers.aspx"},
        };
        for (Object[] tile : tiles) {
            // The lobby view is read again each time because Back rebuilds the lobby fragment's
            // view.
            click(shown(activity).getView(), (Integer) tile[0]);
            Fragment fragment = shown(activity);
            assertEquals(tile[1], fragment.getClass());
            assertEquals(tile[2], title(activity));
            assertEquals(tile[4], page(fragment, (Integer) tile[3]));
            // The tile's fragment was pushed onto the back stack, so Back pops it and the lobby
            // shows again.
            activity.onBackPressed();
            assertTrue(shown(activity) instanceof Fragment_Lobby);
        }
    }

    @Test
    public void offlineTileShowsTheNetworkSnackbarAndTheLobbyStays() {
        LandingActivity activity = landing();
        // With no active network, Connection reports false, so the tile shows the network snackbar
        // instead of opening its page.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View lobby = shown(activity).getView();
        click(lobby, R.id.getInfo);
        assertEquals(text(R.string.networkconection), snackbar(lobby));
        assertTrue(shown(activity) instanceof Fragment_Lobby);
    }

    /**
     * Every request gets HTTP 500. waitFor polls because the error reply arrives on another
     * thread.
     */
    @Test
    public void quizSettingsServerErrorShowsSomethingWentWrong() throws Exception {
        serviceAnswersWithErrors();
        final View lobby = shown(landing()).getView();
        waitFor(() -> text(R.string.somethingwentwrong).equals(snackbar(lobby)));
    }

    @Test
    public void drawerOpensEachPageAndHomeReturnsToTheLobby() {
        LandingActivity activity = landing();
        // Same columns as the tile table. The feedback page's WebView also has the faq_webview id.
        Object[][] items = {
                {R.id.nav_about, Fragment_AboutGetJanakari.class, "ABOUT getJankari", R.id.aboutgetjankari_webview, "http://portal.example//about_us.aspx"},
                {R.id.nav_faq, Fragment_FAQ.class, "FAQ", R.id.faq_webview, "http://portal.example//faq.aspx"},
                {R.id.nav_feedback, Fragment_Feedback.class, "FEEDBACK", R.id.faq_webview, "http://portal.example//feedback.aspx"},
                {R.id.nav_tandc, Fragment_TandC.class, "Terms & Conditions", R.id.termandcondtion_webview, "http://service.example//term_and_conditions.aspx"},
        };
        // Pages open one after another from the drawer, so the back stack grows by one for each
        // item.
        for (Object[] item : items) {
            click(activity.findViewById(R.id.drawer_layout), (Integer) item[0]);
            Fragment fragment = shown(activity);
            assertEquals(item[1], fragment.getClass());
            assertEquals(item[2], title(activity));
            assertEquals(item[4], page(fragment, (Integer) item[3]));
        }
        // Home pops the whole stack and rebuilds the lobby, so the count returns to 0.
        click(activity.findViewById(R.id.drawer_layout), R.id.nav_home);
        assertTrue(shown(activity) instanceof Fragment_Lobby);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
