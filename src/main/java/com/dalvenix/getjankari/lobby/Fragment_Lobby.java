/*
 * Builds the lobby screen: a pager of banner pages that turns by itself, and a set of image tiles
 * that each open another screen in the host's containerFrame. onCreateView inflates the layout and
 * fills the banner list. It binds the tiles to this fragment's single onClick and starts two
 * Retrofit calls: one for slider image paths, one for quiz settings. Each call's callback appends
 * its results to a list held in a field. The host activity must implement Redirection and
 * Tiles_ClickListener. A Timer started in onResume and cancelled in the teardown callbacks drives
 * the banner rotation, and the class adds date-comparison, time-format and geofence-distance
 * helpers.
 */
package com.dalvenix.getjankari.lobby;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvenix.getjankari.Constant;
import com.dalvenix.getjankari.LuckyDraw.LuckyDraw_new;
import com.dalvenix.getjankari.PlayWin.model.Model_ListQuizSetting;
import com.dalvenix.getjankari.PlayWin.model.Model_QuizSetting;
import com.dalvenix.getjankari.PlayWin.playandWin;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.getEventDetails.getEventDetails;
import com.dalvenix.getjankari.getOffers.Fragment_Offers;
import com.dalvenix.getjankari.getTicket.Fragment_ShowTicket;
import com.dalvenix.getjankari.getTicket.Fragment_getTicket;
import com.dalvenix.getjankari.getinfo.Fragment_getInfo;
import com.dalvenix.getjankari.lobby.model.DownloadResultReceiver;
import com.dalvenix.getjankari.lobby.model.RetrofitClient;
import com.dalvenix.getjankari.lobby.model.ScreenSlidePageFragment2;
import com.dalvenix.getjankari.lobby.model.SliderImageList;
import com.dalvenix.getjankari.lobby.model.get_Slider_Image;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.RetrofitAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every tile; one onClick dispatches on the clicked view's id.
 */
public class Fragment_Lobby extends Fragment implements View.OnClickListener {
    /**
     * Set by casting the host activity in intilaizeView; each tile click reports the new screen's
     * title through it.
     */
    Tiles_ClickListener tiles_clickListener;
    /**
     * cmepoints and playandwin are both looked up from R.id.playandwin, so they hold the same view
     * and a click on it goes to the playandwin case.
     */
    ImageView checkin, getOffers, getInfo, getEventDetails, cmepoints, playandwin, luckydraw;
    private Redirection redirection;
    TextView eventDetails, eventPlace;
    /**
     * Read from the "cmePoints" argument in onCreateView; it stays null when no arguments were
     * passed, because that exception is caught.
     */
    String cmePoints;
    private ViewPager mPager;
    /**
     * After intilaizeView this holds a ScreenSlidePagerAdapter over sliderImagePath, and
     * downloadData notifies it when paths arrive.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * The adapter left attached to mPager, paging over the banner drawable ids in integers.
     */
    private PagerAdapter mPagerAdapter2;
    CoordinatorLayout co_lobby;
    String[] results;
    ArrayList<String> logoarray;
    private DataBaseHandler dbHandler;
    final Handler mHandler = new Handler();
    /**
     * Drawable resource ids filled by prePareDateForBanner; its size is both the page count of
     * ScreenSlidePagerAdapter2 and the point where the rotation wraps.
     */
    private ArrayList<Integer> integers;
    /**
     * Index of the next page the rotation will show; as a field it survives onPause and onResume,
     * so rotation resumes where it stopped.
     */
    int currentPage = 0;
    /**
     * Created in onResume and cancelled and cleared in onPause and the later teardown callbacks,
     * so one timer runs only while the fragment is resumed.
     */
    Timer timer;
    String url = "http://host-one.example/getjankari.asmx/SliderImage?FileType=full";

    private DownloadResultReceiver mReceiver;
    /**
     * Created empty in intializeUI, so each newly built view starts without paths until
     * downloadData appends them.
     */
    private ArrayList<String> sliderImagePath;

    /**
     * Appended to by getQuizSetting's callback and read by checkplayandwingcondition; it stays
     * empty until that request succeeds.
     */
    private ArrayList<Model_ListQuizSetting> model_date_time_locs;

    double curlat;
    double curlon;
    String askon;
    String fromtime;

    /**
     * The timer waits one second before the first page change, then repeats every six seconds.
     */
    private final static int delay = 1000;      //milliseconds
    private final static int period = 6000;     //milliseconds

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inflat and return the layout
        container.removeAllViews();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.lobby5, container, false);
        LandingActivity.clickable = false;
        // Must run before intilaizeView, which sets adapters on the mPager found here.
        intializeUI(view);

        // A null arguments bundle throws NullPointerException inside this try; it is caught,
        // leaving cmePoints null.
        try {
            Bundle bundle = getArguments();
            cmePoints = bundle.getString("cmePoints");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast throws ClassCastException if the host does not implement Redirection;
        // setToolBar below depends on it.
        redirection = (Redirection) getActivity();
        intilaizeView(view);
        setToolBar();
        Connection checkconnection = new Connection();
        boolean checkinternet = checkconnection.isNetworkAvailable(getActivity());
        // Online, the slider download starts. Offline, the activity's indeterminate progress is
        // hidden and the banner adapter is refreshed, with any exception printed and ignored.
        if (checkinternet) {
            downloadData();
        } else {
            try {
                getActivity().setProgressBarIndeterminateVisibility(false);
                Log.d("", "" + results);
                mPagerAdapter2.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Quiz settings are requested whether or not the network check passed; offline, the call
        // fails into an onFailure that does nothing.
        getQuizSetting();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation starts on every resume and onPause cancels it, so pages turn only while the
        // fragment is resumed.
        rotateViewPagerAutoMatically();
    }


    /**
     * prePareDateForBanner runs before the adapter is created, so the adapter's getCount already
     * sees all eight banner ids.
     */
    private void intializeUI(View view) {
        sliderImagePath = new ArrayList<>();
        dbHandler = new DataBaseHandler(getActivity());
        prePareDateForBanner();
        co_lobby = (CoordinatorLayout) view.findViewById(R.id.co_lobby);
        logoarray = new ArrayList<>();
        mPager = (ViewPager) view.findViewById(R.id.pager);
        // Temporary: intilaizeView sets two more adapters on mPager, and the last one stays.
        mPagerAdapter = new ScreenSlidePagerAdapter2(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        model_date_time_locs = new ArrayList<>();

    }

    private void setToolBar() {
        redirection.setToolBar("", R.drawable.ic_drawer2);
    }

    /**
     * Builds a one-button dialog whose OK button cancels, and so dismisses, the dialog it belongs
     * to.
     */
    private void showRemainderAlert() {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).create();
        alertDialog.setTitle("Reminder !!!");
        alertDialog.setMessage("Please activate your signup ID within next 48 hours send to your Email ID");
        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog.show();
    }


    /**
     * Binds each tile to this fragment's onClick; a view looked up twice simply gets the same
     * listener again.
     */
    private void intilaizeView(View view) {
        getInfo = (ImageView) view.findViewById(R.id.getInfo);
        getInfo.setOnClickListener(this);

        getEventDetails = (ImageView) view.findViewById(R.id.getEventDetails);
        getEventDetails.setOnClickListener(this);

        checkin = (ImageView) view.findViewById(R.id.getTickets);
        checkin.setOnClickListener(this);

        playandwin = (ImageView) view.findViewById(R.id.playandwin);
        playandwin.setOnClickListener(this);

        getOffers = (ImageView) view.findViewById(R.id.getOffers);
        getOffers.setOnClickListener(this);

        getInfo = (ImageView) view.findViewById(R.id.getInfo);
        getInfo.setOnClickListener(this);

        cmepoints = (ImageView) view.findViewById(R.id.playandwin);
        cmepoints.setOnClickListener(this);

        tiles_clickListener = (Tiles_ClickListener) getActivity();

        luckydraw = (ImageView) view.findViewById(R.id.luckydraw);
        luckydraw.setOnClickListener(this);


        // Each setAdapter replaces the previous one, so the pager ends on mPagerAdapter2, while
        // mPagerAdapter still refers to the path-based adapter that downloadData notifies.
        try {
            mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
            mPager.setAdapter(mPagerAdapter);


            mPagerAdapter2 = new ScreenSlidePagerAdapter2(getChildFragmentManager());
            mPager.setAdapter(mPagerAdapter2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Every case checks connectivity first. Online, it replaces containerFrame and adds the
        // change to the back stack, so Back returns to the lobby. Offline, it shows a Snackbar on
        // co_lobby and stays here.
        switch (view.getId()) {
            case R.id.getInfo:
                Connection checkconnection = new Connection();
                boolean checkinternet = checkconnection.isNetworkAvailable(getActivity());
                if (checkinternet) {
                    tiles_clickListener.setTitle("get Info", R.drawable.ic_drawer2);
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.containerFrame, new Fragment_getInfo());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    Snackbar snackbar = Snackbar.make(co_lobby, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            case R.id.getEventDetails:
                Connection checkconnection1 = new Connection();
                boolean checkinternet1 = checkconnection1.isNetworkAvailable(getActivity());
                if (checkinternet1) {
                    tiles_clickListener.setTitle("Events Details", R.drawable.ic_drawer2);
                    FragmentManager fragmentManager2 = getFragmentManager();
                    FragmentTransaction fragmentTransaction2 = fragmentManager2.beginTransaction();
                    fragmentTransaction2.replace(R.id.containerFrame, new getEventDetails());
                    fragmentTransaction2.addToBackStack(null);
                    fragmentTransaction2.commit();
                } else {
                    Snackbar snackbar = Snackbar.make(co_lobby, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            case R.id.getOffers:
                Connection checkconnection2 = new Connection();
                boolean checkinternet2 = checkconnection2.isNetworkAvailable(getActivity());
                if (checkinternet2) {
                    tiles_clickListener.setTitle("get Offers", R.drawable.ic_drawer2);
                    FragmentManager fragmentManager3 = getFragmentManager();
                    FragmentTransaction fragmentTransaction3 = fragmentManager3.beginTransaction();
                    fragmentTransaction3.replace(R.id.containerFrame, new Fragment_Offers());
                    fragmentTransaction3.addToBackStack(null);
                    fragmentTransaction3.commit();
                } else {
                    Snackbar snackbar = Snackbar.make(co_lobby, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            case R.id.getTickets:
                Connection checkconnection3 = new Connection();
                boolean checkinternet3 = checkconnection3.isNetworkAvailable(getActivity());
                if (checkinternet3) {
                    // A stored user sees their tickets for the contact number saved in the
                    // database; anyone else gets the ticket form. The title is set after either
                    // commit.
                    if (isUserExist()) {
                        FragmentManager fragmentManager1 = getFragmentManager();
                        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                        Fragment_ShowTicket showTicket = Fragment_ShowTicket.newInstance(dbHandler.getContactNumber());
                        fragmentTransaction1.replace(R.id.containerFrame, showTicket);
                        fragmentTransaction1.addToBackStack(null);
                        fragmentTransaction1.commit();
                    } else {
                        FragmentManager fragmentManager1 = getFragmentManager();
                        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                        Fragment_getTicket fragment_getTicket = Fragment_getTicket.newInstance("getTicket");
                        fragmentTransaction1.replace(R.id.containerFrame, fragment_getTicket);
                        fragmentTransaction1.addToBackStack(null);
                        fragmentTransaction1.commit();
                    }
                    tiles_clickListener.setTitle("get Ticket", R.drawable.ic_drawer2);
                } else {
                    Snackbar snackbar = Snackbar.make(co_lobby, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                break;
            // playandwin and luckydraw open the same LuckyDraw_new fragment and differ only in the
            // argument passed, "quiz" or "luckydraw".
            case R.id.playandwin:
                Connection checkconnection5 = new Connection();
                boolean checkinternet5 = checkconnection5.isNetworkAvailable(getActivity());
                if (checkinternet5) {
                    tiles_clickListener.setTitle("PLAY & WIN", R.drawable.ic_drawer2);
                    FragmentManager fragmentManager5 = getFragmentManager();
                    FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                    LuckyDraw_new luckyDraw_new = LuckyDraw_new.newInstance("quiz");
                    fragmentTransaction5.replace(R.id.containerFrame, luckyDraw_new);
                    fragmentTransaction5.addToBackStack(null);
                    fragmentTransaction5.commit();
                } else {
                    Snackbar snackbar = Snackbar.make(co_lobby, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                break;
            case R.id.luckydraw:
                Connection checkconnection6 = new Connection();
                boolean checkinternet6 = checkconnection6.isNetworkAvailable(getActivity());
                if (checkinternet6) {
                    tiles_clickListener.setTitle("LUCKY DRAW", R.drawable.ic_drawer2);
                    FragmentManager fragmentManager5 = getFragmentManager();
                    FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
                    LuckyDraw_new luckyDraw_new = LuckyDraw_new.newInstance("luckydraw");
                    fragmentTransaction5.replace(R.id.containerFrame, luckyDraw_new);
                    fragmentTransaction5.addToBackStack(null);
                    fragmentTransaction5.commit();
                } else {
                    Snackbar snackbar = Snackbar.make(co_lobby, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

                break;

        }

    }

    /**
     * Must be implemented by the host activity; the cast in intilaizeView fails otherwise.
     */
    public interface Tiles_ClickListener {
        void setTitle(String title, int resID);
    }

    /**
     * Delegates to the database handler; the result picks between the ticket list and the ticket
     * form in onClick.
     */
    private boolean isUserExist() {
        return dbHandler.isUserExist();
    }

    /**
     * List order is page order, so with these eight ids the rotation cycles through positions 0 to
     * 7.
     */
    public void prePareDateForBanner() {
        integers = new ArrayList<>();
        int education = R.drawable.education, lifestyle = R.drawable.lifestyle, food = R.drawable.food, children = R.drawable.children,
                electronics = R.drawable.electro, real_estate = R.drawable.real_estate, finance = R.drawable.finace, health = R.drawable.health;
        integers.add(education);
        integers.add(lifestyle);
        integers.add(food);
        integers.add(children);
        integers.add(electronics);
        integers.add(real_estate);
        integers.add(finance);
        integers.add(health);
    }

    private void rotateViewPagerAutoMatically() {
        // Created during onResume on the main thread, so Update runs on the main thread, where
        // mPager may be touched; the Timer's own thread only posts to it.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                try {
                    // currentPage holds the next index to show. It goes back to 0 once it reaches
                    // integers.size(), so the timer shows every page and never asks past the list.
                    if (currentPage == integers.size()) {
                        currentPage = 0;
                    }
                    // Post-increment shows the current index and then advances it. With eight
                    // banners, ticks show 0 to 7, leave currentPage at 8, and the next tick resets
                    // it and shows 0 again.
                    mPager.setCurrentItem(currentPage++, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        timer = new Timer(); // This will create a new Thread
        // With fixed-rate scheduling, ticks delayed by a busy thread run in quick succession to
        // catch up, so several page changes can be posted at once.
        timer.scheduleAtFixedRate(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                // Posting instead of calling setCurrentItem here keeps every view access off the
                // Timer thread.
                handler.post(Update);
            }
        }, delay, period);
    }

    @Override
    public void onPause() {
        // A cancelled Timer cannot be scheduled again, which is why onResume builds a new one;
        // clearing the field lets the later callbacks skip the cancel.
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onStop() {
        // The same guarded cancel repeats in each teardown callback; once onPause has run, each
        // finds timer null and does nothing.
        super.onStop();
        // destroy running timer tasks
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Pages over the downloaded slider paths; as a FragmentStatePagerAdapter it keeps only nearby
     * page fragments alive and saves the state of the others.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh page fragment is built for each call; position is always between 0 and
            // getCount() - 1.
            ScreenSlidePageFragment frag = new ScreenSlidePageFragment();
            return frag.newInstance(sliderImagePath.get(position));
        }

        @Override
        public int getCount() {
            return sliderImagePath.size();
        }
    }

    /**
     * Pages over the banner drawable ids in integers, the same list whose size the rotation wraps
     * on.
     */
    private class ScreenSlidePagerAdapter2 extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ScreenSlidePageFragment2 frag = new ScreenSlidePageFragment2();
            return frag.newInstance(integers.get(position));
        }

        @Override
        public int getCount() {
            return integers.size();
        }
    }

    private void getQuizSetting() {
        String url = "http://host-two.example/getjankari.asmx/QuestionSetting";
        // The full URL is handed to the service method, and enqueue runs the call asynchronously,
        // with callbacks delivered on the main thread.
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_QuizSetting> quizSettingCall = interfaceRetrofit.quizsetting(url);
        quizSettingCall.enqueue(new Callback<Model_QuizSetting>() {
            @Override
            public void onResponse(Call<Model_QuizSetting> call, retrofit2.Response<Model_QuizSetting> response) {
                // Only a reply with a status of "Success" (any case) fills the list. Entries are
                // appended, not replaced.
                if (response.body() != null && "Success".equalsIgnoreCase(response.body().getStatus())) {
                    // Each pass copies five fields from one question setting into a new list
                    // model.
                    for (int i = 0; i < response.body().getQuestionSetting().size(); i++) {
                        Model_ListQuizSetting model_date_time_loc = new Model_ListQuizSetting();
                        model_date_time_loc.setLocation(response.body().getQuestionSetting().get(i).getLocation());
                        model_date_time_loc.setFromTime(response.body().getQuestionSetting().get(i).getFromTime());
                        model_date_time_loc.setNow(response.body().getQuestionSetting().get(i).getNow());
                        model_date_time_loc.setDuration(response.body().getQuestionSetting().get(i).getDuration());
                        model_date_time_loc.setAskOn(response.body().getQuestionSetting().get(i).getAskOn());
                        model_date_time_locs.add(model_date_time_loc);
                    }
                } else {
                    // A null body or any status other than "Success" shows a Snackbar, while a
                    // network failure below stays silent.
                    Snackbar snackbar = Snackbar.make(co_lobby, R.string.somethingwentwrong, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }

            @Override
            public void onFailure(Call<Model_QuizSetting> call, Throwable t) {
            }
        });
    }

    /**
     * Each setting's location must be "latitude,longitude": "12.5,77.25" gives 12.5 and 77.25. A
     * part that is not a number throws NumberFormatException, and a string without a comma throws
     * ArrayIndexOutOfBoundsException, neither caught. Every entry commits its own replacement by
     * playandWin and its own back-stack entry, so three settings push three entries. An empty list
     * does nothing.
     */
    private void checkplayandwingcondition() {
        for (int i = 0; i < model_date_time_locs.size(); i++) {
            Model_ListQuizSetting model_date_time_loc1 = model_date_time_locs.get(i);
            String splitdate = model_date_time_loc1.getLocation();
            String[] splitlatlong = splitdate.split(",");
            double latitude = Double.parseDouble(splitlatlong[0]);
            double longitude = Double.parseDouble(splitlatlong[1]);
            FragmentManager fragmentManager4 = getFragmentManager();
            FragmentTransaction fragmentTransaction4 = fragmentManager4.beginTransaction();
            fragmentTransaction4.replace(R.id.containerFrame, new playandWin());
            fragmentTransaction4.addToBackStack(null);
            fragmentTransaction4.commit();

        }
    }

    /**
     * Prints the current time, then returns true only when compareDates reports "equal". An
     * unparsable input yields the empty status, so the result is false.
     */
    private boolean isCurrentDay(String now, String fromtime) {
        boolean isactive;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        System.out.println(sdf.format(cal.getTimeInMillis()));
        String s = compareDates(now, fromtime);
        if (!s.equalsIgnoreCase("")) {
            if (s.equalsIgnoreCase("equal")) {
                isactive = true;
            } else {
                isactive = false;
            }
        } else {
            isactive = false;
        }
        return isactive;
    }

    /**
     * Returns "less" when d1 is later than d2, "before" when it is earlier, and "equal" when both
     * parse to the same millisecond; with d1 one second later than d2 the result is "less".
     * Parsing uses SimpleDateFormat's default lenient mode, so out-of-range fields roll over
     * instead of failing.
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

            // Date comparison is by millisecond, and at most one of these three checks can match,
            // so their order does not change the result.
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
            // A parse failure leaves status as the empty string, which isCurrentDay treats as not
            // active.
            ex.printStackTrace();
        }

        return status;
    }

    /**
     * Only prints which relation holds and returns nothing; a null date1 throws
     * NullPointerException at the first check.
     */
    public static void compareDates(java.util.Date date1, java.util.Date date2) {


        if (date1.after(date2)) {
            System.out.println("Date1 is after Date2");
        }

        if (date1.before(date2)) {
            System.out.println("Date1 is before Date2");
        }

        if (date1.equals(date2)) {
            System.out.println("Date1 is equal Date2");
        }

        System.out.println();
    }

    /**
     * Formats the current time on a 12-hour clock with an AM/PM marker, using the default time
     * zone and locale, so the marker's text depends on the locale.
     */
    public static String getTime() {
        Calendar calander = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss a");
        String time = sdf.format(calander.getTime());
        return time;
    }

    /**
     * Formats the current day as year-month-day in the default time zone.
     */
    public static String getDateYMD() {
        Calendar calander = Calendar.getInstance();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf1.format(calander.getTime());
        return date;
    }

    /**
     * distanceTo returns the distance in meters. The comparison is inclusive, so a point exactly
     * at Constant.GeofancingRadius counts as inside, and identical points give 0 and true. The
     * provider names are only labels.
     */
    private boolean calculateDistance(double curlat, double curlong, double deslat, double deslong) {
        boolean boundry;
        double distance;
        Location startPoint = new Location("locationA");
        startPoint.setLatitude(curlat);
        startPoint.setLongitude(curlong);

        Location endPoint = new Location("locationB");
        endPoint.setLatitude(deslat);
        endPoint.setLongitude(deslong);
        distance = startPoint.distanceTo(endPoint);
        if (distance <= Constant.GeofancingRadius) {
            boundry = true;
        } else {
            boundry = false;
        }
        return boundry;
    }

    //////----------------dowload data-----------------
    public void downloadData() {
        // The relative path is resolved against RetrofitClient's base URL. Callbacks arrive on the
        // main thread, and non-2xx responses are ignored.
        final Call<SliderImageList> sliderCall = RetrofitClient.getApiService().image_slider("SliderImage?FileType=full");
        sliderCall.enqueue(new Callback<SliderImageList>() {
            @Override
            public void onResponse(Call<SliderImageList> call, retrofit2.Response<SliderImageList> response) {

                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    try {
                        {
                            // A null status throws NullPointerException here; the catch below
                            // swallows it, so nothing changes.
                            if (status.equalsIgnoreCase("Success")) {

                                SliderImageList sliderImageList = response.body();
                                List<get_Slider_Image> sliders = sliderImageList.getSlider();
                                // results is sized to the slider count. An empty slider list adds
                                // no paths and sends no notification.
                                results = new String[sliders.size()];
                                if (sliders.size() > 0) {
                                    for (int i = 0; i < sliders.size(); i++) {

                                        String path = sliders.get(i).getSliderPath();
                                        Log.d("", "" + path);
                                        sliderImagePath.add(path);
                                    }
                                    // Notifying once after the loop means the adapter's getCount
                                    // sees the whole batch at once.
                                    mPagerAdapter.notifyDataSetChanged();
                                }
                            } else if (status.equals("Pending")) {

                            }
                        }
                    } catch (NullPointerException e) {

                    }
                }
            }
            // Failures are ignored, so the pager keeps showing the banner pages.
            @Override
            public void onFailure(Call<SliderImageList> call, Throwable t) {
            }
        });


    }

}
