/*
 * Shows either the Lucky Draw screen or the Play & Win quiz screen, chosen by the
 * "PageToOepnLucky" argument. onCreateView fetches the event schedule through Retrofit into
 * luckyDrawPojoArrayList, and showSchedule compares the server's "now" with each entry's start and
 * till times. Before the start it runs a CounterClass countdown; inside the window it shows the
 * participation or location buttons; after the last entry it shows the event-over label.
 * Participation is gated on position: the verify flow checks location settings with Play services,
 * stores a fused fix in curlat/curlon, and checkin_red measures that fix against the event's
 * "lat,lon" string before opening the next screen. A parallel request fills isParticipatedLists
 * with the ticket IDs that checkin_red sends on.
 */
package com.dalvenix.getjankari.LuckyDraw;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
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
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvenix.getjankari.Constant;
import com.dalvenix.getjankari.LuckyDraw.Model.IsParticipatedList;
import com.dalvenix.getjankari.LuckyDraw.Model.LuckyDrawPojo;
import com.dalvenix.getjankari.LuckyDraw.Model.MainLuckyDrawPojo;
import com.dalvenix.getjankari.LuckyDraw.Model.Model_isParticipated;
import com.dalvenix.getjankari.LuckyDraw.Model.Model_question;
import com.dalvenix.getjankari.PlayWin.model.Model_ListQuizSetting;
import com.dalvenix.getjankari.PlayWin.playandWin;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.getTicket.Fragment_getTicket;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.RetrofitAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.text.DateFormat;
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

public class LuckyDraw_new extends Fragment implements View.OnClickListener,LocationListener,CompoundButton.OnCheckedChangeListener, GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Request code passed to startResolutionForResult in enableGps. onActivityResult below
     * switches on the result code only, not on this request code.
     */
    public  final static int REQUEST_LOCATION = 199;
    private GoogleApiClient googleApiClient;
    /**
     * One spinner serves both schedule fetches and the location-verification flow. Whichever
     * callback ends that flow cancels or dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Entries copied from whichever schedule fetch ran. Both fetch callbacks append and neither
     * clears the list, and showSchedule walks it in server order.
     */
    ArrayList<LuckyDrawPojo> luckyDrawPojoArrayList;
    private DataBaseHandler dbbaseHandler;
    /**
     * Ticket entries from the participant response. checkin_red joins their IDs with commas into
     * the TickIds query parameter.
     */
    private ArrayList<IsParticipatedList> isParticipatedLists;
    /**
     * Written asynchronously by checkIsUserPArticipated's callback. It stays false until that
     * response arrives, so a tap made earlier takes the not-participated branch in checkin_red.
     */
    boolean isUserParticipated =false;


    /**
     * Countdown to the event start. It is non-null only while a countdown is pending, and onResume
     * uses that to decide whether to rebuild it.
     */
    CounterClass timer;
    /**
     * elapsedRealtime value at which the countdown reaches zero. A CountDownTimer cannot be
     * resumed, so onResume builds a new one from the time left; e.g. set to 1,000,000 + 60,000 =
     * 1,060,000, a resume at 1,020,000 gives 40,000 ms.
     */
    private long countdownEnd;
    private TextView text3;
    private TextView text2;
    private ImageView img_prizes;
    private LinearLayout linear;
    private LinearLayout linear2;
    private Redirection redirection;
    /**
     * "quiz" (compared case-insensitively) selects Play & Win mode, and any other value selects
     * Lucky Draw. onCreate reads it from the arguments before onCreateView uses it.
     */
    private String pagetoopen;
    private CheckBox check_luckydraw;
    private TextView whichis_goingtoheld;
    private RelativeLayout text_contidion_playandwin;
    private RelativeLayout text_contidion_luck;
    private TextView change;
    private TextView text4;
    private TextView time;
    private TextView time_hours2;
    private TextView time_minutes2;
    private TextView time_seconds2;
    private TextView time_milliseconds2;
    private TextView daysleft;
    private TextView text14;

    /**
     * Last position fix, written by either location listener. checkin_red treats 0 in either
     * coordinate as "no fix yet".
     */
    private double curlat;
    private double curlon;
    private TextView text6;
    private TextView text0;
    private TextView checklogin_grey;
    private TextView checklogin_red;
    private TextView registertoparticiate_grey;
    private TextView registertoparticiate_red;
    private TextView text5;
    private TextView Event;
    private TextView text7;
    private TextView text12_7;

    private Random random = new Random();
    RelativeLayout butoon_checkin;
    RelativeLayout butoon;
    private ArrayList<Model_ListQuizSetting> model_date_time_locs;
    /**
     * Event position as a "lat,lon" string, copied from a schedule entry by showSchedule. It stays
     * empty until the in-progress or ended branch runs, and checkin_red splits it on the comma.
     */
    private String Location = "";
    TextView tandc;
    private TextView varifyLocation;
    private CoordinatorLayout co_showLuckDraw;
    /**
     * Short-lived client made by each getCurrentLocation call. It is disconnected and set to null
     * after its first fix.
     */
    private GoogleApiClient googleApiClient2;
    private static final int  MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private String provider;
    private LinearLayout daysremainglin;
    private RelativeLayout playandwin;
    private boolean doesYourAcceptConditionn =false;
    /**
     * Terms page chosen per mode in onCreateView.
     */
    private String url_dialog;

    TextView textView;
    private WebView webview;
    /**
     * True when the server's "now" is before the check-in-over time. checkin_red uses it to choose
     * between sending the real ticket IDs and the fixed "00".
     */
    private boolean beforeCheckinOverTime =false;

    /**
     * Stores the page key in the argument Bundle, so the value survives fragment recreation;
     * onCreate reads it back under the same key.
     */
    public static LuckyDraw_new newInstance(String page){
        LuckyDraw_new example=new LuckyDraw_new();
        Bundle bundle=new Bundle();
        bundle.putString("PageToOepnLucky",page);
        example.setArguments(bundle);
        return example;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // intialiUI must run before the branch below, because it assigns the views, the spinner
        // and the database handler that the branch uses.
        View v=inflater.inflate(R.layout.luckeydrawnew_3,container,false);
        intialiUI(v);


        try {
            Connection connection=new Connection();
            if(connection.isNetworkAvailable(getActivity())){
                // Both modes reuse the same views with different texts and terms URL. Quiz mode
                // fetches the QuestionSetting schedule, and every other value fetches the
                // LuckyDrawSetting schedule.
                if(pagetoopen.equalsIgnoreCase("quiz")){
                    setToolBar("Play & Win");
                    change.setText("Play and get a chance to ");
                    whichis_goingtoheld.setText("win exciting prizes");
                    playandwin.setVisibility(View.VISIBLE);
                    text_contidion_playandwin.setVisibility(View.VISIBLE);
                    text_contidion_luck.setVisibility(View.GONE);
                    url_dialog="http://service-host.example/terms_conditions_Quiz.aspx";
                    progressDialog.show();
                    Fetch_Time_ServiceQuestion("QuestionSetting");
                }else{
                    setToolBar("Lucky Draw");
                    text14.setText("Get the updates and enjoy the event \"Good Luck\".");
                    playandwin.setVisibility(View.VISIBLE);
                    whichis_goingtoheld.setText("win exciting prizes");
                    text_contidion_luck.setVisibility(View.VISIBLE);
                    text_contidion_playandwin.setVisibility(View.GONE);
                    url_dialog="http://service-host.example/term_and_conditions_lucky_draw.aspx";
                    change.setText("Participate in Lucky Draw and get a chance to ");
                    progressDialog.show();
                    Fetch_Time_ServiceLuckyDraw("LuckyDrawSetting");
                }

                // Runs alongside the schedule fetch, and neither request waits for the other.
                checkIsUserPArticipated();

            }else{
                // Without a network, nothing is fetched and only this message is shown.
                Snackbar snackbar= Snackbar.make(co_showLuckDraw,R.string.networkconection, Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The try block means missing arguments leave pagetoopen null here instead of
            // throwing.
            pagetoopen=getArguments().getString("PageToOepnLucky");
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Delegates to the host activity, which intialiUI casts to Redirection.
     */
    private void setToolBar(String title){
        redirection.setToolBar(title,R.drawable.ic_drawer2);
    }


    private void intialiUI(View view) {

        // Builds and connects the main Play services client. When it connects, onConnected below
        // asks for permission or starts updates.
        buildGoogleApiClient();
        googleApiClient.connect();
        text12_7 = (TextView)view.findViewById(R.id.text12_7);
        varifyLocation = (TextView)view.findViewById(R.id.varifyLocation);
        varifyLocation.setOnClickListener(this);
        Event = (TextView)view.findViewById(R.id.Event);
        isParticipatedLists = new ArrayList<>();
        checklogin_grey = (TextView)view.findViewById(R.id.checklogin_grey);
        checklogin_grey.setOnClickListener(this);
        registertoparticiate_grey = (TextView)view.findViewById(R.id.registertoparticiate_grey);
        registertoparticiate_grey.setOnClickListener(this);
        text14 = (TextView)view.findViewById(R.id.text14);
        // The cast throws ClassCastException unless the host activity implements Redirection.
        redirection =(Redirection)getActivity();
        whichis_goingtoheld =(TextView)view.findViewById(R.id.whichis_goingtoheld);
        text_contidion_playandwin =(RelativeLayout) view.findViewById(R.id.text_contidion_playandwin);
        text_contidion_luck =(RelativeLayout) view.findViewById(R.id.text_contidion_luck);
        playandwin =(RelativeLayout) view.findViewById(R.id.playandwin);
        butoon_checkin =(RelativeLayout) view.findViewById(R.id.button);
        butoon =(RelativeLayout) view.findViewById(R.id.butoon);
        change =(TextView)view.findViewById(R.id.change);
        co_showLuckDraw = (CoordinatorLayout)view.findViewById(R.id.co_showLuckDraw);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait..");
        // Cancelable, so the user can dismiss the spinner with Back while a request is pending.
        progressDialog.setCancelable(true);
        luckyDrawPojoArrayList = new ArrayList<>();
        dbbaseHandler = new DataBaseHandler(getActivity());

        time =(TextView)view.findViewById(R.id.time);
        time_hours2 =(TextView)view.findViewById(R.id.time_hours2);
        time_minutes2 =(TextView)view.findViewById(R.id.time_minutes2);
        time_seconds2 =(TextView)view.findViewById(R.id.time_seconds2);
        time_milliseconds2 =(TextView)view.findViewById(R.id.time_milliseconds2);
        daysleft =(TextView)view.findViewById(R.id.dayremaining);
        // Gradient shader painted over the days-remaining text, pink through violet to yellow,
        // mirrored beyond its 20-pixel height.
        Shader textShader=new LinearGradient(0, 0, 0, 20,
                new int[]{getResources().getColor(R.color.pink),getResources().getColor(R.color.violet),getResources().getColor(R.color.yellow)},
                new float[]{0, 1,2}, Shader.TileMode.MIRROR);
        daysleft.getPaint().setShader(textShader);

        checklogin_red = (TextView)view.findViewById(R.id.checklogin_red);
        checklogin_red.setOnClickListener(this);
        registertoparticiate_red = (TextView)view.findViewById(R.id.registertoparticiate_red);
        registertoparticiate_red.setOnClickListener(this);
        tandc = (TextView)view.findViewById(R.id.tandc);
        tandc.setOnClickListener(this);
        // OR keeps the existing paint flags and adds the underline.
        tandc.setPaintFlags(tandc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tandc.setText("* T & C APPLY");

        model_date_time_locs = new ArrayList<>();
        linear = (LinearLayout)view.findViewById(R.id.linear);
        linear2 = (LinearLayout)view.findViewById(R.id.linear2);
        daysremainglin = (LinearLayout)view.findViewById(R.id.daysremainglin);

    }

    /**
     * Registers this fragment for connection callbacks, so onConnected and onConnectionFailed
     * below receive the results for this client.
     */
    public synchronized void buildGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        Log.e("GOOGLE_API_CLIENT","BUILD");
    }



    /**
     * Shown when location settings cannot be switched on from inside the app. Yes opens the system
     * location settings, and No only cancels the spinner.
     */
    private void locationIsNotenableDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("Enable Location ")
                .setMessage("Your Location settings are disabled.\n Please Enable Location to use this app.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (progressDialog.isShowing()) progressDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Asks the GPS provider and then the network provider for updates delivered to this fragment's
     * onLocationChanged. It returns the provider's last known fix, so when both providers are
     * enabled the network fix replaces the GPS one.
     */
    public Location getLocation() {
        Location location=null;
        try {
            boolean isGPSEnabled=false,isNetworkEnabled=false;
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!isGPSEnabled && !isNetworkEnabled) {
            } else {
                if (isGPSEnabled) {
                    if (location == null) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (locationManager != null) {
                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                    }
                }
                // The permission result computed here does not gate the request that follows.
                if (isNetworkEnabled) {
                    // Check Permissions Now
                    int locationCheckSelfPermForFINELOCATION = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION);
                    int locationCheckSelfPermForCOARSELOCATION = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
                    if(locationCheckSelfPermForFINELOCATION !=PackageManager.PERMISSION_GRANTED&&locationCheckSelfPermForCOARSELOCATION !=PackageManager.PERMISSION_GRANTED){
                    }
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,1000,0, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        if(location==null){
            try {
                 getLocation();
            }catch (Exception e){e.printStackTrace();}
        }
        return location;
    }
    /**
     * Appends the method name to the service base URL and enqueues the call asynchronously. Each
     * returned entry is copied field by field, including the check-in-over time, before
     * showSchedule runs. The spinner is cancelled on every response, and the error dialog appears
     * only when the call itself fails.
     */
    public void Fetch_Time_ServiceLuckyDraw(String urls) {
        String url ="http://service-host.example/getjankari.asmx/"+urls;
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<MainLuckyDrawPojo> luckyDrawSettingCall = interfaceRetrofit.getLuckyDrawSetting(url);
        luckyDrawSettingCall.enqueue(new Callback<MainLuckyDrawPojo>() {
            @Override
            public void onResponse(Call<MainLuckyDrawPojo> call, Response<MainLuckyDrawPojo> response) {
                if(response.isSuccessful()) {
                    String status = response.body().getStatus();
                    Log.d("",""+status);
                    // A status other than "Success" leaves the list unchanged and shows no
                    // schedule, but the spinner is still cancelled below.
                    if(status.equalsIgnoreCase("Success")){
                        for(int i=0;i<response.body().getLuckyDraw().size();i++){
                            LuckyDrawPojo luckyDrawPojo=new LuckyDrawPojo();
                            luckyDrawPojo.setFromDate(response.body().getLuckyDraw().get(i).getFromDate());
                            luckyDrawPojo.setTillDate(response.body().getLuckyDraw().get(i).getTillDate());
                            luckyDrawPojo.setFromTime(response.body().getLuckyDraw().get(i).getFromTime());
                            luckyDrawPojo.setTillTime(response.body().getLuckyDraw().get(i).getTillTime());
                            luckyDrawPojo.setNow(response.body().getLuckyDraw().get(i).getNow());
                            luckyDrawPojo.setLocation(response.body().getLuckyDraw().get(i).getLocation());
                            luckyDrawPojo.setCheckInOver(response.body().getLuckyDraw().get(i).getCheckInOver());
                            luckyDrawPojoArrayList.add(luckyDrawPojo);
                        }
                        showSchedule();
                    }


                } //End Success
                progressDialog.cancel();


            }
            @Override
            public void onFailure(Call<MainLuckyDrawPojo> call, Throwable t) {
                t.printStackTrace();
                progressDialog.cancel();
                showErrorDialog();
            }
        });
    }

    /**
     * Quiz counterpart of the lucky-draw fetch. It does not copy a check-in-over time, which is
     * why showSchedule skips check-in parsing in quiz mode.
     */
    public void Fetch_Time_ServiceQuestion(String urls) {
        String url ="http://service-host.example/getjankari.asmx/"+urls;
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_question> questionSettingCall = interfaceRetrofit.getquestionSetting(url);
        questionSettingCall.enqueue(new Callback<Model_question>() {
            @Override
            public void onResponse(Call<Model_question> call, Response<Model_question> response) {
                if(response.isSuccessful()) {
                    String status = response.body().getStatus();
                    Log.d("",""+status);
                    if(status.equalsIgnoreCase("Success")){
                        for(int i=0;i<response.body().getQuestionSetting().size();i++){
                            LuckyDrawPojo luckyDrawPojo=new LuckyDrawPojo();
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
                showErrorDialog();
            }
        });
    }

    /**
     * Generic message after a failed schedule call. Its only button dismisses it; no retry is
     * made.
     */
    private void showErrorDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage("Something went wrong,Please go back and try again.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * For each entry, parses the server "now" and the entry's start and till times, then picks one
     * of three states. The first entry that is upcoming or in progress returns early, so later
     * entries count only after earlier ones have ended, and the ended state shows only on the last
     * entry.
     */
    private void showSchedule() {

        for (int i=0;i<luckyDrawPojoArrayList.size();i++) {
            String current_date_time=luckyDrawPojoArrayList.get(i).getNow(); //server
            String till_time=luckyDrawPojoArrayList.get(i).getTillTime();   //server

            // "now" uses the "yyyy-MM-dd HH:mm:ss" pattern, so splitting on the space yields the
            // date part and the time part.
            String[] dateCheck=current_date_time.split(" ");
            String current_date=dateCheck[0];
            String s=dateCheck[1];
            // Today's server date joined to the till time. The parsed value is only logged.
            String till_DateAndTime=current_date+" "+till_time;


            SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date till_dateAnd_Time=null;
            try {
                till_dateAnd_Time=sdf5.parse(till_DateAndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long till_dateAnd_Time_milis = till_dateAnd_Time.getTime();
            Log.d("",""+till_dateAnd_Time_milis);


            // Start, till and check-in strings join the entry's date with each time in the same
            // pattern, so they compare directly with the parsed "now".
            String start_date_time = luckyDrawPojoArrayList.get(i).getDate() + " " + luckyDrawPojoArrayList.get(i).getFromTime(); //server time
            String till_date_time =luckyDrawPojoArrayList.get(i).getDate() + " " + luckyDrawPojoArrayList.get(i).getTillTime(); //server time
            String checkIn_date_time=luckyDrawPojoArrayList.get(i).getDate() + " " + luckyDrawPojoArrayList.get(i).getCheckInOver();
            String dateinorder=luckyDrawPojoArrayList.get(i).getFromDate();
            String timeinorder=luckyDrawPojoArrayList.get(i).getFromTime();
   try {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date current_dates_time=sdf.parse(current_date_time);
    Date start_dates_time=sdf.parse(start_date_time);
    Date till_date_times=sdf.parse(till_date_time);
    Date date_checkIn_date_time=null;
    // Twelve-hour format for the check-in message; e.g. a parsed time of 18:30:00 prints as "06:30
    // PM".
    DateFormat dateFormat = new SimpleDateFormat("hh:mm a");
    String startPM=dateFormat.format(start_dates_time);



    // Lucky Draw only: the check-in window runs from the start time to the check-in-over time.
    if(!pagetoopen.equalsIgnoreCase("quiz")){
        Date Check_date_times=sdf.parse(checkIn_date_time);
        String tillPM=dateFormat.format(Check_date_times);

        StringBuilder checkInTime=new StringBuilder();
        checkInTime.append("CHECK-IN time to participate in Lucky Draw is ").append(startPM).append(" to ").append(tillPM);
        text12_7.setText(checkInTime.toString());

    }

    if(!pagetoopen.equalsIgnoreCase("quiz")){
        date_checkIn_date_time=sdf.parse(checkIn_date_time);
    }

     // Not started yet. difference is in milliseconds; e.g. now 10:00:00 and start 10:30:00 give
     // 1,800,000 ms, counted down in 100 ms ticks.
     if (current_dates_time.compareTo(start_dates_time) < 0) {
        long current_dateAnd_Time_milisa = current_dates_time.getTime();
        long difference= start_dates_time.getTime()-current_dateAnd_Time_milisa;
        Log.d("",""+difference);

        // Cancels any earlier countdown, so only one timer writes to the clock views.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CounterClass(difference, 100);
        countdownEnd = SystemClock.elapsedRealtime() + difference;
        timer.start();


        // A stored user gets the grey button, which explains that the event has not started.
        // Anyone else gets the red register button.
        if(dbbaseHandler.isUserExist()){
            registertoparticiate_grey.setVisibility(View.GONE);
            registertoparticiate_red.setVisibility(View.GONE);
            checklogin_red.setVisibility(View.GONE);
            checklogin_grey.setVisibility(View.VISIBLE);
            Event.setVisibility(View.GONE);
            varifyLocation.setVisibility(View.GONE);

        }else {
            registertoparticiate_grey.setVisibility(View.GONE);
            registertoparticiate_red.setVisibility(View.VISIBLE);
            checklogin_red.setVisibility(View.GONE);
            checklogin_grey.setVisibility(View.GONE);
            Event.setVisibility(View.GONE);
            varifyLocation.setVisibility(View.GONE);

        }
        return;


    }
     else if (current_dates_time.compareTo(till_date_times) < 0) {
         // The label is set here for when getCurrentLocation later shows this button after a fix.
         checklogin_red.setVisibility(View.VISIBLE); //check login button
         checklogin_red.setText("PROCEED TO PARTICIPATE"); //check login button

        daysleft.setText("0 Days");
        // Kept for the geofence check in checkin_red.
        Location=luckyDrawPojoArrayList.get(i).getLocation();   //location
        butoon.setBackgroundColor(Color.parseColor("#be0d43"));
        // In quiz mode date_checkIn_date_time is null, so compareTo throws. The catch then leaves
        // beforeCheckinOverTime at its earlier value, which starts as false.
        try {     // Check betwene check in time and the ablove Timings
            if (current_dates_time.compareTo(date_checkIn_date_time) < 0) {
                beforeCheckinOverTime=true;
            }else{
                beforeCheckinOverTime=false;
            }
        }catch (Exception e){e.printStackTrace();}


        // A stored user must verify location next. Anyone else is offered registration.
        if(dbbaseHandler.isUserExist()){
            registertoparticiate_grey.setVisibility(View.GONE);
            registertoparticiate_red.setVisibility(View.GONE);
            checklogin_red.setVisibility(View.GONE);
            checklogin_grey.setVisibility(View.GONE);
            Event.setVisibility(View.GONE);
            varifyLocation.setVisibility(View.VISIBLE);

        }else {
            registertoparticiate_grey.setVisibility(View.GONE);
            registertoparticiate_red.setVisibility(View.VISIBLE);
            checklogin_red.setVisibility(View.GONE);
            checklogin_grey.setVisibility(View.GONE);
            Event.setVisibility(View.GONE);
            varifyLocation.setVisibility(View.GONE);

        }
        return;


    }else{
       System.out.print("gdgdg");

        // An ended entry that is not the last is skipped, and the loop moves on to the next one.
        if(luckyDrawPojoArrayList.size()-1==i){
            registertoparticiate_grey.setVisibility(View.GONE);
            registertoparticiate_red.setVisibility(View.GONE);
            checklogin_grey.setVisibility(View.GONE);
            Event.setVisibility(View.VISIBLE);
            checklogin_red.setVisibility(View.GONE);
            daysleft.setText("0 Days");
            Location=luckyDrawPojoArrayList.get(i).getLocation();
            return;

        }
    }


} catch (Exception e) {
        e.printStackTrace();
       }

            }


    }

    @Override

    public void onClick(View view) {
        // Routes taps from the buttons registered in intialiUI by view id.
        switch (view.getId()){


            case R.id.tandc:

                // Opens the terms screen for the current mode under the Constant.Sponcers tag. It
                // is added to the back stack, so Back returns here.
                if(pagetoopen.equalsIgnoreCase("quiz")){
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment_TANDC_LuckyDraw fragment_tandc_luckyDraw =Fragment_TANDC_LuckyDraw.newInstance("quiz");
                    fragmentTransaction.replace(R.id.containerFrame, fragment_tandc_luckyDraw, Constant.Sponcers);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }else{
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment_TANDC_LuckyDraw fragment_tandc_luckyDraw =Fragment_TANDC_LuckyDraw.newInstance("luckydraw");
                    fragmentTransaction.replace(R.id.containerFrame, fragment_tandc_luckyDraw, Constant.Sponcers);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }



                break;


            case R.id.checklogin_red:
                    checkin_red();
                break;

            // Registration opens the ticket screen in lucky-draw mode and adds it to the back
            // stack.
            case R.id.registertoparticiate_red:
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction fragmentTransaction1 =fragmentManager1.beginTransaction();
                Fragment_getTicket fragment_getTicket =Fragment_getTicket.newInstance("luckydraw");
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
            case R.id.varifyLocation:
                varifyUserLocation();
                break;

        }
    }

    /**
     * This tap only shows the confirmation dialog. Settings and permission checks start from its
     * Verify button.
     */
    private void varifyUserLocation() {
        askUserForPermission();
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. Verify shows the spinner, unless it is
     * already up, and starts enableGps; Cancel only closes the dialog.
     */
    private void askUserForPermission(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage("We want to verify your location");
        alertDialogBuilder.setPositiveButton("Verify",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.setMessage("Please Wait we are veryfing your location.");
                            progressDialog.show();
                        }
                        enableGps();

                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * In Lucky Draw mode, needs a fix inside the geofence. Before check-in-over, a participant
     * gets the web view with their ticket IDs and anyone else gets the ticket-check screen; after
     * check-in-over, the web view opens with "00" as the ticket list. In quiz mode, a fix inside
     * the geofence opens the quiz screen.
     */
    private void checkin_red() {

        if(!pagetoopen.equalsIgnoreCase("quiz")){
            try{

                // A zero coordinate means no fix has arrived yet.
                if (curlat != 0 && curlon != 0) {
                    // Location must hold "lat,lon". An empty or malformed value throws here, and
                    // the outer catch leaves the screen as it was.
                    String[] separated = Location.split(",");
                    double lat = Double.parseDouble(separated[0].trim());
                    double lon = Double.parseDouble(separated[1].trim());

                    if (calculateDistance(curlat, curlon, lat, lon))
                    {

                        if (beforeCheckinOverTime) {
                            if (isUserParticipated) {
                                String ticketIds="";
                                try {
                                    String ticketId="";
                                    // Each ID is added after a leading comma, and substring(1)
                                    // drops the first one; e.g. IDs 12 and 15 give ",12,15" and
                                    // then "12,15". An empty list makes substring(1,0) throw, so
                                    // ticketIds stays "".
                                    for (int i=0;i<isParticipatedLists.size();i++){
                                        ticketId=ticketId+","+isParticipatedLists.get(i).getTickID();
                                    }
                                    ticketIds=ticketId.substring(1,ticketId.length());
                                }catch (Exception e){e.printStackTrace();}
                                Connection connection = new Connection();
                                if (connection.isNetworkAvailable(getActivity())) {
                                    // The web view receives the stored contact number and the
                                    // joined ticket IDs as query parameters.
                                    String url = "http://service-host.example/LuckyDraw.aspx?mobile=" + dbbaseHandler.getContactNumber() + "&TickIds=" + ticketIds + "&passkey=PASSKEY_PLACEHOLDER";
                                    FragmentManager fragmentManager5 = getFragmentManager();
                                    FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                                    LuckyDraw_webView luckyDraw_webView = LuckyDraw_webView.newInstance(url);
                                    fragmentTransaction5.replace(R.id.containerFrame, luckyDraw_webView);
                                    fragmentTransaction5.addToBackStack(null);
                                    fragmentTransaction5.commit();

                                } else {
                                    Snackbar snackbar = Snackbar.make(co_showLuckDraw, R.string.networkconection, Snackbar.LENGTH_LONG);
                                    snackbar.show();
                                }
                            } else {
                                FragmentManager fragmentManager5 = getFragmentManager();
                                FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                                fragmentTransaction5.replace(R.id.containerFrame, new CheckMyTicket_ForLuckyDraw());
                                fragmentTransaction5.addToBackStack(null);
                                fragmentTransaction5.commit();
                            }
                        }
                        else {
                                // Check-in is over, so the fixed "00" is sent in place of ticket
                                // IDs.
                                String url = "http://service-host.example/LuckyDraw.aspx?mobile=" + dbbaseHandler.getContactNumber() + "&TickIds=00&passkey=PASSKEY_PLACEHOLDER";
                                FragmentManager fragmentManager5 = getFragmentManager();
                                FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                                LuckyDraw_webView luckyDraw_webView = LuckyDraw_webView.newInstance(url);
                                fragmentTransaction5.replace(R.id.containerFrame, luckyDraw_webView);
                                fragmentTransaction5.addToBackStack(null);
                                fragmentTransaction5.commit();
                        }

                    } else {

                        // Outside the radius, every button except verify is hidden, so the user
                        // can take a new fix and try again.
                        checklogin_red.setVisibility(View.GONE); //check login button
                        registertoparticiate_grey.setVisibility(View.GONE);
                        registertoparticiate_red.setVisibility(View.GONE);
                        checklogin_grey.setVisibility(View.GONE);
                        Event.setVisibility(View.GONE);
                        varifyLocation.setVisibility(View.VISIBLE);
                        Snackbar snackbar= Snackbar.make(co_showLuckDraw,R.string.notinrange, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
                else {

                    // No fix yet: the same reset, but in this mode no message is shown.
                    checklogin_red.setVisibility(View.GONE); //check login button
                    registertoparticiate_grey.setVisibility(View.GONE);
                    registertoparticiate_red.setVisibility(View.GONE);
                    checklogin_grey.setVisibility(View.GONE);
                    Event.setVisibility(View.GONE);
                    varifyLocation.setVisibility(View.VISIBLE);

                     }

            }catch(Exception e){e.printStackTrace();}
        }else {


            try{

                // Quiz mode runs the same geofence check, but it has no check-in or participant
                // step.
                if (curlat != 0 && curlon != 0) {


                    String[] separated = Location.split(",");
                    double lat = Double.parseDouble(separated[0].trim());
                    double lon = Double.parseDouble(separated[1].trim());

                    if (calculateDistance(curlat, curlon, lat, lon)) {

                        FragmentManager fragmentManager4 = getFragmentManager();
                        FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
                        fragmentTransaction4.replace(R.id.containerFrame, new playandWin());
                        fragmentTransaction4.addToBackStack(null);
                        fragmentTransaction4.commit();

                    } else {
                        checklogin_red.setVisibility(View.GONE); //check login button
                        registertoparticiate_grey.setVisibility(View.GONE);
                        registertoparticiate_red.setVisibility(View.GONE);
                        checklogin_grey.setVisibility(View.GONE);
                        Event.setVisibility(View.GONE);
                        varifyLocation.setVisibility(View.VISIBLE);
                        Snackbar snackbar= Snackbar.make(co_showLuckDraw,R.string.notinrange, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }
                else {

                    // In quiz mode, a missing fix shows the same out-of-range message as a distant
                    // one.
                    checklogin_red.setVisibility(View.GONE); //check login button
                    registertoparticiate_grey.setVisibility(View.GONE);
                    registertoparticiate_red.setVisibility(View.GONE);
                    checklogin_grey.setVisibility(View.GONE);
                    Event.setVisibility(View.GONE);
                    varifyLocation.setVisibility(View.VISIBLE);

                    Snackbar snackbar= Snackbar.make(co_showLuckDraw,R.string.notinrange, Snackbar.LENGTH_LONG);
                    snackbar.show();

                }

            }catch(Exception e){e.printStackTrace();}
        }

    }

    /**
     * Enqueues the participant lookup and returns at once, so the returned value is the flag as it
     * was before this response. On "Success" with entries, each ticket is appended and the flag
     * set to true; an empty list sets it to false. A failed call only cancels the spinner.
     */
    private boolean checkIsUserPArticipated() {
        String url ="http://service-host.example/getjankari.asmx/isLuckyDrawParticipant?Mobile=" + dbbaseHandler.getContactNumber();
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_isParticipated> participantCall = interfaceRetrofit.isParticipated(url);
        participantCall.enqueue(new Callback<Model_isParticipated>() {
            @Override
            public void onResponse(Call<Model_isParticipated> call, Response<Model_isParticipated> response) {
                if(response.isSuccessful()) {
                    String status = response.body().getStatus();
                    Log.d("",""+status);
                    if(status.equalsIgnoreCase("Success")){
                         if(response.body().getParticipant().size()>0) {
                             for (int i = 0; i < response.body().getParticipant().size(); i++) {
                                 IsParticipatedList isParticipatedList = new IsParticipatedList();
                                 isParticipatedList.setTickID(response.body().getParticipant().get(i).getTickID());
                                 isParticipatedList.setIsParticipated(response.body().getParticipant().get(i).getIsParticipated());
                                 isParticipatedLists.add(isParticipatedList);
                             }
                             isUserParticipated=true;
                         }else{
                             isUserParticipated=false;
                         }
                    }
                }
            }
            @Override
            public void onFailure(Call<Model_isParticipated> call, Throwable t) {
                t.printStackTrace();
                progressDialog.cancel();
            }
        });

        return isUserParticipated;

    }



    private void setregistertoparticiate_greyButton() {
    }

    /**
     * Grey check-in button shown before the event starts. It only explains that the event has not
     * begun.
     */
    private void setCheckinGreyButton() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setTitle("Please Note")
                .setMessage("The event has not started yet, Please wait for the event to be started.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();

    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // Copies the checkbox state into doesYourAcceptConditionn.
        if(check_luckydraw.isChecked()){
            doesYourAcceptConditionn=true;
        }else{
            doesYourAcceptConditionn=false;

        }

    }


    /**
     * Returns "less" when d1 is after d2, "before" when it is earlier, "equal" when both are the
     * same instant, and "" if either fails to parse. Exactly one of the three checks can hold;
     * e.g. 12:00:01 against 12:00:00 on the same day gives "less".
     */
    public String compareDates(String d1,String d2)
    {
        String status="";
        try{

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date1=sdf.parse(d1);
            Date date2=sdf.parse(d2);

            System.out.println("Date1"+sdf.format(date1));
            System.out.println("Date2"+sdf.format(date2));
            System.out.println();

            if(date1.after(date2)){
                status="less";
                System.out.println("Date1 is after Date2");
            }

            if(date1.before(date2)){
                status="before";
                System.out.println("Date1 is before Date2");
            }

            if(date1.equals(date2)){
                status="equal";
                System.out.println("Date1 is equal Date2");
            }

            System.out.println();

        }catch(ParseException ex){
            ex.printStackTrace();
        }

        return status;

    }

    /**
     * Device clock in twelve-hour form with AM/PM; e.g. "03:07:09 PM".
     */
    public static String getTime() {
        Calendar calander = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        String time = sdf.format(calander.getTime());
        return time;
    }

    /**
     * Device date only, in the same year-month-day order as the server strings.
     */
    public static String getDateYMD() {
        Calendar calander = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf1.format(calander.getTime());
        return date;
    }

    /**
     * Compares the straight-line distance in metres from Location.distanceTo. The boundary is
     * inclusive, so a point exactly Constant.GeofancingRadius away counts as inside. The provider
     * names are only labels.
     */
    private boolean calculateDistance(double curlat, double curlong, double deslat, double deslong) {
        boolean isUnderBoundry = false;
        Location startPoint = new Location("locationA");

        startPoint.setLatitude(curlat);
        startPoint.setLongitude(curlong);

        Location endPoint = new Location("locationB");
        endPoint.setLatitude(deslat);
        endPoint.setLongitude(deslong);

        double distance = startPoint.distanceTo(endPoint);

        if (distance <= Constant.GeofancingRadius) {
            isUnderBoundry = true;
        } else {
            isUnderBoundry = false;
        }

        return isUnderBoundry;
    }

    /**
     * A non-null timer means a countdown was running when the fragment paused, since onPause
     * cancels it but keeps the reference. Rebuilding from countdownEnd shows the time left; if the
     * end has passed, the new timer finishes immediately and onFinish updates the buttons.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (timer != null) {
            timer = new CounterClass(countdownEnd - SystemClock.elapsedRealtime(), 100);
            timer.start();
        }
    }

    /**
     * Receives updates from the LocationManager requests made in getLocation, and stores the fix
     * for checkin_red.
     */
    @Override
    public void onLocationChanged(Location location) {

        curlat = location.getLatitude();
        curlon = location.getLongitude();


    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onPause() {
        // The timer reference is kept so onResume can rebuild it. The try block keeps a failure in
        // removeUpdates from skipping super.onPause().
        try{

            if ( timer != null) {
                timer.cancel();
            }
            locationManager.removeUpdates(locationListener);//disable listener
        }catch (Exception e){e.printStackTrace();}

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // intialiUI connects this client on every onCreateView, so it is disconnected each time
        // the view goes away.
        googleApiClient.disconnect();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Checks the device settings against a high-accuracy request. SUCCESS goes straight to
     * getCurrentLocation. RESOLUTION_REQUIRED shows the system dialog, whose answer is handled in
     * onActivityResult. SETTINGS_CHANGE_UNAVAILABLE, or a failure to start that dialog, shows
     * locationIsNotenableDialog and closes the spinner. Any other status changes nothing, and the
     * spinner stays up.
     */
    public void enableGps() {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        getCurrentLocation();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(getActivity(), REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            locationIsNotenableDialog();
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        locationIsNotenableDialog();
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked. OK reconnects the main client and fetches a fix;
        // Canceled explains that location is off and closes the spinner.
        switch (resultCode) {
            case Activity.RESULT_OK: {

                // All required changes were successfully made
                if (googleApiClient != null) {
                    if (googleApiClient.isConnected()) {
                        googleApiClient.disconnect();
                    }
                    googleApiClient.connect();
                    getCurrentLocation();
                }
                break;
            }
            case Activity.RESULT_CANCELED: {
                locationIsNotenableDialog();
                if (progressDialog.isShowing()) progressDialog.dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Builds a fresh client for a single fix. Once connected, it asks for permissions (code 1001)
     * if neither is granted; otherwise the first fused fix stores the coordinates, shows only the
     * red check-in button and closes the spinner. The client is then disconnected and set to null,
     * so later fixes are not used.
     */
    public void getCurrentLocation() {

        googleApiClient2 = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        try {
                            LocationRequest locationRequest = LocationRequest.create();
                            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // The fragment's own requestPermissions is used here, so the
                                // answer reaches onRequestPermissionsResult below, which retries
                                // this method.
                                requestPermissions(new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
                            } else {
                                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient2, locationRequest, new com.google.android.gms.location.LocationListener() {
                                    @Override
                                    public void onLocationChanged(Location location) {
                                        try {
                                            double latitude = location.getLatitude();
                                            double longitude = location.getLongitude();
                                            curlat = latitude;
                                            curlon = longitude;
                                            checklogin_red.setVisibility(View.VISIBLE); //check login button
                                            registertoparticiate_grey.setVisibility(View.GONE);
                                            registertoparticiate_red.setVisibility(View.GONE);
                                            checklogin_grey.setVisibility(View.GONE);
                                            Event.setVisibility(View.GONE);
                                            varifyLocation.setVisibility(View.GONE);

                                            if (progressDialog.isShowing()) progressDialog.cancel();
                                        }catch (Exception e){e.printStackTrace();}

                                        if (googleApiClient2 != null) {
                                            //stop location updates
                                            if (googleApiClient2.isConnected()) {
                                                googleApiClient2.disconnect();
                                            }
                                            googleApiClient2 = null;
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any exception while requesting updates ends the attempt with this
                            // toast, and the spinner stays up.
                            Toast.makeText(getActivity(), "Google Api Client Disconnected!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                       Toast.makeText(getActivity(), "Google Play service is not avaliable", Toast.LENGTH_SHORT).show();
                    }
                })
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient2.connect();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Retries the fix only when both fine and coarse location are granted.
        if (requestCode == 1001) {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocation();
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("GOOGLE_API_CLIENT","CONNECTED");
        try {
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setSmallestDisplacement(10);
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1001);
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, new com.google.android.gms.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        Log.e("GOOGLE_API_CLIENT","LOCATION CHANGED");
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Countdown that splits the time left into days, hours, minutes, seconds and hundredths,
     * writing them to the clock views on each tick.
     */
    private class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {

                long millis = millisUntilFinished;

                // Formatting and parsing back yields the same whole-day count as toDays.
                int days=Integer.parseInt(String.format("%02d", TimeUnit.MILLISECONDS.toDays(millis)));
                Log.d("",""+days);

                long hours=Long.parseLong(String.format("%02d",
                        TimeUnit.MILLISECONDS.toHours(millis)));
                // hours is the total hour count, so it is reduced mod 24 once whole days are shown
                // separately. E.g. 90,061,500 ms gives 1 day, 25 total hours (so 1), 1 minute, 1
                // second and 500 ms.
                if(days>0){
                    long hours_remaining=hours%24;
                    time_hours2.setText(String.valueOf(hours_remaining));
                }else{
                    time_hours2.setText(String.valueOf(hours));
                }


                // Minutes within the current hour: total minutes minus the whole hours expressed
                // as minutes. The seconds and milliseconds below are derived the same way.
                String minutes = String.format("%02d",TimeUnit.MILLISECONDS.toMinutes(millis)-TimeUnit.HOURS.toMinutes(
                                TimeUnit.MILLISECONDS.toHours(millis)));
                String seconds = String.format("%02d",TimeUnit.MILLISECONDS.toSeconds(millis)-
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                String milliseconds=String.format("%02d", TimeUnit.MILLISECONDS.toMillis(millis)- TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis)));

                // Scaling by 10, padding to four digits and dropping the last two leaves
                // hundredths of a second; e.g. 500 becomes "5000" and then "50", 123 gives "12",
                // and 7 gives "00".
                int test=Integer.parseInt(milliseconds);
                int gtt=test*10;
                String s = String.format("%04d", gtt);
                String check=s.substring(0, s.length()- 2);



                // The singular "Day" is used for both 0 and 1.
                if(days ==0||days==1){
                    daysleft.setText(""+days +" Day");
                }else {
                    daysleft.setText(""+days +" Days");
                }

                time_minutes2.setText(minutes);
                time_milliseconds2.setText(check);
                time_seconds2.setText(seconds);



            } catch (Exception e) {
               e.printStackTrace();
            }

        }
        @Override
        public void onFinish() {
            // Once the start time is reached, a stored user is sent to location verification and
            // anyone else sees the register buttons; the hundredths display is zeroed.
            timer = null; // ended: nothing to restart on resume
            if(dbbaseHandler.isUserExist()){
                registertoparticiate_grey.setVisibility(View.GONE);
                registertoparticiate_red.setVisibility(View.GONE);
                checklogin_red.setVisibility(View.GONE);
                checklogin_grey.setVisibility(View.GONE);
                Event.setVisibility(View.GONE);
                varifyLocation.setVisibility(View.VISIBLE);
                time_milliseconds2.setText("00");
            }else {
                registertoparticiate_grey.setVisibility(View.VISIBLE);
                registertoparticiate_red.setVisibility(View.VISIBLE);
                checklogin_red.setVisibility(View.GONE);
                checklogin_grey.setVisibility(View.GONE);
                Event.setVisibility(View.GONE);
                varifyLocation.setVisibility(View.GONE);
                time_milliseconds2.setText("00");
            }

        }
    }

}
