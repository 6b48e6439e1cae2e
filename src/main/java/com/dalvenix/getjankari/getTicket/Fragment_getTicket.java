/*
 * Signs a user up in two phases: a name and an Indian mobile number go out as a one-time
 * four-digit code by SMS, and the user is registered once the typed code matches the stored copy.
 * The getOtp click runs generateOtp, which validates the fields and saves the code through
 * SharedPre, then generateOTP sends the SMS and, on success, locks the name and phone, enables the
 * four digit boxes and shows the signup button. The signup click runs RegisterUser, which calls
 * the registration service and then varifyOTP. varifyOTP saves the user locally and swaps the
 * container fragment according to the "PageToOpen" argument. The host activity must implement both
 * Redirection and showuserName, because both are cast from getActivity().
 */
package com.dalvenix.getjankari.getTicket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenix.getjankari.LuckyDraw.LuckyDraw_new;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.database.SharedPre;
import com.dalvenix.getjankari.getTicket.activity.activity_getticket;
import com.dalvenix.getjankari.getTicket.model.Model_GetOtp;
import com.dalvenix.getjankari.lobby.Fragment_Lobby;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.RetrofitAdapter;
import com.google.firebase.iid.FirebaseInstanceId;

import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves three roles: click listener for its buttons and background views, the shared
 * TextWatcher of all four OTP boxes, and the change listener of the referral checkbox.
 */
public class Fragment_getTicket extends Fragment implements View.OnClickListener
        , TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * The host activity, cast in onCreateView; setToolBar uses it, so it must be assigned before
     * setToolBar runs.
     */
    private Redirection redirection;
    private RelativeLayout rel_getTiecket;
    private CoordinatorLayout getTicket_co;
    private ProgressDialog pDialog;
    private DataBaseHandler dbHandler;
    private CheckBox check_referCode;
    private Button getOtp;
    private EditText ed_name_signup, ed_phone_signup;
    private Button signup;
    /**
     * The validated name and the full "+91-..." number; they are set only in the SMS success
     * callback and read by the signup click, whose button stays hidden until that callback has
     * run.
     */
    private String username;
    private String user_mobilenumber;
    /**
     * Destination key read from the arguments; varifyOTP matches "getTicket", "quiz" and
     * "luckydraw", and anything else leads to the lobby.
     */
    private String pageopen;
    private EditText et1, et2, et3, et4;
    private TextView resendotp;
    private showuserName showuserNamess;
    private String device_android_id;
    /**
     * Empty means no referrer; showCustomDialog replaces it only with a code of at least 12
     * characters, and the value goes out as ReferBy in RegisterUser.
     */
    private String user_referalcode = "";
    /**
     * Characters stripped from the name field by filter.
     */
    private String blockCharacterSet = "~#^|$%&*!@";
    // Drops the blocked characters from typed or pasted input
    private InputFilter filter = new InputFilter() {

        // Rebuilds the inserted range without blocked characters; returning null tells the
        // framework to keep the input as typed. For example, pasting "a#b" gives kept = "ab",
        // whose length 2 differs from 3, so "ab" is inserted.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (blockCharacterSet.indexOf(source.charAt(i)) < 0) {
                    kept.append(source.charAt(i));
                }
            }
            return kept.length() == end - start ? null : kept.toString();
        }
    };
    /**
     * Stores the destination under "PageToOpen", which onCreate reads back into pageopen.
     */
    public static Fragment_getTicket newInstance(String page) {
        Fragment_getTicket fragment_getTicket = new Fragment_getTicket();
        Bundle bundle = new Bundle();
        bundle.putString("PageToOpen", page);
        fragment_getTicket.setArguments(bundle);
        return fragment_getTicket;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was built without arguments, the exception is printed and pageopen stays
        // null.
        try {
            pageopen = getArguments().getString("PageToOpen");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.getticket_new_1, container, false);
        // Throws ClassCastException if the host activity does not implement Redirection.
        redirection = (Redirection) getActivity();
        setToolBar();
        intializeUI(view);
        return view;
    }

    private void intializeUI(View view) {
        rel_getTiecket = (RelativeLayout) view.findViewById(R.id.rel_getTiecket);
        rel_getTiecket.setOnClickListener(this);
        getTicket_co = (CoordinatorLayout) view.findViewById(R.id.getTicket_co);
        getTicket_co.setOnClickListener(this);
        check_referCode = (CheckBox) view.findViewById(R.id.check_referCode);
        check_referCode.setOnCheckedChangeListener(this);
        resendotp = (TextView) view.findViewById(R.id.resendotp);
        resendotp.setOnClickListener(this);
        // Local user store; varifyOTP writes to it and dialogForSharing reads from it.
        dbHandler = new DataBaseHandler(getActivity());
        et1 = (EditText) view.findViewById(R.id.et1);
        et1.addTextChangedListener(this);
        // The digit boxes start disabled and are enabled only after the SMS call reports success.
        et1.setEnabled(false);
        et2 = (EditText) view.findViewById(R.id.et2);
        et2.addTextChangedListener(this);
        et2.setEnabled(false);
        et3 = (EditText) view.findViewById(R.id.et3);
        et3.addTextChangedListener(this);
        et3.setEnabled(false);
        et4 = (EditText) view.findViewById(R.id.et4);
        et4.addTextChangedListener(this);
        et4.setEnabled(false);
        ed_name_signup = (EditText) view.findViewById(R.id.ed_name_getTicket);
        // Only the name field filters characters; the phone field is guarded by the prefix watcher
        // below.
        ed_name_signup.setFilters(new InputFilter[] {filter});
        ed_phone_signup = (EditText) view.findViewById(R.id.ed_phone_getTicket);
        if (ed_phone_signup.getText().toString().length() == 14) {
            InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm3.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        // The prefix "+91-" is four characters, so a ten-digit number makes the text 14 long. That
        // is why generateOtp requires a length of at least 14 and later code strips the prefix
        // with substring(4).
        ed_phone_signup.setText("+91-");
        // Places the cursor after the prefix so typing appends digits.
        Selection.setSelection(ed_phone_signup.getText(), ed_phone_signup.getText().length());
        // Black text marks the focused field and gray the others; the name field does the same
        // below.
        ed_phone_signup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ed_phone_signup.setTextColor(Color.BLACK);
                } else {
                    ed_phone_signup.setTextColor(Color.GRAY);
                }
            }
        });
        ed_name_signup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ed_name_signup.setTextColor(Color.BLACK);
                } else {
                    ed_name_signup.setTextColor(Color.GRAY);
                }
            }
        });
        ed_phone_signup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable Args) {
                // keep the country code prefix in the phone field
                if (!Args.toString().startsWith("+91-")) {
                    ed_phone_signup.setText("+91-");
                    Selection.setSelection(ed_phone_signup.getText(), ed_phone_signup.getText().length());
                }
            }
        });
        // Hidden until generateOTP succeeds; getOtp and signup take turns being visible.
        signup = (Button) view.findViewById(R.id.signup);
        signup.setOnClickListener(this);
        signup.setVisibility(View.GONE);
        getOtp = (Button) view.findViewById(R.id.getOtp);
        getOtp.setOnClickListener(this);
        // The dialog cannot be dismissed by the user, so every success, error and failure path
        // below has to cancel it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setCancelable(false);
        // The host must also implement showuserName; varifyOTP calls it on the getTicket path.
        showuserNamess = (showuserName) getActivity();
    }

    /**
     * Returns true at the first digit found and false for null or empty input. For example,
     * "Ravi2" returns true at '2', while "Ravi" runs to the end and returns false.
     */
    public final boolean containsDigit(String s) {
        boolean containsDigit = false;
        if (s != null && !s.isEmpty()) {
            for (char c : s.toCharArray()) {
                containsDigit = Character.isDigit(c);
                if (containsDigit) {
                    break;
                }
            }
        }
        return containsDigit;
    }


    private void setToolBar() {
        redirection.setToolBar("get Ticket", R.drawable.ic_drawer2);

    }

    /**
     * Implemented by the host activity, which is told to refresh the shown user name after
     * registration on the getTicket path.
     */
    public interface showuserName {
        void setUserNamess();
    }

    /**
     * Dispatches by view id for every view that registered this fragment as its click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getOtp:
                // Checks the network before generating a code; generateOtp checks again just
                // before the SMS call.
                if (new Connection().isNetworkAvailable(getActivity())) {
                    generateOtp();
                } else {
                    Snackbar snackbar = Snackbar.make(getTicket_co, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            case R.id.signup:
                if (new Connection().isNetworkAvailable(getActivity())) {
                    pDialog.setMessage("Please Wait Varifying OTP...");
                    // Passes the values captured in the SMS success callback, not the current
                    // field text, because the fields are locked by then.
                    RegisterUser(username, user_mobilenumber, user_referalcode);
                } else {
                    Snackbar snackbar = Snackbar.make(getTicket_co, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            // Tapping the background hides the soft keyboard.
            case R.id.rel_getTiecket:
                InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm3.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                break;
            case R.id.check_referCode:
                getreferalcode();
                break;
            // Resend asks first whether the user wants to edit the number or send to the same one.
            case R.id.resendotp:
                showConfirmationDialog();
                break;
        }
    }

    /**
     * Both branches build the same builder. "Edit number" puts the form back in its initial state.
     * Setting the phone text to " " fires the prefix watcher, which turns it into "+91-".
     * "Continue" reruns generateOtp with the unchanged fields, so it saves a new code and sends
     * it.
     */
    private void showConfirmationDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("We are going to send an SMS with a varification code to" + ed_phone_signup.getText().toString())

                .setPositiveButton("Edit number", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ed_name_signup.setEnabled(true);
                        ed_name_signup.setText(" ");
                        ed_phone_signup.setEnabled(true);
                        ed_phone_signup.setText(" ");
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
                })
                .show();
    }

    private void getreferalcode() {
    }

    /**
     * Referral-code dialog, opened when the checkbox becomes checked. The code field starts as
     * "GJ" and the watcher restores "GJ" whenever that pair no longer appears anywhere in the
     * text. OK accepts only 12 or more characters, so "GJ" plus ten digits (2 + 10 = 12) passes.
     * That matches the "GJ" + phone format varifyOTP stores as the user's own referral code.
     */
    public void showCustomDialog() {
        final Dialog m_dialog = new Dialog(getActivity(), R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View m_view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_1, null);
        LinearLayout linearLayout11 = (LinearLayout) m_view.findViewById(R.id.cadllMain);
        linearLayout11.setBackgroundResource(R.drawable.alert_dialog_background_style);
        final Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnOk);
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
                // keep the "GJ" prefix in the referral code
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
                        // A shorter code keeps the dialog open, shows the validation message and
                        // hides the keyboard.
                        if (enter_refer_code.getText().toString().length() > 0) {
                            if (enter_refer_code.getText().toString().length() >= 12) {
                                user_referalcode = (enter_refer_code.getText().toString());
                                m_dialog.dismiss();
                            } else {
                                Snackbar snackbar = Snackbar.make(getTicket_co, R.string.refferalcodevalidation, Snackbar.LENGTH_LONG);
                                snackbar.show();
                                InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm3.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                            }
                        }
                        break;
                    case R.id.cadbtnCancel:
                        // Unchecking the box fires onCheckedChanged with false, which does not
                        // reopen the dialog.
                        m_dialog.dismiss();
                        check_referCode.setChecked(false);
                        break;
                }
            }
        };
        m_btnOk.setOnClickListener(m_clickListener);
        m_btnCancel.setOnClickListener(m_clickListener);

        m_dialog.setContentView(m_view);
        m_dialog.show();
    }

    /**
     * Joins the four boxes, for example "4", "7", "1" and "9" into "4719", and compares the result
     * without regard to case with the code saved by generateOtp.
     */
    private void varifyOTP(String name, String phone) {
        String otp1, otp2, otp3, otp4;
        otp1 = et1.getText().toString();
        otp2 = et2.getText().toString();
        otp3 = et3.getText().toString();
        otp4 = et4.getText().toString();
        String otpss = otp1 + otp2 + otp3 + otp4;
        String savedOtp = new SharedPre(getContext()).getOTP();
        if (savedOtp.equalsIgnoreCase(otpss)) {
            // Strips "+91-", so "+91-9876543210" is saved as "9876543210" with referral code
            // "GJ9876543210".
            String phoneSave = phone.substring(4, phone.length());
            dbHandler.saveUser(phoneSave, "GJ" + phoneSave, name);

            // Each branch replaces the fragment in containerFrame. Only the lobby branch adds to
            // the back stack, so Back can return to this screen only from the lobby.
            if (pageopen.equalsIgnoreCase("getTicket")) {
                showuserNamess.setUserNamess();
                FragmentManager fragmentManager3 = getFragmentManager();
                FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                Fragment_ShowTicket showTicket = Fragment_ShowTicket.newInstance(dbHandler.getContactNumber());
                fragmentTransaction3.replace(R.id.containerFrame, showTicket);
                fragmentTransaction3.commit();
            } else if (pageopen.equalsIgnoreCase("quiz")) {
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                LuckyDraw_new luckyDraw_new = LuckyDraw_new.newInstance("quiz");
                fragmentTransaction1.replace(R.id.containerFrame, luckyDraw_new);
                fragmentTransaction1.commit();
            } else if (pageopen.equalsIgnoreCase("luckydraw")) {
                FragmentManager fragmentManager5 = getFragmentManager();
                FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                LuckyDraw_new luckyDraw_new = LuckyDraw_new.newInstance("luckydraw");
                fragmentTransaction5.replace(R.id.containerFrame, luckyDraw_new);
                fragmentTransaction5.commit();
            } else {
                // The sharing dialog is shown first, and the lobby transaction then commits behind
                // it.
                dialogForSharing();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerFrame, new Fragment_Lobby());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
            pDialog.cancel();

        } else {
            Snackbar snackbar = Snackbar.make(getTicket_co, R.string.wrongotp, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside. Ok builds the share text from the stored
     * name and referral code of the saved contact number and opens the share chooser.
     */
    private void dialogForSharing() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Note:One extra ticket will be added once the app will be downloaded with your referral code by your 5 friends to whom you will share.");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                String sharecontect = "Help  " + dbHandler.getUserName(dbHandler.getContactNumber()) + " to get free tickets. Download app from link: http://service-host.example/share.aspx  and use referral code " + dbHandler.getReferalcode(dbHandler.getContactNumber()) + ". Also register and share with friends to get free tickets and win exciting prizes.";
                shareWithFriends(sharecontect);
            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * share with friends
     *
     * @param share_data text to share
     */
    private void shareWithFriends(String share_data) {
        // Sends plain text through a chooser so the user picks the app. The flag clears the chosen
        // activity from the task when the task is reset.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share_data);
        startActivity(Intent.createChooser(shareIntent, "Hey Please Share link !"));
    }

    /**
     * The progress dialog is shown before validation, so each rejection branch below cancels it
     * again.
     */
    private void generateOtp() {
        pDialog.setMessage("Please Wait we are preparing your OTP.....");
        pDialog.show();
        SecureRandom random = new SecureRandom();
        // nextInt(9000) yields 0 to 8999, and adding 1000 maps that to 1000 to 9999. The code
        // therefore always has four digits, one per box; for example, 0 becomes "1000" and 8999
        // becomes "9999".
        String otp = "" + (random.nextInt(9000) + 1000);
        if (!TextUtils.isEmpty(ed_name_signup.getText().toString()) && !TextUtils.isEmpty(ed_phone_signup.getText().toString())) {
            String names = ed_name_signup.getText().toString();
            // Capitalises the first letter, so "ravi" becomes "Ravi"; the surrounding emptiness
            // check ensures there is at least one character.
            String name = names.substring(0, 1).toUpperCase() + names.substring(1, names.length());
            String phone = ed_phone_signup.getText().toString();

            if (ed_phone_signup.getText().toString().length() >= 14) {
                SharedPre sharedPre = new SharedPre(getActivity());
                // The code is saved before the SMS is sent, so each resend overwrites the previous
                // code and only the latest one will match.
                sharedPre.saveOTP(otp);
                String msg = "Your OTP  for getJankari app is " + otp;
                // Names containing any digit are rejected before any network call.
                if (!containsDigit(name.toString())) {
                    if (new Connection().isNetworkAvailable(getActivity())) {
                        generateOTP(msg, phone, name);
                    } else {
                        pDialog.cancel();
                        Snackbar snackbar = Snackbar.make(getTicket_co, R.string.networkconection, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                } else {
                    pDialog.cancel();
                    Snackbar snackbar = Snackbar.make(getTicket_co, "Please enter a valid name.", Snackbar.LENGTH_LONG);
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

    private void RegisterUser(final String name, final String phone, String referalcode) {
        // Compares the typed digits with the saved code before contacting the server, so a wrong
        // code never registers the user.
        if (!new SharedPre(getContext()).getOTP().equalsIgnoreCase(et1.getText().toString() + et2.getText().toString() + et3.getText().toString() + et4.getText().toString())) {
            Snackbar snackbar = Snackbar.make(getTicket_co, R.string.wrongotp, Snackbar.LENGTH_LONG);
            snackbar.show();
            return;
        }
        // The Firebase instance token is sent as the DeviceID parameter.
        String android_id = FirebaseInstanceId.getInstance().getToken();
        // Name, prefix-stripped phone and referral code go through encodeParam before being placed
        // in the query string.
        String GETOTP = "http://service-host.example/getjankari.asmx/RegisterUser?Title=&FName="+ activity_getticket.encodeParam(name)
                +"&LName=&Mobile="+activity_getticket.encodeParam(phone.substring(4,phone.length()))+"&EmailID=&AppType=1&DeviceID="
                +android_id+"&ReferBy="+activity_getticket.encodeParam(referalcode)+"&PassKey=YOUR_PASS_KEY";
        try {
            InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
            Call<Model_GetOtp> model_registrationCall = interfaceRetrofit.usersignup(GETOTP);
            model_registrationCall.enqueue(new Callback<Model_GetOtp>() {
                @Override
                public void onResponse(Call<Model_GetOtp> call, Response<Model_GetOtp> response) {
                    try {
                        // On "Success", varifyOTP compares the code again, saves the user and
                        // navigates. Any other status shows the server's message.
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            varifyOTP(name, phone);
                        } else {
                            pDialog.cancel();
                            Snackbar snackbar = Snackbar.make(getTicket_co, response.body().getMsg(), Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pDialog.cancel();
                        Snackbar snackbar = Snackbar.make(getTicket_co, R.string.somethingwentwrong, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }

                @Override
                public void onFailure(Call<Model_GetOtp> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.cancel();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sentSignup(final String otp, final String mobile) {
    }

    /**
     * Sends the SMS through the service, using the ten digits after the prefix as the mobile
     * number.
     */
    private void generateOTP(String msg, final String mobile, final String name) {
        String GETOTP = "http://service-host.example/getjankari.asmx/SendSMS?Msg="+msg+"&Mobile="+activity_getticket.encodeParam(mobile.substring(4,mobile.length()))+"&PassKey=YOUR_PASS_KEY";

        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_GetOtp> sendSmsCall = interfaceRetrofit.getOTP(GETOTP);
        sendSmsCall.enqueue(new Callback<Model_GetOtp>() {
            @Override
            public void onResponse(Call<Model_GetOtp> call, Response<Model_GetOtp> response) {
                try {
                    if (response.body().getStatus().equalsIgnoreCase("Success")) {

                        // On success, signup replaces getOtp, the chosen name and number are kept
                        // for RegisterUser, and both input fields are locked. The digit boxes are
                        // then enabled, with focus on the first.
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
                // A transport failure also hides getOtp, which leaves resend as the only way to
                // try again.
                getOtp.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    // Moves focus through the OTP digit fields as they get filled
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (et1.getText().toString().length() > 0) {
            et1.removeTextChangedListener(this);
            et1.setSelection(et1.getText().toString().length());
            et2.requestFocus();
            // requestFocus returns true only when et2 actually takes focus, so the cascade goes on
            // only if the box can take input.
            if (et2.requestFocus() && et2.getText().toString().length() > 0) {
                et2.removeTextChangedListener(this);
                et2.setSelection(et2.getText().toString().length());
                et3.requestFocus();
                if (et3.requestFocus() && et3.getText().toString().length() > 0) {
                    et3.removeTextChangedListener(this);
                    et3.setSelection(et1.getText().toString().length());
                    et4.requestFocus();
                    if (et4.getText().toString().length() > 0) {
                        InputMethodManager imm3 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm3.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                        et4.setSelection(et1.getText().toString().length());
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (check_referCode.isChecked()) {
            showCustomDialog();
        }
    }
}
