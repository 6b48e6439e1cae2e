/*
 * Drives the ticket sign-up form: filling in the name and phone, requesting an OTP, entering the
 * OTP that the fake service sent by SMS, and signing up. openForm must run first, because it
 * stores the landing activity and the form view that every other helper reads. It opens a fresh
 * form each time, and some tests call it several times to start clean. getOtp returns on success
 * and on failure alike, so each test checks which outcome it got. The OTP is read back from the
 * fake service's SMS outbox rather than hard-coded.
 */
package com.dalvenix.getjankari;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.getTicket.Fragment_ShowTicket;
import com.dalvenix.getjankari.getTicket.Fragment_getTicket;
import com.dalvenix.getjankari.getTicket.activity.activity_getticket;
import com.dalvenix.getjankari.lobby.LandingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Getting a ticket: a sign-up with an OTP sent by SMS. */
public class SignUpTest extends AppTest {

    /**
     * Both fields are replaced on each openForm call, so helpers always work on the latest form.
     */
    private LandingActivity activity;
    private View form;

    /**
     * A user who has not signed up gets the sign-up fragment from the tickets tile. The assertion
     * fails if someone is already saved.
     */
    private void openForm() {
        activity = landing();
        click(shown(activity).getView(), R.id.getTickets);
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof Fragment_getTicket);
        form = fragment.getView();
    }

    private void fill(String name, String phone) {
        ((EditText) form.findViewById(R.id.ed_name_getTicket)).setText(name);
        ((EditText) form.findViewById(R.id.ed_phone_getTicket)).setText(phone);
    }

    /**
     * Waits until either the signup button appears, meaning an OTP was sent, or a snackbar
     * appears, meaning it was refused. Callers tell the two apart afterwards.
     */
    private void getOtp() throws Exception {
        click(form, R.id.getOtp);
        waitFor(() -> form.findViewById(R.id.signup).getVisibility() == View.VISIBLE
                || snackbar(form) != null);
    }

    /**
     * Puts one character in each of the four boxes. The OTP must be at least four characters long,
     * or substring throws.
     */
    private void enterOtp(String otp) {
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) {
            ((EditText) form.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
        }
    }

    /**
     * Reads the latest SMS sent to that number and treats its last four characters as the OTP. It
     * throws if no SMS has been sent.
     */
    private String smsOtp(String mobile) {
        List<String> sms = service.outbox(mobile);
        String last = sms.get(sms.size() - 1);
        return last.substring(last.length() - 4);
    }

    @Test
    public void signUpWithTheSmsOtpSavesTheUserAndOpensMyTickets() throws Exception {
        openForm();
        // The number is typed with the +91- prefix, but it is stored as the bare ten digits. The
        // name is typed in lower case and saved capitalised, and the referral code is GJ followed
        // by the number.
        fill("ravi", "+91-9876543210");
        getOtp();
        // Once an OTP is sent, the request button is hidden and the phone field is locked, so the
        // number cannot change under the OTP.
        assertEquals(View.GONE, form.findViewById(R.id.getOtp).getVisibility());
        assertFalse(form.findViewById(R.id.ed_phone_getTicket).isEnabled());

        enterOtp(smsOtp("9876543210"));
        click(form, R.id.signup);
        waitFor(() -> shown(activity) instanceof Fragment_ShowTicket);

        DataBaseHandler db = new DataBaseHandler(app());
        assertEquals("9876543210", db.getContactNumber());
        assertEquals("Ravi", db.getUserName("9876543210"));
        assertEquals("GJ9876543210", db.getReferalcode("9876543210"));
        assertEquals("Ravi", ((TextView) activity.findViewById(R.id.nav_username)).getText().toString());
    }

    @Test
    public void phoneFieldKeepsItsCountryCode() {
        openForm();
        EditText phone = (EditText) form.findViewById(R.id.ed_phone_getTicket);
        assertEquals("+91-", phone.getText().toString());
        // Text without the +91- prefix is not kept: the field falls back to exactly the prefix.
        phone.setText("98765");
        assertEquals("+91-", phone.getText().toString());
    }

    @Test
    public void formChecksEachFieldBeforeSendingAnOtp() throws Exception {
        openForm();
        // The three invalid inputs each use a fresh form: an empty name, a short number, and a
        // name containing a digit. The empty outbox shows that no OTP was sent for any of them.
        fill("", "+91-9876543210");
        click(form, R.id.getOtp);
        assertEquals("Name is required.", snackbar(form));

        openForm();
        fill("Ravi", "+91-98765");
        click(form, R.id.getOtp);
        assertEquals(text(R.string.phonenumbervalidation), snackbar(form));

        openForm();
        fill("Ravi2", "+91-9876543210");
        click(form, R.id.getOtp);
        assertEquals("Please enter a valid name.", snackbar(form));
        assertTrue(service.outbox("9876543210").isEmpty());
    }

    @Test
    public void serviceFailureMessageIsShown() throws Exception {
        openForm();
        // Letters in the number get past the form's own check, so the refusal comes back as a
        // snackbar after the request. Resend then becomes visible.
        fill("Ravi", "+91-98765abcde");
        getOtp();
        assertEquals("Please enter a valid 10 digit mobile number.", snackbar(form));
        assertEquals(View.VISIBLE, form.findViewById(R.id.resendotp).getVisibility());
    }

    @Test
    public void wrongOtpIsRefusedAndNothingIsSaved() throws Exception {
        openForm();
        fill("Ravi", "+91-9876543210");
        getOtp();
        String otp = smsOtp("9876543210");
        // Picks a code that cannot match: 2222 if the real OTP is 1111, otherwise 1111.
        enterOtp(otp.equals("1111") ? "2222" : "1111");
        click(form, R.id.signup);
        waitFor(() -> snackbar(form) != null);
        assertEquals(text(R.string.wrongotp), snackbar(form));
        assertFalse(new DataBaseHandler(app()).isUserExist());
    }

    @Test
    public void wrongOtpRegistersNoOneWithTheService() throws Exception {
        openForm();
        fill("Ravi", "+91-9876543210");
        getOtp();
        enterOtp(smsOtp("9876543210").equals("1111") ? "2222" : "1111");
        click(form, R.id.signup);
        waitFor(() -> snackbar(form) != null);
        // After the refusal has been waited out, the test asks the service directly whether the
        // number has any tickets. The reply must say the user does not exist.
        letRepliesArrive();
        String tickets = request("http://service-host.example/getjankari.asmx/MyTickets?Mobile=9876543210");
        assertTrue(tickets, tickets.contains("No user with this mobile number."));
    }

    @Test
    public void signUpActivityShowsItsForm() {
        activity_getticket screen = Robolectric.buildActivity(activity_getticket.class).setup().get();
        assertEquals("get Ticket", screen.getTitle().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.getOtp).getVisibility());
    }

    @Test
    public void referralDialogKeepsGjAndRefusesShortCodes() {
        openForm();
        // The referral dialog keeps the GJ prefix the same way the phone field keeps +91-.
        click(form, R.id.check_referCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = (EditText) dialog.findViewById(R.id.refer_code);
        assertEquals("GJ", code.getText().toString());
        code.setText("12");
        assertEquals("GJ", code.getText().toString());

        // A code that is too short leaves the dialog open and shows the refusal on the form behind
        // it. A full GJ plus ten-digit code closes the dialog.
        code.setText("GJ12345");
        click(dialog.findViewById(R.id.cadllMain), R.id.cadbtnOk);
        assertTrue(dialog.isShowing());
        assertEquals(text(R.string.refferalcodevalidation), snackbar(form));

        code.setText("GJ9876543210");
        click(dialog.findViewById(R.id.cadllMain), R.id.cadbtnOk);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resendDialogEditsTheNumberOrSendsAgain() throws Exception {
        openForm();
        fill("Ravi", "+91-9876543210");
        getOtp();
        click(form, R.id.resendotp);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button sends the OTP again, so the outbox holds two messages.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> service.outbox("9876543210").size() == 2);

        click(form, R.id.resendotp);
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button returns the form to its editable state: the OTP request button is
        // shown, signup is hidden, and the phone field is enabled again.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.getOtp).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.signup).getVisibility());
        assertTrue(form.findViewById(R.id.ed_phone_getTicket).isEnabled());
    }
}
