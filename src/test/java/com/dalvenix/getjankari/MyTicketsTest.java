/*
 * Exercises the tickets screen through the landing activity's tile and through the standalone
 * tickets activity, using the shared helpers and fake service from AppTest. Ticket loading is
 * asynchronous, so each test polls with waitFor until the adapter holds the expected count before
 * it inspects rows. row forces a layout so that rows are bound and can be read, and expired reads
 * the two image visibilities that mark a used ticket. ServicesTest also calls row to read
 * notification rows.
 */
package com.dalvenix.getjankari;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.getjankari.getTicket.Fragment_ShowTicket;
import com.dalvenix.getjankari.getTicket.activity.activity_showTickets;
import com.dalvenix.getjankari.lobby.LandingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tickets, with their QR codes, pull to refresh and sharing the referral code. */
public class MyTicketsTest extends AppTest {

    /**
     * A RecyclerView binds view holders only during layout, so without this measure and layout
     * pass findViewHolderForAdapterPosition returns null. The exact 480 by 4000 size makes the
     * list tall enough to bind several rows at once. A position that is not bound still yields
     * null, and reading itemView then throws.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Both conditions must hold: a row whose expired image shows but whose QR image is still
     * visible does not count as expired.
     */
    private static boolean expired(View row) {
        return row.findViewById(R.id.expired_image).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.qrimage).getVisibility() == View.GONE;
    }

    @Test
    public void ticketsTileShowsEachTicketWithItsQrCodeOrExpiredImage() throws Exception {
        // Ravi is signed up, and five friends register with his referral code. The test then asks
        // the service about ticket 1, and after that it expects exactly two tickets, the first one
        // expired.
        signedUpUser("Ravi", "9876543210");
        for (int i = 0; i < 5; i++) {
            registerWithService("Friend", "900000000" + i, "GJ9876543210");
        }
        request("http://service.example/LuckyDraw.aspx?mobile=9876543210&TickIds=1");

        LandingActivity activity = landing();
        click(shown(activity).getView(), R.id.getTickets);
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof Fragment_ShowTicket);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.getticket_recyclerview);
        // Polls until the service's reply has filled the adapter. Reading rows earlier would find
        // an empty list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertTrue(expired(row(list, 0)));
        View fresh = row(list, 1);
        // The second ticket is still valid, so it must show its code and a rendered QR drawable.
        assertEquals("GJT000007", ((TextView) fresh.findViewById(R.id.refer_code_input)).getText().toString());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.qrimage).getVisibility());
        assertNotNull(((ImageView) fresh.findViewById(R.id.qrimage)).getDrawable());

        // The seventh ticket is scanned elsewhere; pulling the list down shows it expired.
        request("http://service.example/LuckyDraw.aspx?mobile=9876543210&TickIds=7");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call onRefresh directly instead of faking a drag. This depends
        // on that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // row is called again on each poll because the refresh rebinds the rows, and a view taken
        // before the refresh would be stale.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && expired(row(list, 1)));
    }

    @Test
    public void turningThePhoneWhileTicketsFailToLoadDoesNotCrash() throws Exception {
        signedUpUser("Ravi", "9876543210");
        ActivityController<LandingActivity> screen = Robolectric.buildActivity(LandingActivity.class).setup();
        idle();
        // The service is taken down only after the landing screen has settled, so the landing
        // screen itself loads normally and only the tickets request fails.
        serviceDown();
        shown(screen.get()).getView().findViewById(R.id.getTickets).performClick();
        // Runs the fragment transaction now, so that the tickets fragment is attached before the
        // activity is recreated.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // Recreating the activity stands in for a rotation while the failing request is still
        // pending.
        screen.recreate();
        // The failed reply now reaches a screen that has been recreated. The test passes as long
        // as nothing throws and the tickets fragment is shown again.
        letRepliesArrive();
        assertTrue(shown(screen.get()) instanceof Fragment_ShowTicket);
    }

    @Test
    public void ticketsActivityShowsTheTickets() throws Exception {
        signedUpUser("Ravi", "9876543210");
        // The screen reads the mobile number from the Contact extra.
        Intent intent = new Intent(app(), activity_showTickets.class).putExtra("Contact", "9876543210");
        activity_showTickets screen = Robolectric.buildActivity(activity_showTickets.class, intent).setup().get();
        assertEquals("MY TICKETS", screen.getTitle().toString());
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.getticket_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void shareSendsTheNameAndReferralCode() throws Exception {
        signedUpUser("Ravi", "9876543210");
        LandingActivity activity = landing();
        click(shown(activity).getView(), R.id.getTickets);
        // Share first opens a support AlertDialog. Pressing its positive button starts the
        // chooser, and idle lets the main looper run that start.
        click(shown(activity).getView(), R.id.bt_share);
        android.support.v7.app.AlertDialog note = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        note.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The chooser carries the real send intent in EXTRA_INTENT, and the message text is inside
        // that intent. The double space in the expected text is matched literally. The full text
        // is passed as the assertion message, so a failure prints it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Help  Ravi to get free tickets"));
        assertTrue(text, text.contains("referral code GJ9876543210."));
    }
}
