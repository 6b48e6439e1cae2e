/*
 * An activity whose onCreate only sets its content view to the luckeydrawnew_3 layout. Its fields
 * are meant to hold views, location state, a database handler, participation and setting lists,
 * and a progress dialog. In this class, only the fields with initializers have values: the Random,
 * an empty Location string and two false flags.
 */
package com.dalvenix.getjankari.LuckyDraw.activity;

import android.app.ProgressDialog;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenix.getjankari.LuckyDraw.Model.IsParticipatedList;
import com.dalvenix.getjankari.LuckyDraw.Model.LuckyDrawPojo;
import com.dalvenix.getjankari.PlayWin.model.Model_ListQuizSetting;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;

import java.util.ArrayList;
import java.util.Random;

public class activity_LuckyDraw extends AppCompatActivity {

    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private Redirection redirection;
    private TextView whichis_goingtoheld;
    private LinearLayout daysremainglin,linear, linear2;
    private RelativeLayout playandwin;
    private RelativeLayout text_contidion_playandwin,text_contidion_luck;
    RelativeLayout butoon,butoon_checkin;
    private TextView text2, text3, text4, text5, text7, text6, text0,text14;
    private TextView Event;
    private TextView change;
    private TextView daysleft, time_hours2, time_minutes2, time_seconds2, time_milliseconds2;
    private ImageView img_prizes;
    private WebView webview;
    private CheckBox check_luckydraw;
    private TextView checklogin_red, checklogin_grey, registertoparticiate_red, registertoparticiate_grey,time;
    TextView tandc;
    TextView textView;
    private CoordinatorLayout co_showLuckDraw;
    private double curlat;
    private double curlon;
    private DataBaseHandler dbbaseHandler;
    private ArrayList<IsParticipatedList> isParticipatedLists;
    ArrayList<LuckyDrawPojo> luckyDrawPojoArrayList;
    private ArrayList<Model_ListQuizSetting> model_date_time_locs;
    private LocationListener locationListener;
    private LocationManager locationManager;
    private String pagetoopen;
    private ProgressDialog progressDialog;
    private String provider;
    private String url_dialog;
    /**
     * Starts false, and nothing in this class changes it.
     */
    boolean isUserParticipated = false;
    private Random random = new Random();
    /**
     * Starts as an empty string rather than null.
     */
    private String Location = "";
    private boolean doesYourAcceptConditionn = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first so the AppCompat base class is set up before the layout is
        // attached.
        super.onCreate(savedInstanceState);
        // The layout exists only after this call, so findViewById lookups for the view fields must
        // come after it.
        setContentView(R.layout.luckeydrawnew_3);

    }
}
