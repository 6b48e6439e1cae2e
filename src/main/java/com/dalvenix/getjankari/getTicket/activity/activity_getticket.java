/*
 * Runs a ticket sign-up screen that checks a phone number with a one-time code sent by SMS and
 * then registers the user with a remote service. The user enters a name and a phone number with a
 * fixed "+91-" prefix, and may add a referral code. Getting a code makes a random 4-digit number,
 * saves it locally and asks the service to text it. On success the name and phone fields lock and
 * four single-digit fields open. Signing up compares the digits with the saved code, registers
 * through the service and saves the user in the local database. The screen then moves on according
 * to the "PageToOpen" extra.
 */
package com.dalvenix.getjankari.getTicket.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.database.SharedPre;
import com.dalvenix.getjankari.getTicket.Fragment_getTicket;
import com.dalvenix.getjankari.getTicket.model.Model_GetOtp;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.RetrofitAdapter;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click, text, checkbox, toolbar and user-name listener, so every callback it
 * wires up lands back in this class.
 */
public class activity_getticket extends AppCompatActivity implements View.OnClickListener, TextWatcher , CompoundButton.OnCheckedChangeListener, Redirection, Fragment_getTicket.showuserName{
    /**
     * Holds this activity once onCreate has run, so setToolBar goes through the Redirection
     * interface to reach the public override.
     */
    private Redirection redirection;
    /**
     * Stays null if the launching intent has no extras, because the read in onCreate catches the
     * exception.
     */
    private String pageopen;
    private DataBaseHandler dbHandler;
    /**
     * The four one-digit OTP fields, joined in order et1 to et4 to form the code that is compared
     * with the saved one.
     */
    private EditText et1;
    private EditText et2;
    private EditText et3;
    private EditText et4;
    private EditText ed_name_signup;
    private EditText ed_phone_signup;
    private Button signup;
    private String device_android_id;
    private Button getOtp;
    private CoordinatorLayout getTicket_co;
    private ProgressDialog pDialog;
    /**
     * Filled only when the SMS call succeeds, and later used by the sign-up button; the referral
     * code stays "" unless the referral dialog accepts one.
     */
    private String username, user_mobilenumber,user_referalcode="";
    /**
     * Set to this activity, so the call made after verification runs the empty setUserNamess here.
     */
    private Fragment_getTicket.showuserName showuserNamess;
    private CheckBox check_referCode;
    private TextView resendotp;
    private RelativeLayout rel_getTiecket;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getticket_new_1);

        try {
            // Any missing extra is caught and printed, so the screen still opens with pageopen
            // left null.
            pageopen = getIntent().getExtras().getString("PageToOpen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        intializeUI();
        redirection = this;
        setToolBar();
    }

    /**
     * Finds and wires every view, then puts the form in its first state: digit fields disabled,
     * sign-up hidden, and the phone field set to the "+91-" prefix.
     */
    private void intializeUI() {

        rel_getTiecket= (RelativeLayout) findViewById(R.id.rel_getTiecket);
        rel_getTiecket.setOnClickListener(this);

        getTicket_co = (CoordinatorLayout) findViewById(R.id.getTicket_co);
        getTicket_co.setOnClickListener(this);

        check_referCode=(CheckBox) findViewById(R.id.check_referCode);
        check_referCode.setOnCheckedChangeListener(this);

        resendotp= (TextView) findViewById(R.id.resendotp);
        resendotp.setOnClickListener(this);

        dbHandler = new DataBaseHandler(this);
        et1 = (EditText) findViewById(R.id.et1);
        et1.addTextChangedListener(this);
        // The digit fields stay disabled until the SMS call succeeds, so no code can be typed
        // before one has been sent.
        et1.setEnabled(false);
        et2 = (EditText) findViewById(R.id.et2);
        et2.addTextChangedListener(this);
        et2.setEnabled(false);
        et3 = (EditText) findViewById(R.id.et3);
        et3.addTextChangedListener(this);
        et3.setEnabled(false);
        et4 = (EditText) findViewById(R.id.et4);
        et4.addTextChangedListener(this);
        et4.setEnabled(false);

        ed_name_signup = (EditText) findViewById(R.id.ed_name_getTicket);
        ed_phone_signup = (EditText) findViewById(R.id.ed_phone_getTicket);
        // Runs before the prefix is written below, so it only checks text that the layout itself
        // put in the field.
        if (ed_phone_signup.getText().toString().length() == 14) {
            InputMethodManager imm3 = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            imm3.hideSoftInputFromWindow(ed_phone_signup.getWindowToken(), 0);
        }
        ed_phone_signup.setText("+91-");
        // Moves the cursor to the end so typing goes after the prefix, not before it.
        Selection.setSelection(ed_phone_signup.getText(), ed_phone_signup.getText().length());
        ed_phone_signup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    ed_phone_signup.setTextColor(Color.BLACK);
                else
                    ed_phone_signup.setTextColor(Color.GRAY);
            }
        });
        ed_name_signup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    ed_name_signup.setTextColor(Color.BLACK);
                else
                    ed_name_signup.setTextColor(Color.GRAY);
            }
        });
        // Keeps the country prefix in the phone field
        ed_phone_signup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that removes or changes the prefix resets the field to just "+91-", so
                // the phone text is never empty. Deleting one character of the prefix therefore
                // also clears the digits typed after it.
                if (!editable.toString().startsWith("+91-")) {
                    ed_phone_signup.setText("+91-");
                    Selection.setSelection(ed_phone_signup.getText(), ed_phone_signup.getText().length());
                }
            }
        });
        // Sign-up starts hidden and only replaces the get-OTP button after an SMS succeeds.
        signup = (Button) findViewById(R.id.signup);
        signup.setOnClickListener(this);
        signup.setVisibility(View.GONE);
        getOtp = (Button) findViewById(R.id.getOtp);
        getOtp.setOnClickListener(this);
        pDialog = new ProgressDialog(this);
        // Not cancelable, so only the code paths that call cancel() close the progress dialog.
        pDialog.setCancelable(false);
        showuserNamess = this;

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Moves focus along the OTP digit fields as each one is filled
        if (et1.getText().toString().length() > 0) {
            et1.removeTextChangedListener(this);
            et1.setSelection(et1.getText().toString().length());
            et2.requestFocus();
            // requestFocus() is called again here and its return value is used as the condition,
            // so the chain only goes on if et2 can take focus.
            if (et2.requestFocus()) {
                if (et2.getText().toString().length() > 0) {
                    et2.removeTextChangedListener(this);
                    et2.setSelection(et2.getText().toString().length());
                    et3.requestFocus();
                    if (et3.requestFocus()) {
                        if (et3.getText().toString().length() > 0) {
                            et3.removeTextChangedListener(this);
                            et3.setSelection(et1.getText().toString().length());
                            et4.requestFocus();
                            // Once the last digit is filled the keyboard is hidden, because all
                            // four digits are now entered.
                            if (et4.getText().toString().length() > 0) {
                                InputMethodManager imm3 = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                                imm3.hideSoftInputFromWindow(et4.getWindowToken(), 0);

                                et4.setSelection(et1.getText().toString().length());
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_getTiecket:
                InputMethodManager imm3 = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm3.hideSoftInputFromWindow(rel_getTiecket.getWindowToken(), 0);

                break;

            case R.id.check_referCode:
                getreferalcode();
                break;
            case R.id.getOtp:
                if (new Connection().isNetworkAvailable(this) == true) {
                    generateOtp();
                } else {
                    Snackbar snackbar = Snackbar.make(getTicket_co, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            case R.id.signup:
                // Sign-up uses the name and number saved when the SMS succeeded, not the current
                // field text, so they match the number that got the code.
                if (new Connection().isNetworkAvailable(this) == true) {
                    pDialog.setMessage("Please Wait Varifying OTP...");

                    RegisterUser(username, user_mobilenumber,user_referalcode);
                } else {
                    Snackbar snackbar = Snackbar.make(getTicket_co, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            case R.id.resendotp:
                // There is no break here, so control falls into default, which also only breaks.
                showConfirmationDialog();
            default:
                break;
        }
    }

    private void getreferalcode() {

    }

    /**
     * Offers two paths: "Edit number" puts the form back to its first state so a new name or
     * number can be entered. "Continue" calls generateOtp again, which makes a new code and
     * replaces the saved one.
     */
    private void showConfirmationDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("We are going to send an SMS with a varification code to" + ed_phone_signup.getText().toString())
                .setPositiveButton("Edit number", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ed_name_signup.setEnabled(true);
                        ed_phone_signup.setEnabled(true);
                        et1.setEnabled(false);
                        et2.setEnabled(false);
                        et3.setEnabled(false);
                        et4.setEnabled(false);
                        getOtp.setVisibility(View.VISIBLE);
                        signup.setVisibility(View.GONE);
                        resendotp.setVisibility(View.GONE);
                    }
                })
                .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        generateOtp();
                    }
                }).show();
    }
    /**
     * Shows a borderless dialog for a referral code. The field always starts with "GJ", and the
     * code is only stored when OK is pressed with at least 12 characters.
     */
    public void showCustomDialog() {

        final Dialog m_dialog = new Dialog(this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View m_view = LayoutInflater.from(this).inflate(R.layout.custom_dialog_1, null);


        LinearLayout m_LinearLayoutMain = (LinearLayout) m_view.findViewById(R.id.cadllMain);
        m_LinearLayoutMain.setBackgroundResource(R.drawable.alert_dialog_background_style);

        Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnOk);
        Button m_btnCancel = (Button) m_view.findViewById(R.id.cadbtnCancel);
        final EditText enter_refer_code = (EditText) m_view.findViewById(R.id.refer_code);
        enter_refer_code.setText("GJ");
        Selection.setSelection(enter_refer_code.getText(), enter_refer_code.getText().length());
        enter_refer_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A code that no longer contains "GJ" anywhere is reset to just "GJ". The check
                // uses contains, so text before "GJ" is still allowed.
                if (!editable.toString().contains("GJ")) {
                    enter_refer_code.setText("GJ");
                    Selection.setSelection(enter_refer_code.getText(), enter_refer_code.getText().length());
                }
            }
        });

        View.OnClickListener m_clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View p_v) {

                switch (p_v.getId()) {

                    case R.id.cadbtnOk:

                        if (enter_refer_code.getText().toString().length() > 0) {
                            // A shorter code keeps the dialog open, shows the validation Snackbar
                            // and hides the keyboard. Nothing reaches this branch with empty text,
                            // since the watcher keeps at least "GJ".
                            if (enter_refer_code.getText().toString().length() >= 12) {
                                user_referalcode = enter_refer_code.getText().toString();
                                m_dialog.dismiss();
                            }else {
                                Snackbar snackbar = Snackbar.make(getTicket_co, R.string.refferalcodevalidation, Snackbar.LENGTH_LONG);
                                snackbar.show();
                                InputMethodManager imm3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm3.hideSoftInputFromWindow(enter_refer_code.getWindowToken(), 0);
                            }
                        }
                        break;

                    case R.id.cadbtnCancel:
                        m_dialog.dismiss();
                        // Unchecking the box calls onCheckedChanged again with the box unchecked,
                        // and that does not reopen the dialog.
                        check_referCode.setChecked(false);
                        break;

                    default:
                        break;
                }
            }
        };
        m_btnOk.setOnClickListener(m_clickListener);
        m_btnCancel.setOnClickListener(m_clickListener);
        m_dialog.setContentView(m_view);

        m_dialog.show();
    }

    private void setToolBar() {
        // redirection is this activity, so this ends up in the override below, which only sets the
        // screen title and does not use the image.
        redirection.setToolBar("get Ticket", R.drawable.ic_drawer2);
    }

    @Override
    public void setToolBar(String title, int image) {
        setTitle(title);
    }

    @Override
    public void setUserNamess() {
        // this screen has no drawer to show the name in
    }

    /**
     * Builds the code from the four digit fields and compares it, ignoring case, with the one
     * saved by generateOtp. On a match it saves the user and moves on according to pageopen.
     */
    private void varifyOTP(String name, String phone) {
        String otp1 = et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString();
        if (new SharedPre(this).getOTP().equalsIgnoreCase(otp1)) {
            // Drops the 4-character "+91-" prefix, for example "+91-9876543210" becomes
            // "9876543210". That number is the stored contact, and with "GJ" in front it is the
            // stored referral code.
            String substring = phone.substring(4, phone.length());
            dbHandler.saveUser(substring, "GJ" + substring, name);


            // "getTicket" opens the ticket list for the saved contact number. "quiz" and
            // "luckydraw" do nothing further here. Any other value offers the sharing dialog.
            if (pageopen.equalsIgnoreCase("getTicket")) {
                showuserNamess.setUserNamess();
                Intent i = new Intent(this, activity_showTickets.class);
                Bundle bundle = new Bundle();
                bundle.putString("Contact", dbHandler.getContactNumber());
                i.putExtras(bundle);
                startActivity(i);
            } else {
                if (pageopen.equalsIgnoreCase("quiz") || pageopen.equalsIgnoreCase("luckydraw")) {

                } else {
                    dialogForSharing();
                }


            }
            pDialog.cancel();


        } else {
            Snackbar snackbar = Snackbar.make(getTicket_co, R.string.wrongotp, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Asks before sharing. On Ok it builds a message from the name and referral code now stored
     * for the saved contact number, so it must run after varifyOTP has saved the user.
     */
    private void dialogForSharing() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Note:One extra ticket will be added once the app will be downloaded with your referral code by your 5 friends to whom you will share.");
        alertDialogBuilder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        String sharecontect = "Help  " + dbHandler.getUserName(dbHandler.getContactNumber()) + " to get free tickets. Download app from link: http://ticket-service.example/share.aspx  and use referral code " + dbHandler.getReferalcode(dbHandler.getContactNumber()) + ". Also register and share with friends to get free tickets and win exciting prizes.";
                        shareWithFriends(sharecontect);
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void shareWithFriends(String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Marks the chooser's activity to be cleared if the task is reset, so returning to the app
        // from the launcher shows this app, not the share target.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        share.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(share, "Hey Please Share link !"));
    }

    /**
     * Shows the progress dialog first, and every path that does not reach the SMS call cancels it.
     * The code is saved locally before the SMS is sent, so a later failed send still replaces the
     * previous code.
     */
    private void generateOtp() {
        pDialog.setMessage("Please Wait we are preparing your OTP.....");
        pDialog.show();
        // nextInt(9000) gives 0 to 8999, so adding 1000 always makes a 4-digit code from 1000 to
        // 9999, one for each digit field.
        String otp = "" + (new SecureRandom().nextInt(9000) + 1000);
        if (!TextUtils.isEmpty(ed_name_signup.getText().toString()) && !TextUtils.isEmpty(ed_phone_signup.getText().toString())) {
            final String name = ed_name_signup.getText().toString();
            final String phone = ed_phone_signup.getText().toString();
            // 14 is the 4-character prefix plus 10 digits, for example "+91-9876543210". Anything
            // shorter shows the phone validation message.
            if (ed_phone_signup.getText().toString().length() >= 14) {
                new SharedPre(this).saveOTP(otp);
                final String msg = "Your OTP  for getJankari app is " + otp;
                if (new Connection().isNetworkAvailable(this) == true) {
                    generateOTP(msg, phone, name);
                } else {
                    pDialog.cancel();
                    Snackbar snackbar = Snackbar.make(getTicket_co, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            } else {
                pDialog.cancel();
                Snackbar snackbar = Snackbar.make(getTicket_co, R.string.phonenumbervalidation, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } else if (!TextUtils.isEmpty(ed_name_signup.getText().toString()) && TextUtils.isEmpty(ed_phone_signup.getText().toString())) {
            pDialog.cancel();
            Snackbar snackbar = Snackbar.make(getTicket_co, "Phone is required.", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else if (TextUtils.isEmpty(ed_name_signup.getText().toString()) && !TextUtils.isEmpty(ed_phone_signup.getText().toString())) {
            pDialog.cancel();
            Snackbar snackbar = Snackbar.make(getTicket_co, "Name is required.", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            pDialog.cancel();
            Snackbar snackbar = Snackbar.make(getTicket_co, "Name and Phone are required.", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    // Encodes a value for use as a URL query parameter
    public static String encodeParam(String value) {
        // A null value comes back as null, and the caller then adds the text "null" to the URL.
        if (value == null) {
            return null;
        }
        try {
            // Spaces become "+" and reserved characters become %XX escapes, for example "Ram
            // Kumar" becomes "Ram+Kumar".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Checks the typed code locally first and returns before any network call if it doesn't match.
     * Then it registers through the service and, on a "Success" status, passes control to
     * varifyOTP to save the user.
     */
    private void RegisterUser(final String name, final String phone, String referalcode) {
        if (!new SharedPre(this).getOTP().equalsIgnoreCase(et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString())) {
            Snackbar snackbar = Snackbar.make(getTicket_co, R.string.wrongotp, Snackbar.LENGTH_LONG);
            snackbar.show();
            return;
        }

        // The Firebase instance token is sent as the device ID. Unlike the other values it is not
        // passed through encodeParam.
        final String android_id = FirebaseInstanceId.getInstance().getToken();
        final String GETOTP = "http://ticket-service.example/service.asmx/RegisterUser?Title=&FName=" + encodeParam(name) + "&LName=&Mobile=" + encodeParam(phone.substring(4, phone.length())) + "&EmailID=&AppType=1&DeviceID=" + android_id + "&ReferBy="+encodeParam(referalcode)+"&PassKey=YOUR_PASS_KEY";

        try {
            InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
            Call<Model_GetOtp> model_registrationCall = interfaceRetrofit.usersignup(GETOTP);
            model_registrationCall.enqueue(new retrofit2.Callback<Model_GetOtp>() {
                @Override
                public void onResponse(Call<Model_GetOtp> call, Response<Model_GetOtp> response) {
                    try {
                        // A missing body or status throws here, and the catch below prints it and
                        // cancels the progress dialog.
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            // varifyOTP checks the code again and then does the local save and
                            // navigation, so registration on the service happens before anything
                            // is stored locally.
                            varifyOTP(name, phone);
                        } else {
                            pDialog.cancel();
                            Snackbar snackbar = Snackbar.make(getTicket_co, response.body().getMsg(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                    }
                }

                @Override
                public void onFailure(Call<Model_GetOtp> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.cancel();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void sentSignup(String otp, String phone) {

    }

    /**
     * Asks the service to text msg to the number without its prefix. On a "Success" status it
     * moves the form into code-entry mode and stores the name and number for the sign-up step.
     */
    private void generateOTP(String msg, String mobile, final String name) {

        String GETOTP = "http://ticket-service.example/service.asmx/SendSMS?Msg=" + encodeParam(msg) + "&Mobile=" + encodeParam(mobile.substring(4, mobile.length())) + "&PassKey=YOUR_PASS_KEY";

        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_GetOtp> sendSmsCall = interfaceRetrofit.getOTP(GETOTP);
        sendSmsCall.enqueue(new retrofit2.Callback<Model_GetOtp>() {
            @Override
            public void onResponse(Call<Model_GetOtp> call, Response<Model_GetOtp> response) {
                try {
                    if (response.body().getStatus().equalsIgnoreCase("Success")) {
                        // Swaps get-OTP for sign-up and locks the name and phone fields, so the
                        // stored username and number stay the ones the code was sent to.
                        getOtp.setVisibility(View.GONE);
                        signup.setVisibility(View.VISIBLE);
                        pDialog.cancel();
                        username = name;
                        user_mobilenumber = mobile;
                        ed_name_signup.setEnabled(false);
                        ed_phone_signup.setEnabled(false);

                        et1.requestFocus();
                        et1.setEnabled(true);
                        et2.setEnabled(true);
                        et3.setEnabled(true);
                        et4.setEnabled(true);
                        // The resend link is shown after every outcome, success, error status,
                        // exception or network failure, so the user can always ask for a new code.
                        resendotp.setVisibility(View.VISIBLE);
                    } else {
                        pDialog.cancel();
                        Snackbar snackbar = Snackbar.make(getTicket_co, response.body().getMsg(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                        resendotp.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pDialog.cancel();
                    resendotp.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Model_GetOtp> call, Throwable t) {
                t.printStackTrace();
                pDialog.cancel();
                resendotp.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if(check_referCode.isChecked()==true)
        {
            showCustomDialog();
        }
    }

    /**
     * Declares a single callback, setUserNamess. The class implements the Fragment_getTicket
     * version of this interface, not this nested one.
     */
    public interface showuserName {
        public void setUserNamess();
    }
}
