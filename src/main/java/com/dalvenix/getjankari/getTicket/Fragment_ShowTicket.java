/*
 * Lists the user's tickets from the portal's MyTickets service and offers a referral share.
 * newInstance stores the contact number in the arguments, onCreate reads it, and onCreateView
 * builds the UI and calls getMyTicket when a network is available. getMyTicket runs an
 * asynchronous Retrofit call. On a "Success" status it appends each returned ticket to myTickets,
 * the same list the TicketAdapter holds, then notifies the adapter. Swipe-to-refresh clears that
 * list and fetches again, and both callbacks close the progress dialog and the refresh spinner.
 * The share button opens a confirmation dialog, then sends text built from locally stored user
 * data through a share chooser.
 */
package com.dalvenix.getjankari.getTicket;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.getTicket.adapter.TicketAdapter;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.Model_ListOfMyTicket;
import com.dalvenix.getjankari.networking.Model_MyTicket;
import com.dalvenix.getjankari.networking.RetrofitAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_ShowTicket extends Fragment implements View.OnClickListener {

    private Button bt_share;

    /**
     * Read from the "Contact" argument; if there are no arguments the exception is caught and this
     * stays null, which getMyTicket then appends as the text "null".
     */
    private String ContactNumber;

    private CoordinatorLayout co_showTicket;

    /**
     * Created in intialiUI as non-cancelable; shown before each fetch and cancelled in both
     * Retrofit callbacks or in the offline branch of refresh.
     */
    private ProgressDialog progressDialog;

    private DataBaseHandler dbbaseHandler;

    private RecyclerView getticket_recyclerview;

    private TicketAdapter ticketAdapter;

    private Redirection redirection;

    /**
     * The same instance is passed to TicketAdapter, so adding to it or clearing it followed by
     * notifyDataSetChanged updates the list; assigning a new list would leave the adapter on the
     * old one.
     */
    private ArrayList<Model_ListOfMyTicket> myTickets;

    private int visibleThreshold = 5;
    private TextView text_inviteyourfrinds, text_inviteyourfrindss, termandcondtion;
    private boolean isLoading;
    private int lastVisibleItem, totalItemCount;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Use this factory so the contact number reaches onCreate through the arguments Bundle.
     */
    public static Fragment_ShowTicket newInstance(String contact_number) {
        Fragment_ShowTicket showTicket = new Fragment_ShowTicket();
        Bundle bundle = new Bundle();
        bundle.putString("Contact", contact_number);
        showTicket.setArguments(bundle);
        return showTicket;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ContactNumber = getArguments().getString("Contact");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.showticket, container, false);
        intialiUI(view);
        // intialiUI has already created progressDialog, which this branch depends on.
        if (new Connection().isNetworkAvailable(getActivity())) {
            progressDialog.show();
            getMyTicket();
        } else {
            progressDialog.cancel();
            Snackbar snackbar = Snackbar.make(co_showTicket, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return view;
    }

    private void intialiUI(View view) {
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
        // The host activity must implement Redirection; the cast must come before setToolBar.
        redirection = (Redirection) getActivity();
        setToolBar();
        co_showTicket = (CoordinatorLayout) view.findViewById(R.id.co_showTicket);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        dbbaseHandler = new DataBaseHandler(getActivity());

        bt_share = (Button) view.findViewById(R.id.bt_share);
        bt_share.setOnClickListener(this);
        myTickets = new ArrayList<>();
        // The adapter receives the empty list now and shows whatever getMyTicket adds to it later.
        ticketAdapter = new TicketAdapter(getActivity(), myTickets);
        getticket_recyclerview = (RecyclerView) view.findViewById(R.id.getticket_recyclerview);
        getticket_recyclerview.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        getticket_recyclerview.setLayoutManager(linearLayoutManager);
        getticket_recyclerview.setAdapter(ticketAdapter);

        //Setting the setOnRefreshListener on the SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (new Connection().isNetworkAvailable(getActivity())) {
                    progressDialog.show();
                    try {
                        // getMyTicket appends rather than replaces, so the old entries are cleared
                        // first; otherwise a refresh would show every ticket twice.
                        if (myTickets.size() > 0) {
                            myTickets.clear();
                            ticketAdapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.setEnabled(true);
                        getMyTicket();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {

                    // No callback will run offline, so the dialog and the spinner are closed here,
                    // or the spinner would keep turning.
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    Snackbar snackbar = Snackbar.make(co_showTicket, R.string.networkconection, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }

            }
        });

        text_inviteyourfrinds = (TextView) view.findViewById(R.id.text_inviteyourfrinds);
        // Html.fromHtml renders markup in the string resource as styled text.
        text_inviteyourfrinds.setText(Html.fromHtml(getResources().getString(R.string.inviteyourfivefriends)));

        text_inviteyourfrindss = (TextView) view.findViewById(R.id.text_inviteyourfrindss);
        text_inviteyourfrindss.setText(Html.fromHtml(getResources().getString(R.string.inviteyourfive)));
    }

    private void getMyTicket() {

        // ContactNumber is appended as the Mobile query value.
        String url_for_getmytickets = "http://appportal.example/getjankari.asmx/MyTickets?Mobile=" + ContactNumber;
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_MyTicket> myTicketCall = interfaceRetrofit.getMyTicket(url_for_getmytickets);
        // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on the
        // main thread, so the UI can be updated inside them.
        myTicketCall.enqueue(new Callback<Model_MyTicket>() {

            public void onResponse(Call<Model_MyTicket> call, Response<Model_MyTicket> response) {

                try {

                    // Any status other than "Success" (ignoring case) leaves the list unchanged; a
                    // null body or status throws, and the catch below turns that into a Snackbar.
                    if (response.body().getStatus().equalsIgnoreCase("Success")) {

                        for (int i = 0; i < response.body().getMyTickets().size(); i++) {

                            Model_ListOfMyTicket model_listOfMyTicket = new Model_ListOfMyTicket();
                            response.body().getMyTickets().get(i).getCode();

                            // The code, used, id and scanned fields are copied into a new item, so
                            // three returned tickets add three rows.
                            model_listOfMyTicket.setCode(response.body().getMyTickets().get(i).getCode());
                            model_listOfMyTicket.setUsed(response.body().getMyTickets().get(i).getUsed());
                            model_listOfMyTicket.setTickID(response.body().getMyTickets().get(i).getTickID());
                            model_listOfMyTicket.setScanned(response.body().getMyTickets().get(i).getScanned());

                            myTickets.add(model_listOfMyTicket);

                        }

                        ticketAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(co_showTicket, R.string.somethingwentwrong, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                // Runs after success, a non-success status or a caught error alike, so every
                // response closes the spinner and the dialog.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }

            }

            @Override
            public void onFailure(Call<Model_MyTicket> call, Throwable t) {
                t.printStackTrace();
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                // The dialog needs an activity, so it is skipped if the fragment was detached
                // before the failure arrived.
                if (isAdded()) {
                    showErrorDialog();
                }
            }
        });
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onClick(View view) {

        // Only bt_share has this fragment as its click listener.
        switch (view.getId()) {

            case R.id.bt_share:

                shareWithAtleatsfiveFriend();
                break;

        }

    }

    private void shareWithAtleatsfiveFriend() {
        dialogForSharing();
    }

    private void dialogForSharing() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so the user must choose Ok or Cancel.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Note:One extra ticket will be added once the app will be downloaded with your referral code by your 5 friends to whom you will share.");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The name and referral code come from DataBaseHandler for the number it has
                // stored, not from the ContactNumber argument.
                String sharecontect = "" + "Help  " + dbbaseHandler.getUserName(dbbaseHandler.getContactNumber()) + " to get free tickets. Download app from link: http://appportal.example/share.aspx  and use referral code " + dbbaseHandler.getReferalcode(dbbaseHandler.getContactNumber())+ ". Also register and share with friends to get free tickets and win exciting prizes.";
                shareWithFriends(sharecontect);

            }
        });
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    private void shareWithFriends(String shareText) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // With this flag, the activity that receives the share is cleared from the task when the
        // task is reset.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide, what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        // A chooser lets the user pick the receiving app on each share.
        startActivity(Intent.createChooser(share, "Hey Please Share link !"));
    }

    private void setToolBar() {
        redirection.setToolBar("MY TICKETS", R.drawable.ic_drawer2);
    }

    /**
     * Called only from onFailure after isAdded, so getActivity is non-null here.
     */
    private void showErrorDialog() {
        android.app.AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new android.app.AlertDialog.Builder(getActivity());
        } else {
            builder = new android.app.AlertDialog.Builder(getActivity());
        }
        builder.setMessage("Something went wrong,Please go back and try again.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
