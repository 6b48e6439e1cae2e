/*
 * Shows a countdown and a check-in button for one of two events, a quiz ("Play & Win") or a lucky
 * draw, picked by the fragment argument that onCreate reads into pagetoopen. onCreateView inflates
 * the layout and binds the views through intialiUI, then starts one of two Retrofit fetches that
 * append the event's schedule to luckyDrawPojoArrayList. showSchedule then picks the first usable
 * entry and sets the shared Location string, the isbuttonclickkable flag and a CounterClass
 * countdown. A check-in tap starts network location updates that fill curlat and curlon, and
 * compares that position with the event's coordinates through calculateDistance. When it is inside
 * the radius, the tap opens the quiz or ticket screen. onPause stops the location listener and the
 * current timer.
 */
package com.dalvenix.getjankari.LuckyDraw;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenix.getjankari.Constant;
import com.dalvenix.getjankari.LuckyDraw.Model.LuckyDrawPojo;
import com.dalvenix.getjankari.LuckyDraw.Model.MainLuckyDrawPojo;
import com.dalvenix.getjankari.LuckyDraw.Model.Model_question;
import com.dalvenix.getjankari.PlayWin.model.Model_ListQuizSetting;
import com.dalvenix.getjankari.PlayWin.model.Model_QuizSetting;
import com.dalvenix.getjankari.PlayWin.playandWin;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.database.SharedPre;
import com.dalvenix.getjankari.getTicket.Fragment_getTicket;
import com.dalvenix.getjankari.lobby.Fragment_Lobby;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.RetrofitAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The click listener serves the T&C, check-in and register labels bound in intialiUI. The
 * LocationListener side is used only by getLocation, which passes this fragment to
 * requestLocationUpdates. The checked-change listener serves the checkbox in the terms dialog.
 */
public class LuckyDraw extends Fragment implements View.OnClickListener, LocationListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for checkLocationPermission only. askForRuntimePermission uses code 10, which
     * is the one case onRequestPermissionsResult handles.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private TextView change;
    private CheckBox check_luckydraw;
    private TextView checklogin;
    /**
     * Address of the terms page for the current mode. It is assigned in onCreateView and
     * showbackpage but is read only by showTermAndConditionDialog, which sets it again before
     * loading it.
     */
    private String url_dialog;
    private TextView registertoparticiate;
    TextView tandc;
    private WebView webview;
    private TextView time_hours2;
    private TextView time_milliseconds2;
    private TextView time_minutes2;
    private TextView time_seconds2;
    private DataBaseHandler dbbaseHandler;
    /**
     * Schedule entries from the last fetch, in server order. The fetch callbacks append to it, and
     * showSchedule and the two setTimerCountDown methods read it. intialiUI replaces it with a new
     * empty list.
     */
    ArrayList<LuckyDrawPojo> luckyDrawPojoArrayList;
    private ProgressDialog progressDialog;
    private TextView time,daysleft;
    private ImageView img_prizes;
    private TextView text2, text3, text4, text5, text7, text6;
    TextView textView;
    private TextView text0;
    private Random random = new Random();
    /**
     * Mode selector. A case-insensitive match on "quiz" chooses the quiz flow, and every other
     * value, including "luckydraw", chooses the lucky-draw flow.
     */
    private String pagetoopen;
    private String provider;

    /**
     * Stores the mode under the key "PageToOepnLucky", which onCreate reads back with the same
     * spelling. For example, newInstance("quiz") gives the "Play & Win" screen and the
     * QuestionSetting fetch.
     */
    public static LuckyDraw newInstance(String pagetoopen) {
        LuckyDraw luckyDraw = new LuckyDraw();
        Bundle args = new Bundle();
        args.putString("PageToOepnLucky", pagetoopen);
        luckyDraw.setArguments(args);
        return luckyDraw;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.luckeydrawnew_3, container, false);
        // Must come before the mode branch, because both branches write to views and to the
        // progress dialog that intialiUI creates.
        intialiUI(view);
        try {
            // Without a network only a snackbar appears and no fetch starts, so the countdown,
            // labels and check-in button keep their layout defaults.
            if (new Connection().isNetworkAvailable(getActivity())) {
                if (pagetoopen.equalsIgnoreCase("quiz")) {
                    setToolBar("Play & Win");
                    change.setText("Play and get a chance to ");
                    whichis_goingtoheld.setText("win exciting prizes");
                    playandwin.setVisibility(View.VISIBLE);
                    text_contidion_playandwin.setVisibility(View.VISIBLE);
                    text_contidion_luck.setVisibility(View.GONE);
                    url_dialog = "http://eventsite.example/terms_conditions_Quiz.aspx";
                    // Shown before the request is queued. Each callback path cancels it, whether
                    // the response succeeds, carries a non-success status or fails outright.
                    progressDialog.show();
                    Fetch_Time_ServiceQuestion("QuestionSetting");
                } else {
                    // The lucky-draw branch differs from the quiz branch in the toolbar title, the
                    // text14 line, which condition panel shows and which endpoint is called.
                    setToolBar("Lucky Draw");
                    text14.setText("Get the updates and enjoy the event \"Good Luck\".");
                    playandwin.setVisibility(View.VISIBLE);
                    whichis_goingtoheld.setText("win exciting prizes");
                    text_contidion_luck.setVisibility(View.VISIBLE);
                    text_contidion_playandwin.setVisibility(View.GONE);
                    url_dialog = "http://eventsite.example/term_and_conditions_lucky_draw.aspx";
                    change.setText("Participate in Lucky Draw and get a chance to ");
                    progressDialog.show();
                    Fetch_Time_ServiceLuckyDraw("LuckyDrawSetting");
                }
            } else {
                Snackbar snackbar = Snackbar.make(co_showLuckDraw
                        , R.string.networkconection, Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        } catch (Exception e) {
            // Any exception from the branch, such as pagetoopen being null, is only printed. The
            // inflated view is still returned, so the screen appears without schedule data.
            e.printStackTrace();

        }

        return view;

    }

    private TextView whichis_goingtoheld;
    /**
     * Condition panels for the two modes. onCreateView makes exactly one of them visible, matching
     * pagetoopen.
     */
    private RelativeLayout text_contidion_playandwin,text_contidion_luck;

    /**
     * Builds a borderless terms dialog that shows the mode's terms page in a WebView. OK closes it
     * only after the checkbox is ticked, saves the acceptance for the mode in SharedPre and reruns
     * setup through showbackpage on the given view. Cancel saves false and returns to the lobby.
     */
    public void showTermAndConditionDialog(final View view) {
        final Dialog m_dialog = new Dialog(getActivity(), R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel disabled, back and outside taps do nothing, so the dialog closes only
        // through one of its two buttons.
        m_dialog.setCancelable(false);
        View m_view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_termandcondition, null);
        LinearLayout layout = (LinearLayout) m_view.findViewById(R.id.cadllMain);
        final WebView event_webview = (WebView) m_view.findViewById(R.id.termandcondtiondiaolog);
        // The field is overwritten every time a dialog is built. onCheckedChanged reads this
        // field, so the flag follows the checkbox of the latest dialog.
        check_luckydraw = (CheckBox) m_view.findViewById(R.id.check_luckydraw);
        check_luckydraw.setOnCheckedChangeListener(this);
        // JavaScript is enabled, and wide-viewport plus overview mode scale the page to the dialog
        // width, with pinch zoom available through the built-in controls.
        event_webview.getSettings().setJavaScriptEnabled(true);
        event_webview.getSettings().setLoadWithOverviewMode(true);
        event_webview.getSettings().setUseWideViewPort(true);
        event_webview.getSettings().setBuiltInZoomControls(true);
        // When offline the WebView stays blank but the dialog still opens. The snackbar needs
        // co_showLuckDraw, which intialiUI sets.
        if (new Connection().isNetworkAvailable(getActivity())) {
            if (pagetoopen.equalsIgnoreCase("quiz")) {
                url_dialog = "http://eventsite.example/terms_conditions_Quiz.aspx";
            } else {
                url_dialog = "http://eventsite.example/term_and_conditions_lucky_draw.aspx";
            }
            event_webview.loadUrl(url_dialog);

        } else {
            Snackbar snackbar = Snackbar.make(co_showLuckDraw, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnOk);
        Button m_btnCancel = (Button) m_view.findViewById(R.id.cadbtnCancel);

        View.OnClickListener m_clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View p_v) {
                switch (p_v.getId()) {
                    case R.id.cadbtnOk:
                        // While the box is unticked, OK does nothing and the dialog stays open.
                        if (doesYourAcceptConditionn) {
                            m_dialog.dismiss();
                            // Reruns the fetch on the fragment's view so the schedule reloads
                            // after acceptance.
                            showbackpage(view);
                            if (pagetoopen.equalsIgnoreCase("quiz")) {
                                new SharedPre(getActivity()).saveUserReadTACofQuiz(true);
                            } else {
                                new SharedPre(getActivity()).saveUserReadTACofLuckDraw(true);
                            }

                        }
                        break;
                    case R.id.cadbtnCancel:
                        if (pagetoopen.equalsIgnoreCase("quiz")) {
                            new SharedPre(getActivity()).saveUserReadTACofQuiz(false);
                        } else {
                            new SharedPre(getActivity()).saveUserReadTACofLuckDraw(false);
                        }
                        m_dialog.dismiss();
                        // The lobby replaces this screen without a back-stack entry, so back does
                        // not return to the terms dialog.
                        callHomeFragment();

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
     * Repeats the setup of onCreateView with an upper-case prompt but without changing the toolbar
     * or the panel visibility. Calling intialiUI again creates a fresh progress dialog and empty
     * list, so the new fetch does not add to the old entries.
     */
    private void showbackpage(View view) {
        intialiUI(view);
        try {
            if (new Connection().isNetworkAvailable(getActivity())) {
                if (pagetoopen.equalsIgnoreCase("quiz")) {

                    url_dialog = "http://eventsite.example/terms_conditions_Quiz.aspx";
                    change.setText("TO GET A CHANCE TO PARTICIPATE IN PLAY AND WIN");
                    progressDialog.show();
                    Fetch_Time_ServiceQuestion("QuestionSetting");
                } else {
                    text14.setText("Get the updates and enjoy the event \"Good Luck\".");
                    url_dialog = "http://eventsite.example/term_and_conditions_lucky_draw.aspx";
                    change.setText("TO GET A CHANCE TO PARTICIPATE IN LUCKY DRAW ");
                    progressDialog.show();
                    Fetch_Time_ServiceLuckyDraw("LuckyDrawSetting");
                }

            } else {
                Snackbar snackbar = Snackbar.make(co_showLuckDraw
                        , R.string.networkconection, Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Replaces the container content with the lobby under the tag Constant.LOBBY. The transaction
     * is not added to the back stack.
     */
    private void callHomeFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.containerFrame, new Fragment_Lobby(), Constant.LOBBY);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the fragment was made without arguments, getArguments returns null. The exception
            // is caught and pagetoopen stays null.
            pagetoopen = getArguments().getString("PageToOepnLucky");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Depends on redirection, which intialiUI sets by casting the host activity, so it must run
     * after intialiUI.
     */
    private void setToolBar(String title) {
        redirection.setToolBar(title, R.drawable.ic_drawer2);
    }

    private TextView text14;
    private Redirection redirection;
    /**
     * Background view that showSchedule colours grey before the start and red while the window is
     * open.
     */
    RelativeLayout butoon;
    private CoordinatorLayout co_showLuckDraw;
    /**
     * Bound from R.id.button. CounterClass.onFinish turns its background grey when the countdown
     * reaches zero.
     */
    RelativeLayout butoon_checkin;
    private RelativeLayout playandwin;
    /**
     * Hours/minutes rows and the days row, whose visibility the two setTimerCountDown methods
     * switch.
     */
    private LinearLayout linear,linear2,daysremainglin;

    /**
     * Must run before any fetch, because the callbacks write to the views found here. Calling it
     * again creates a new progress dialog and an empty entry list, so earlier entries are not
     * carried into showSchedule.
     */
    private void intialiUI(View view) {

        text14 = (TextView) view.findViewById(R.id.text14);
        // The cast requires the hosting activity to be a Redirection. Any other host throws
        // ClassCastException here.
        redirection = (Redirection) getActivity();
        whichis_goingtoheld = (TextView) view.findViewById(R.id.whichis_goingtoheld);
        text_contidion_playandwin = (RelativeLayout) view.findViewById(R.id.text_contidion_playandwin);
        text_contidion_luck = (RelativeLayout) view.findViewById(R.id.text_contidion_luck);
        playandwin = (RelativeLayout) view.findViewById(R.id.playandwin);
        butoon_checkin = (RelativeLayout) view.findViewById(R.id.button);
        butoon = (RelativeLayout) view.findViewById(R.id.butoon);
        change = (TextView) view.findViewById(R.id.change);
        co_showLuckDraw = (CoordinatorLayout) view.findViewById(R.id.co_showLuckDraw);
        // The dialog is cancelable, so the user can dismiss the wait state with back while a fetch
        // or a location fix is pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait..");
        progressDialog.setCancelable(true);
        luckyDrawPojoArrayList = new ArrayList<>();
        dbbaseHandler = new DataBaseHandler(getActivity());
        time = (TextView) view.findViewById(R.id.time);
        time_hours2 = (TextView) view.findViewById(R.id.time_hours2);
        time_minutes2 = (TextView) view.findViewById(R.id.time_minutes2);
        time_seconds2 = (TextView) view.findViewById(R.id.time_seconds2);
        time_milliseconds2 = (TextView) view.findViewById(R.id.time_milliseconds2);
        daysleft = (TextView) view.findViewById(R.id.dayremaining);
        // A vertical gradient over the first 20 pixels of the text, mirrored beyond that band. It
        // is set on the paint of the days-left label only.
        Shader textShader=new LinearGradient(0, 0, 0, 20,
                new int[]{getResources().getColor(R.color.pink),getResources().getColor(R.color.violet),
                        getResources().getColor(R.color.yellow)},
                new float[]{0, 1, 2}, Shader.TileMode.MIRROR);
        daysleft.getPaint().setShader(textShader);
        checklogin = (TextView) view.findViewById(R.id.checklogin);
        checklogin.setOnClickListener(this);
        registertoparticiate = (TextView) view.findViewById(R.id.registertoparticiate);
        registertoparticiate.setOnClickListener(this);
        tandc = (TextView) view.findViewById(R.id.tandc);
        tandc.setOnClickListener(this);
        // The OR keeps the existing paint flags and adds underlining.
        tandc.setPaintFlags(tandc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tandc.setText("* T & C APPLY");

        // Quiz settings that getQuizSetting appends to and checkplayandwingcondition reads. A new
        // empty list is made on every call.
        model_date_time_locs = new ArrayList<>();
        linear=(LinearLayout)view.findViewById(R.id.linear);
        linear2=(LinearLayout)view.findViewById(R.id.linear2);
        daysremainglin=(LinearLayout)view.findViewById(R.id.daysremainglin);

        // Builds the listener without registering it. Updates start only when showLatLon is called
        // from a check-in tap or a permission grant.
        setGPSCondition();
    }

    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Last known device position, 0.0 until a fix arrives. A check-in needs both values to be
     * non-zero.
     */
    private double curlat;
    private double curlon;

    /**
     * Gets the system LocationManager and builds the listener that showLatLon registers. The
     * listener stores each fix in curlat and curlon.
     */
    private void setGPSCondition() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // A fix closes the "Please wait and CHECK-IN again" dialog that a check-in tap
                // shows when no position is known yet.
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
                curlat = location.getLatitude();
                curlon = location.getLongitude();

                try {
                    // The fallback needs both coordinates to be exactly 0.0. A fix with only one
                    // zero coordinate is kept as it is.
                    boolean islatzero = false;
                    boolean islonzero = false;
                    if (curlon == 0.0) {
                        islonzero = true;
                    }
                    if (curlat == 0.0) {
                        islatzero = true;
                    }
                    // fall back to the last known network location when the update carries no position
                    if (islonzero & islatzero) {
                        // The last-known lookup needs a location permission, so it is checked
                        // first. If the network provider has no cached location,
                        // getLastKnownLocation returns null, the getLatitude call throws and is
                        // caught, and the zero values stay.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                           Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            curlat = lastKnownLocation.getLatitude();
                            curlon = lastKnownLocation.getLongitude();

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {
                // When the network provider is turned off, the user is asked to open the location
                // settings.
                locationIsNotenableDialog();
            }
        };
    }


    /**
     * Before Android 6.0, location permissions are granted at install, so updates start at once.
     * Later versions check at runtime and otherwise ask through the fragment with code 10, so the
     * answer arrives in this fragment's onRequestPermissionsResult.
     */
    private void askForRuntimePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showLatLon();
        } else {

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
               showLatLon();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET}, 10);
            }
        }
    }

    /**
     * Offers the system location settings. Declining only closes the progress dialog, and no
     * updates are requested.
     */
    private void locationIsNotenableDialog() {
        AlertDialog.Builder alertDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialog = new AlertDialog.Builder(getActivity());
        } else {
            alertDialog = new AlertDialog.Builder(getActivity());
        }
        alertDialog.setTitle("Enable Location ")
                .setMessage("Your Location settings are disabled.\n Please Enable Location to use this app.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(viewIntent);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the waiting dialog so the user is not left behind it after
                        // declining.
                        if (progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                })
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 10: {
                // Only the first result is checked. It belongs to ACCESS_COARSE_LOCATION, the
                // first permission askForRuntimePermission requests. When it is granted, updates
                // start. Otherwise the waiting dialog is closed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showLatLon();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }

                break;
            }
        }
    }

    /**
     * A non-cancelable warning. The positive button runs askForRuntimePermission again.
     */
    private void showConfirmationForLocationFormUser() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setTitle("     Caution!!");
        alertDialogBuilder.setMessage("If you denied this location permission then you can not participate in lucky draw /play and win program.");
        alertDialogBuilder.setPositiveButton("Ok,Allow Permission ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        askForRuntimePermission();
                    }
                });
        // if this button is clicked, just close the dialog box and do nothing
        alertDialogBuilder.setNegativeButton("Dont't allow.", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });


        //create alert dialog
        final android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        //show alert dialog
        alertDialog.show();


    }

    /**
     * Registers locationListener for network-provider updates every 1000 ms with no minimum
     * distance, guarded by the permission check. onPause removes this listener.
     */
    private void showLatLon() {

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        }
    }


    /**
     * Reads the last known position, network first, then GPS when network gave nothing. It
     * registers this fragment as the update listener for each provider it tries, and copies the
     * coordinates into curlat and curlon.
     */
    public Location getLocation() {
        Location location=null;
        try  {

            // getting GPS status
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            boolean isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, nothing is requested and location stays null.
            if (!isGPSEnabled && !isNetworkEnabled) {
                // no network provider is enabled
            } else {


                if (isNetworkEnabled) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    }
                    // Passing this sends the updates to the fragment's own onLocationChanged,
                    // which only stores the coordinates, not to locationListener.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            1000,
                            0, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                     location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        curlon = location.getLongitude();
                        curlat = location.getLatitude();
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (isGPSEnabled) {
                    // GPS is tried only when the network provider gave no location.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                1000,
                                0, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                          location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            curlon = location.getLongitude();
                            curlat = location.getLatitude();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (location==null){
            getLocation();
        }
        return location;
    }

    /**
     * A countdown that writes the remaining days, hours, minutes, seconds and milliseconds to the
     * labels on each tick. When it finishes, it enables check-in.
     */
    private class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {

                long millis = millisUntilFinished;
                // Padding with "%02d" and parsing back leaves the number unchanged. For example,
                // 90,061,500 ms gives toDays 1 and toHours 25.
                int days = Integer.parseInt(String.format("%02d", TimeUnit.MILLISECONDS.toDays(millis)));
                Log.d("", "" + days);
                long hours = Long.parseLong(String.format("%02d", TimeUnit.MILLISECONDS.toHours(millis)));
                if (days>0){
                    // toHours counts total hours, so when a day or more remains, the hours are
                    // reduced modulo 24. In the example, 25 % 24 shows 1.
                    long hours_remaining = hours % 24;
                    time_hours2.setText(String.valueOf(hours_remaining));
                } else {
                    time_hours2.setText(String.valueOf(hours));
                }
                // Minutes within the hour are total minutes minus whole hours in minutes. In the
                // example, 1501 − 1500 gives "01".
                String minutes = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)));
                String seconds = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                // The remainder below one second, from 0 to 999, padded to at least two digits. In
                // the example, 90,061,500 − 90,061,000 gives "500", and a remainder of 7 would
                // show "07".
                String milliseconds = String.format("%02d", TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis)));

                int test = Integer.parseInt(milliseconds) * 10;

                String s = String.format("%04d", test);
                s = s.substring(0, s.length() - 2);
                daysleft.setText(days+" Days");
                time_minutes2.setText(minutes);
                time_milliseconds2.setText(milliseconds);
                time_seconds2.setText(seconds);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onFinish() {
            // The start time has been reached, so check-in becomes clickable. A stored user
            // (dbbaseHandler.isUserExist) gets CHECK-IN, and anyone else gets REGISTER NOW.
            isbuttonclickkable = true;
            if (dbbaseHandler.isUserExist()) {
                checklogin.setVisibility(View.VISIBLE);
                checklogin.setText("CHECK-IN");
                checklogin.setTextColor(Color.parseColor("#ffffff"));
                butoon_checkin.setBackgroundColor(Color.parseColor("#d0d0d0"));
                registertoparticiate.setVisibility(View.GONE);
            } else {
                checklogin.setVisibility(View.GONE);
                registertoparticiate.setVisibility(View.VISIBLE);
                registertoparticiate.setText("REGISTER NOW");
            }

        }
    }

    /**
     * The most recent countdown. Each showSchedule or setTimerCountDown call that counts down
     * replaces it with a new instance, and onPause cancels it.
     */
    CounterClass timer;

    /**
     * The full URL is the service base plus the method name. Entries are appended to
     * luckyDrawPojoArrayList, then showSchedule sets the screen state.
     */
    public void Fetch_Time_ServiceLuckyDraw(String url) {
        String url_1 = "http://eventsite.example/service.asmx/";
        url = url_1 + url;
        // Builds the Retrofit interface. The full URL is passed per call, so the same interface
        // method can reach any endpoint.
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<MainLuckyDrawPojo> luckyDrawSettingCall = interfaceRetrofit.getLuckyDrawSetting(url);
        luckyDrawSettingCall.enqueue(new Callback<MainLuckyDrawPojo>() {
            @Override
            public void onResponse(Call<MainLuckyDrawPojo> call, Response<MainLuckyDrawPojo> response) {

                // Non-2xx responses skip parsing, but the dialog is still cancelled below.
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    Log.d("", "" + status);
                    // The status comparison ignores case. Any other status leaves the list empty
                    // and the screen as laid out.
                    if (status.equalsIgnoreCase("Success")) {
                        // Copies the from/till date and time, the server's "now" and the location
                        // of each entry into a new LuckyDrawPojo, in server order.
                        for (int i = 0; i < response.body().getLuckyDraw().size(); i++) {
                            LuckyDrawPojo luckyDrawPojo = new LuckyDrawPojo();
                            luckyDrawPojo.setFromDate(response.body().getLuckyDraw().get(i).getFromDate());
                            luckyDrawPojo.setTillDate(response.body().getLuckyDraw().get(i).getTillDate());
                            luckyDrawPojo.setFromTime(response.body().getLuckyDraw().get(i).getFromTime());
                            luckyDrawPojo.setTillTime(response.body().getLuckyDraw().get(i).getTillTime());
                            luckyDrawPojo.setNow(response.body().getLuckyDraw().get(i).getNow());
                            luckyDrawPojo.setLocation(response.body().getLuckyDraw().get(i).getLocation());
                            luckyDrawPojoArrayList.add(luckyDrawPojo);
                        }
                        // Retrofit on Android delivers callbacks on the main thread, so
                        // showSchedule can change views directly.
                        showSchedule();
                    }

                }
                progressDialog.cancel();

            }

            @Override
            public void onFailure(Call<MainLuckyDrawPojo> call, Throwable t) {
                t.printStackTrace();
                progressDialog.cancel();
            }
        });

    }


    /**
     * Holds the event's "lat,lon" string and stays empty until showSchedule finds an upcoming, current or
     * last entry. The field shares its name with android.location.Location. Java picks the type or the
     * field by context, so both uses compile.
     */
    private String Location = "";
    /**
     * True only while the server time is inside an entry's window, as set by showSchedule or by the end
     * of the countdown to the entry's start.
     */
    private boolean isbuttonclickkable = false;

    /**
     * Same flow as the lucky-draw fetch.
     */
    public void Fetch_Time_ServiceQuestion(String url) {
        String url_1 = "http://eventsite.example/service.asmx/";
        url = url_1 + url;
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        // Calls the QuestionSetting endpoint, which has its own response model.
        Call<Model_question> questionSettingCall = interfaceRetrofit.getquestionSetting(url);
        questionSettingCall.enqueue(new Callback<Model_question>() {
            @Override
            public void onResponse(Call<Model_question> call, Response<Model_question> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    Log.d("", "" + status);
                    if (status.equalsIgnoreCase("Success")) {
                        // Quiz entries are mapped into the same LuckyDrawPojo shape, so
                        // showSchedule handles both modes with one code path.
                        for (int i = 0; i < response.body().getQuestionSetting().size(); i++) {
                            LuckyDrawPojo luckyDrawPojo = new LuckyDrawPojo();
                            luckyDrawPojo.setFromDate(response.body().getQuestionSetting().get(i).getFromDate());
                            luckyDrawPojo.setTillDate(response.body().getQuestionSetting().get(i).getTillDate());
                            luckyDrawPojo.setFromTime(response.body().getQuestionSetting().get(i).getFromTime());
                            luckyDrawPojo.setTillTime(response.body().getQuestionSetting().get(i).getTillTime());
                            luckyDrawPojo.setNow(response.body().getQuestionSetting().get(i).getNow());
                            luckyDrawPojo.setLocation(response.body().getQuestionSetting().get(i).getLocation());
                            luckyDrawPojoArrayList.add(luckyDrawPojo);
                        }
                        showSchedule();
                     }

                }
                progressDialog.cancel();

            }

            @Override
            public void onFailure(Call<Model_question> call, Throwable t) {
                t.printStackTrace();
                progressDialog.cancel();
            }
        });

    }

    private ArrayList<Model_ListQuizSetting> model_date_time_locs;

    /**
     * Walks the entries in order, using the server's "now" for comparison. The first entry whose
     * start is still ahead starts a countdown to that start. The first entry whose window is open
     * enables check-in. If the last entry is already over, "Event Over" shows. Entries that are
     * past but not last are skipped.
     */
    private void showSchedule() {
        for (int i = 0; i < luckyDrawPojoArrayList.size(); i++) {
            String current_date_time = luckyDrawPojoArrayList.get(i).getNow();
            String till_time = luckyDrawPojoArrayList.get(i).getTillTime();
            // "now" is expected as "yyyy-MM-dd HH:mm:ss", split at the space into date and time.
            String[] dateCheck = current_date_time.split(" ");
            String current_date = dateCheck[0];
            String s = dateCheck[1];
            String till_DateAndTime = current_date + " " + till_time;
            SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date till_dateAnd_Time = null;
            try {
                till_dateAnd_Time = sdf5.parse(till_DateAndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long till_dateAnd_Time_milis = till_dateAnd_Time.getTime();
            Log.d("", "" + till_dateAnd_Time_milis);
            String start_date_time = luckyDrawPojoArrayList.get(i).getDate() + " " + luckyDrawPojoArrayList.get(i).getFromTime();
            String till_date_time = luckyDrawPojoArrayList.get(i).getDate() + " " + luckyDrawPojoArrayList.get(i).getTillTime();
            luckyDrawPojoArrayList.get(i).getFromDate();
            luckyDrawPojoArrayList.get(i).getFromTime();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date current_dates_time = sdf.parse(current_date_time);
                Date start_dates_time = sdf.parse(start_date_time);
                Date till_date_times = sdf.parse(till_date_time);
                // A negative compareTo means "now" is before the entry's start. For example, at
                // 10:00:00 with a window of 11:00:00 to 12:00:00, the difference is 3,600,000 ms.
                if (current_dates_time.compareTo(start_dates_time) < 0) {
                    isbuttonclickkable=false;
                    Location = luckyDrawPojoArrayList.get(i).getLocation();
                    long current_dateAnd_Time_milisa = current_dates_time.getTime();
                    long difference = start_dates_time.getTime()-current_dateAnd_Time_milisa;
                    Log.d("", "" + difference);
                    // Ticks every 100 ms so the millisecond label moves visibly. onFinish flips
                    // isbuttonclickkable when the start is reached.
                    timer = new CounterClass(difference, 100);
                   timer.start();
                    butoon.setBackgroundColor(Color.parseColor("#d0d0d0"));
                    if (dbbaseHandler.isUserExist()) {
                        checklogin.setVisibility(View.VISIBLE);
                        checklogin.setText("CHECK-IN");
                        registertoparticiate.setVisibility(View.GONE);
                    } else {
                        registertoparticiate.setVisibility(View.VISIBLE);
                        checklogin.setVisibility(View.GONE);
                    }

                    // Returning here keeps the first upcoming entry's countdown. Later entries
                    // would otherwise replace timer and Location.
                    return;
                }

                else if (current_dates_time.compareTo(till_date_times) < 0) {
                    isbuttonclickkable=true;
                    checklogin.setVisibility(View.VISIBLE);
                    checklogin.setText("CHECK-IN");
                    daysleft.setText("0 Days");
                    Location = luckyDrawPojoArrayList.get(i).getLocation();
                    // A red background marks the open window, in contrast to the grey before the
                    // start.
                    butoon.setBackgroundColor(Color.parseColor("#be0d43"));
                    if (dbbaseHandler.isUserExist()) {
                        checklogin.setVisibility(View.VISIBLE);
                        checklogin.setText("CHECK-IN");
                        registertoparticiate.setVisibility(View.GONE);
                    } else {
                        registertoparticiate.setVisibility(View.VISIBLE);
                        checklogin.setVisibility(View.GONE);
                    }
                    return;
                }

                else {
                    System.out.print("gdgdg");
                    if (luckyDrawPojoArrayList.size() - 1==i){
                        checklogin.setVisibility(View.VISIBLE);
                        checklogin.setText("Event Over");
                        daysleft.setText("0 Days");
                        Location = luckyDrawPojoArrayList.get(i).getLocation();
                        return;
                    }
                }
            } catch (Exception ex) {
                // A parse failure in one entry is printed and the loop moves on to the next entry.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Compares the date part of "now" with each entry's from date. A different day shows "Event
     * Over". On the same day it picks a layout and countdown from the from and till times. There
     * is no early return, so the last entry leaves the final screen state.
     */
    private void setTimerCountDownQuestion() {
        for (int i = 0; i < luckyDrawPojoArrayList.size(); i++) {
            String[] dateCheck = luckyDrawPojoArrayList.get(i).getNow().split(" ");
            String date_compare = dateCheck[0];
            String s = dateCheck[1];
            String fromDate = luckyDrawPojoArrayList.get(i).getFromDate();
            if (date_compare.equals(fromDate)) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = sdf.parse(luckyDrawPojoArrayList.get(i).getFromDate()+" "+luckyDrawPojoArrayList.get(i).getTillTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long till_timeInMillis = date.getTime();
                Log.d("", "" + till_timeInMillis);
                // for current time
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date2 = null;

                try {
                    String tO_Count_down = luckyDrawPojoArrayList.get(i).getNow();
                    date2 = sdf2.parse(tO_Count_down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                long timeInmills_todate = date2.getTime();
                Log.d("", "" + timeInmills_todate);

                // for from time compare to current_time
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date3 = null;
                try {
                    date3 = sdf3.parse(luckyDrawPojoArrayList.get(i).getFromDate()+" "+luckyDrawPojoArrayList.get(i).getFromTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long till_timeInMillis3 = date3.getTime();
                Log.d("", "" + till_timeInMillis3);


                // At or after the till time, the hour and minute rows are hidden and only the days
                // row stays.
                if (timeInmills_todate >= till_timeInMillis) {
                    linear.setVisibility(View.GONE);
                    linear2.setVisibility(View.GONE);
                    daysremainglin.setVisibility(View.VISIBLE);
                } else if (timeInmills_todate > till_timeInMillis3) {
                    SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date4 = null;
                    try {
                        String tO_Count_down = luckyDrawPojoArrayList.get(i).getNow();
                       date4 = sdf4.parse(tO_Count_down);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    long timeInMillis = date4.getTime();
                    Log.d("", "" + timeInMillis);

                    // from date and time of the event
                    SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date5 = null;

                    try {
                        String tO_Count_down = luckyDrawPojoArrayList.get(i).getFromDate()+ " " + luckyDrawPojoArrayList.get(i).getFromTime();
                       date5 = sdf5.parse(tO_Count_down);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    long timeInmills_todates = date5.getTime();
                    Log.d("", "" + timeInmills_todates);

                    long difference = timeInmills_todates - timeInMillis;
                    Log.d("", "" + difference);
                    // This branch ticks once a second, while the others tick every 100 ms.
                    timer = new CounterClass(difference, 1000);
                    timer.start();
                } else {
                    // Here "now" is at or before the from time, and the countdown runs to the till
                    // time. For example, at 09:00:00 with a till time of 12:00:00, it runs for
                    // 10,800,000 ms.
                    linear.setVisibility(View.VISIBLE);
                    linear2.setVisibility(View.VISIBLE);
                    daysremainglin.setVisibility(View.VISIBLE);
                    long difference = till_timeInMillis - timeInmills_todate;
                    timer = new CounterClass(difference, 100);
                    timer.start();
                }
            } else {

                // An entry not dated today hides the whole countdown and marks the event over.
                // Another entry later in the list can still change the screen.
                linear.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                daysremainglin.setVisibility(View.GONE);
                checklogin.setVisibility(View.VISIBLE);
                checklogin.setText("Event Over");
            }
        }
    }


    /**
     * The lucky-draw version of the same-day check. Once "now" has reached the from time or passed
     * the till time, it shows the check-in label, stores the entry's location and stops. Before
     * the from time, it counts down to the till time. An entry on another day marks the event
     * over.
     */
    private void setTimerCountDownLuckyDraw() {

        for (int i = 0; i < luckyDrawPojoArrayList.size(); i++) {
            String[] dateCheck = luckyDrawPojoArrayList.get(i).getNow().split(" ");
            String date_compare = dateCheck[0];
            String s = dateCheck[1];
            String fromDate = luckyDrawPojoArrayList.get(i).getFromDate();
            if (date_compare.equals(fromDate)) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = sdf.parse(luckyDrawPojoArrayList.get(i).getFromDate()+" "+luckyDrawPojoArrayList.get(i).getTillTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long till_timeInMillis = date.getTime();
                Log.d("", "" + till_timeInMillis);
                // for current time
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date2 = null;

                try {
                    String tO_Count_down = luckyDrawPojoArrayList.get(i).getNow();
                    date2 = sdf2.parse(tO_Count_down);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                long timeInmills_todate = date2.getTime();
                Log.d("", "" + timeInmills_todate);

                // for from time compare to current_time
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date3 = null;
                try {
                    date3 = sdf3.parse(luckyDrawPojoArrayList.get(i).getFromDate()+" "+luckyDrawPojoArrayList.get(i).getFromTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long till_timeInMillis3 = date3.getTime();
                Log.d("", "" + till_timeInMillis3);


                // The OR means reaching the from time is enough. For example, with from 10:00:00
                // and till 12:00:00, a "now" of 10:00:00 takes this branch.
                if (timeInmills_todate> till_timeInMillis||timeInmills_todate >= till_timeInMillis3) {
                    checklogin.setVisibility(View.VISIBLE);
                    Location=luckyDrawPojoArrayList.get(i).getLocation();
                    return;
                }
                else {
                    linear.setVisibility(View.VISIBLE);
                    linear2.setVisibility(View.VISIBLE);
                    daysremainglin.setVisibility(View.VISIBLE);
                    long difference = till_timeInMillis - timeInmills_todate;
                    timer = new CounterClass(difference, 100);
                    timer.start();
                }
            } else {

                linear.setVisibility(View.GONE);
                linear2.setVisibility(View.GONE);
                daysremainglin.setVisibility(View.GONE);
                checklogin.setVisibility(View.VISIBLE);
                checklogin.setText("Event Over");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the terms fragment for the current mode, tagged Constant.Sponcers and added to
            // the back stack, so back returns here.
            case R.id.tandc:

                if (pagetoopen.equalsIgnoreCase("quiz")) {
                    FragmentTransaction fragmentTransaction6 = getFragmentManager().beginTransaction();
                    Fragment_TANDC_LuckyDraw fragment_tandc_luckyDraw = Fragment_TANDC_LuckyDraw.newInstance("quiz");
                    fragmentTransaction6.replace(R.id.containerFrame, fragment_tandc_luckyDraw, Constant.Sponcers);
                    fragmentTransaction6.addToBackStack(null);
                    fragmentTransaction6.commit();
                }else {
                    FragmentTransaction fragmentTransaction6 = getFragmentManager().beginTransaction();
                    Fragment_TANDC_LuckyDraw fragment_tandc_luckyDraw = Fragment_TANDC_LuckyDraw.newInstance("luckydraw");
                    fragmentTransaction6.replace(R.id.containerFrame, fragment_tandc_luckyDraw, Constant.Sponcers);
                    fragmentTransaction6.addToBackStack(null);
                    fragmentTransaction6.commit();
                }
                break;
            case R.id.checklogin:
                // The check ignores case. The labels "Event Over" and "Please Wait...." make a tap
                // do nothing.
                if (checklogin.getText().toString().equalsIgnoreCase("Event Over")|| checklogin.getText().toString().equalsIgnoreCase("Please Wait....")) {
                } else {
                    if (pagetoopen.equalsIgnoreCase("quiz")) {
                        try {
                            // Before the window opens, a tap is ignored without any message.
                            if (isbuttonclickkable){
                                // Starts location updates, which arrive later. The check below
                                // uses coordinates from earlier fixes. Before the first fix both
                                // are 0.0, so the user is asked to wait and tap again, and the
                                // listener closes that dialog on the next fix.
                                askForRuntimePermission();
                                if (curlat != 0.0 && curlon != 0.0) {
                                    // Location must be "lat,lon". An empty or malformed value
                                    // makes parseDouble or split[1] throw, and the catch below
                                    // only prints it.
                                    String[] split = Location.split(",");
                                    double lat = Double.parseDouble(split[0]);
                                    double lon = Double.parseDouble(split[1]);
                                    // Compares the device position with the event's point. Being
                                    // outside Constant.GeofancingRadius shows the not-in-range
                                    // snackbar.
                                    boolean isunderboundry = calculateDistance(curlat, curlon, lat, lon);
                                    if (isunderboundry) {
                                        FragmentManager fragmentManager4 = getFragmentManager();
                                        FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
                                        // Opens the quiz screen and keeps this screen on the back
                                        // stack.
                                        fragmentTransaction4.replace(R.id.containerFrame, new playandWin());
                                        fragmentTransaction4.addToBackStack(null);
                                        fragmentTransaction4.commit();
                                    } else {
                                        // not in range
                                        Snackbar snackbar = Snackbar.make(co_showLuckDraw, R.string.notinrange, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                } else {
                                    progressDialog.setMessage("Please wait and CHECK-IN again");
                                    progressDialog.show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            if (isbuttonclickkable) {
                                askForRuntimePermission();
                                if (curlat != 0.0 && curlon != 0.0) {
                                    String[] split = Location.split(",");
                                    double lat = Double.parseDouble(split[0]);
                                    double lon = Double.parseDouble(split[1]);
                                    boolean isunderboundry = calculateDistance(curlat, curlon, lat, lon);
                                    if (isunderboundry) {
                                        // The label comparison ignores case, so the "CHECK-IN"
                                        // label set by showSchedule opens the ticket check screen. Any
                                        // other label goes to the ticket screen instead.
                                        if (checklogin.getText().toString().equalsIgnoreCase("Check-In")) {
                                            FragmentManager fragmentManager5 = getFragmentManager();
                                            FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                                            fragmentTransaction5.replace(R.id.containerFrame, new CheckMyTicket_ForLuckyDraw());
                                            fragmentTransaction5.addToBackStack(null);
                                            fragmentTransaction5.commit();
                                        } else {
                                            openaftercheckin();
                                        }
                                    } else {
                                        // not in range
                                        Snackbar snackbar = Snackbar.make(co_showLuckDraw, R.string.notinrange, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                } else {
                                    progressDialog.setMessage("Please wait and CHECK-IN again");
                                    progressDialog.show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            // Opens the ticket screen in lucky-draw mode, with back returning here.
            case R.id.registertoparticiate:
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                Fragment_getTicket fragment_getTicket = Fragment_getTicket.newInstance("luckydraw");
                fragmentTransaction1.replace(R.id.containerFrame, fragment_getTicket);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
                break;
            case R.id.checklogin_grey:
                setCheckinGreyButton();
                break;
            case R.id.registertoparticiate_grey:
                setregistertoparticiate_greyButton();
                break;

        }
    }

    private void setregistertoparticiate_greyButton() {
    }

    private void setCheckinGreyButton() {
    }


    /**
     * Opens the ticket screen with the argument "luckdraw" and keeps this screen on the back
     * stack.
     */
    private void openaftercheckin() {
        FragmentManager fragmentManager1 = getFragmentManager();
        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
        Fragment_getTicket fragment_getTicket = Fragment_getTicket.newInstance("luckdraw");
        fragmentTransaction1.replace(R.id.containerFrame, fragment_getTicket);
        fragmentTransaction1.addToBackStack(null);
        fragmentTransaction1.commit();
    }

    /**
     * Gate for the OK button of the terms dialog. onCheckedChanged keeps it equal to the checkbox
     * state.
     */
    private boolean doesYourAcceptConditionn = false;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the checkbox field rather than the isChecked argument. Both refer to the same box,
        // since that field is the only checkbox given this listener.
        if (check_luckydraw.isChecked()) {
            doesYourAcceptConditionn = true;
        } else {
            doesYourAcceptConditionn = false;
        }

    }

    /**
     * Fetches the quiz settings (location, from time, "now", duration, ask-on date) and appends
     * them to model_date_time_locs for checkplayandwingcondition. A non-success status shows a
     * generic error snackbar.
     */
    private void getQuizSetting() {
        String url1 = "http://eventsite.example/service.asmx/";
        String method = "QuestionSetting";
        url1 = url1 + method;
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_QuizSetting> quizSettingCall = interfaceRetrofit.quizsetting(url1);
        quizSettingCall.enqueue(new Callback<Model_QuizSetting>() {
            @Override
            public void onResponse(Call<Model_QuizSetting> call, Response<Model_QuizSetting> response) {
                if (response.body().getStatus().equalsIgnoreCase("Success")) {
                    for (int i = 0; i < response.body().getQuestionSetting().size(); i++) {
                        Model_ListQuizSetting quizSetting = new Model_ListQuizSetting();
                        quizSetting.setLocation(response.body().getQuestionSetting().get(i).getLocation());
                        quizSetting.setFromTime(response.body().getQuestionSetting().get(i).getFromTime());
                        quizSetting.setNow(response.body().getQuestionSetting().get(i).getNow());
                        quizSetting.setDuration(response.body().getQuestionSetting().get(i).getDuration());
                        quizSetting.setAskOn(response.body().getQuestionSetting().get(i).getAskOn());
                        model_date_time_locs.add(quizSetting);
                    }

                } else {
                    Snackbar snackbar = Snackbar.make(co_showLuckDraw, R.string.somethingwentwrong, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<Model_QuizSetting> call, Throwable t) {
            }

        });
    }

    /**
     * For each quiz setting, checks whether its ask-on date and from time equal the device clock
     * to the second. If so, it checks the distance and opens the quiz screen when in range. Any
     * other entry shows the not-in-range snackbar, one per non-matching entry.
     */
    private void checkplayandwingcondition() {
        for (int i = 0; i < model_date_time_locs.size(); i++) {
            Model_ListQuizSetting model_date_time_loc = model_date_time_locs.get(i);
            boolean iscurrentday = isCurrentDay(model_date_time_loc.getAskOn(), model_date_time_loc.getFromTime());
            if (iscurrentday) {
                String[] split = model_date_time_loc.getLocation().split(",");
                double lat = Double.parseDouble(split[0]);
                double lon = Double.parseDouble(split[1]);
                boolean isunderboundry = calculateDistance(curlat, curlon, lat, lon);
                if (isunderboundry) {
                    FragmentManager fragmentManager4 = getFragmentManager();
                    FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
                    fragmentTransaction4.replace(R.id.containerFrame, new playandWin());
                    fragmentTransaction4.addToBackStack(null);
                    fragmentTransaction4.commit();
                } else {
                    // not in range
                    Snackbar snackbar = Snackbar.make(co_showLuckDraw, R.string.notinrange, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            } else {
                // not in range
                Snackbar snackbar = Snackbar.make(co_showLuckDraw, R.string.notinrange, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }
    }

    /**
     * Uses the device clock, not the server's "now", and requires an exact match to the second.
     * For example, a device time of 10:00:05 against a from time of 10:00:00 gives "less", so the
     * result is false.
     */
    private boolean isCurrentDay(String askon, String fromtime) {
        boolean isactive = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println(sdf.format(System.currentTimeMillis()));
        String active = sdf.format(System.currentTimeMillis());
        String datafromserver = askon + " " + fromtime;
        String compare = compareDates(active, datafromserver);
        // An empty result means a parse failure, which leaves isactive false, the same as any
        // non-equal result.
        if (!compare.equalsIgnoreCase("")) {
            if (compare.equalsIgnoreCase("equal")) {
                isactive = true;
            } else {
                isactive = false;
            }
        }
        return isactive;
    }

    /**
     * Returns "less" when d1 is after d2, "before" when it is earlier and "equal" for the same
     * millisecond. It returns an empty string when either date fails to parse. The three checks
     * exclude each other, so a parsed pair sets exactly one status.
     */
    public String compareDates(String d1, String d2) {
        String status = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date1 = sdf.parse(d1);
            Date date2 = sdf.parse(d2);

            System.out.println("Date1" + sdf.format(date1));
            System.out.println("Date2" + sdf.format(date2));
            System.out.println();

            if (date1.after(date2)) {
                status = "less";
                System.out.println("Date1 is after Date2");
            }

            if (date1.before(date2)) {
                status = "before";
                System.out.println("Date1 is before Date2");
            }

            if (date1.equals(date2)) {
                status = "equal";
                System.out.println("Date1 is equal Date2");
            }

            System.out.println();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /**
     * Prints how the two dates relate and returns nothing.
     */
    public static void compareDates(Date d1, Date d2) {
        if (d1.after(d2)) {
            System.out.println("Date1 is after Date2");
        }

        if (d1.before(d2)) {
            System.out.println("Date1 is before Date2");
        }

        if (d1.equals(d2)) {
            System.out.println("Date1 is equal Date2");
        }

        System.out.println();
    }


    /**
     * Device-local time in 12-hour form with an AM/PM marker, using the default time zone and
     * locale.
     */
    public static String getTime() {
        Calendar calander = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        String time = sdf.format(calander.getTime());
        return time;
    }

    /**
     * Device-local date as year-month-day, the same date layout the schedule strings use.
     */
    public static String getDateYMD() {
        Calendar calander = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf1.format(calander.getTime());
        return date;
    }


    // true when the two points are at most 400 metres apart
    private boolean calculateDistance(double curlat, double curlong, double deslat, double deslong) {

        // The provider names only label the Location objects, which here just carry coordinates
        // for distanceTo.
        Location startPoint = new Location("locationA");
        startPoint.setLatitude(curlat);
        startPoint.setLongitude(curlong);

        Location endPoint = new Location("locationB");
        endPoint.setLatitude(deslat);
        endPoint.setLongitude(deslong);

        boolean isUnderBoundry;
        // distanceTo gives the approximate distance in metres as a float, widened to double here.
        double distance = startPoint.distanceTo(endPoint);
        // The comparison is inclusive, so a point exactly at the radius counts as inside.
        if (distance <= Constant.GeofancingRadius) {
            isUnderBoundry = true;
        } else {
            isUnderBoundry = false;
        }

        return isUnderBoundry;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives only the updates that getLocation requested. It stores the fix without the
     * zero-fallback or dialog handling of locationListener.
     */
    @Override
    public void onLocationChanged(Location location) {
        curlat = location.getLatitude();
        curlon = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it asks for coarse
     * location through the activity with code 99, sometimes after an explanation dialog, and
     * returns false without waiting. The answer goes to the activity's own callback, not to this
     * fragment's.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user, then request the permission again.

                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.title_location_permission)
                        .setMessage(R.string.text_location_permission)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

            }
            return false;
        } else {
            return true;
        }
    }

    public void onBackPressed() {
    }

    /**
     * Stops the network updates of locationListener and the running countdown. onResume starts
     * neither again: updates resume on the next check-in tap, and a countdown only after another
     * fetch.
     */
    @Override
    public void onPause() {
        try {
            locationManager.removeUpdates(locationListener);
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }

}
