/*
 * Shows the tickets for a mobile number passed in by the launching intent, and lets the user share
 * a referral message. onCreate reads the number and builds the views through intialiUI. Only when
 * a network is available does it show a blocking progress dialog and start an asynchronous
 * Retrofit request in getMyTicket. That request's callback appends the returned tickets to the
 * list TicketAdapter was built around and tells the adapter to redraw; both callback paths close
 * the dialog. The share button opens a confirmation dialog whose Ok button builds a message from
 * the local database and hands it to the system share chooser.
 */
package com.dalvenix.getjankari.getTicket.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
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
import retrofit2.Response;

public class activity_showTickets extends AppCompatActivity implements View.OnClickListener, Redirection {
    /**
     * Points to this activity itself; setToolBar goes through this field, so it must be assigned
     * before setToolBar runs.
     */
    private Redirection redirection;
    private CoordinatorLayout co_showTicket;
    private Button bt_share;
    /**
     * Mobile number from the intent extra "Contact", used as the query value of the ticket
     * request; it stays null when the extra is absent.
     */
    private String ContactNumber;
    private ProgressDialog progressDialog;
    private RecyclerView getticket_recyclerview;
    /**
     * Same list instance handed to TicketAdapter, so rows appear only by adding to it and
     * notifying the adapter, never by assigning a new list.
     */
    private ArrayList<Model_ListOfMyTicket> myTickets;
    private TicketAdapter ticketAdapter;
    private TextView termandcondtion;
    private DataBaseHandler dbbaseHandler;
    private TextView text_inviteyourfrinds,text_inviteyourfrindss;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showticket);
        // getExtras() returns null when the intent carries no extras; the catch swallows the
        // resulting exception and leaves ContactNumber null.
        try {
            ContactNumber = getIntent().getExtras().getString("Contact");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come before the network check, because progressDialog and co_showTicket, used in
        // both branches below, are created in intialiUI.
        intialiUI();

        boolean check = new Connection().isNetworkAvailable(this);
        if (check == true) {
            progressDialog.show();
            getMyTicket();
        } else {
            // Nothing is requested on this path, so the list stays empty and only the snackbar
            // tells the user why.
            progressDialog.cancel();
            Snackbar snackbar = Snackbar.make(co_showTicket, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }

    private void intialiUI() {
        // Assigned first because setToolBar, called on the next line, dereferences this field.
        redirection = this;
        setToolBar();
        co_showTicket = (CoordinatorLayout) findViewById(R.id.co_showTicket);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait....");
        // Back press cannot dismiss it; it stays up until code cancels it, which both request
        // callbacks do.
        progressDialog.setCancelable(false);
        dbbaseHandler = new DataBaseHandler(this);
        bt_share = (Button) findViewById(R.id.bt_share);
        bt_share.setOnClickListener(this);

        myTickets = new ArrayList<>();
        ticketAdapter = new TicketAdapter(this, myTickets);
        getticket_recyclerview = (RecyclerView) findViewById(R.id.getticket_recyclerview);
        getticket_recyclerview.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        getticket_recyclerview.setLayoutManager(linearLayoutManager);
        getticket_recyclerview.setAdapter(ticketAdapter);
        text_inviteyourfrinds=(TextView)findViewById(R.id.text_inviteyourfrinds);
        // The resource text is parsed as HTML, so any tags in it become styling instead of literal
        // text.
        text_inviteyourfrinds.setText(Html.fromHtml(getResources().getString(R.string.inviteyourfivefriends)));
        text_inviteyourfrindss=(TextView)findViewById(R.id.text_inviteyourfrindss);
        text_inviteyourfrindss.setText(Html.fromHtml(getResources().getString(R.string.inviteyourfive)));
    }

    private void getMyTicket() {
        // Full request URL with the mobile number as the Mobile query value, passed whole to
        // getMyTicket; a null ContactNumber is concatenated as the text null.
        String url = "http://ticketservice.example/service.asmx/MyTickets?Mobile=" + ContactNumber;
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_MyTicket> myTicketCall = interfaceRetrofit.getMyTicket(url);
        // On Android, enqueue runs the request off the main thread and delivers the callbacks on
        // it, so the list and adapter can be touched directly inside them.
        myTicketCall.enqueue(new retrofit2.Callback<Model_MyTicket>() {
            @Override
            public void onResponse(Call<Model_MyTicket> call, Response<Model_MyTicket> response) {
                try {
                    // A null body, as Retrofit gives for a non-2xx reply, or a null status throws
                    // here and lands in the catch, which shows the error snackbar. A status other
                    // than Success, compared ignoring case, adds nothing and shows no message.
                    if (response.body().getStatus().equalsIgnoreCase("Success")) {
                        for (int i = 0; i < response.body().getMyTickets().size(); i++) {
                            // Each server ticket is copied field by field (code, used, ticket id)
                            // into a new list model, not added as the response object itself.
                            Model_ListOfMyTicket model_listOfMyTicket = new Model_ListOfMyTicket();
                            response.body().getMyTickets().get(i).getCode();
                            model_listOfMyTicket.setCode(response.body().getMyTickets().get(i).getCode());
                            model_listOfMyTicket.setUsed(response.body().getMyTickets().get(i).getUsed());
                            model_listOfMyTicket.setTickID(response.body().getMyTickets().get(i).getTickID());
                            // Entries are appended to whatever the list already holds; with two
                            // tickets returned, the adapter's count goes from 0 to 2.
                            myTickets.add(model_listOfMyTicket);
                        }
                        // Needed because the adapter holds this same list and does not watch it
                        // for changes.
                        ticketAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(co_showTicket, R.string.somethingwentwrong, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                // Reached after success, a non-success status and a caught exception alike, so the
                // blocking dialog closes whenever a response arrives.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<Model_MyTicket> call, Throwable t) {
                t.printStackTrace();
                // A transport failure only logs and closes the dialog; the list stays empty and
                // the user gets no message.
                progressDialog.cancel();

            }
        });

    }

    @Override
    public void onClick(View view) {
        // In intialiUI, only the share button is registered with this listener.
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
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its Ok or Cancel button.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Note:One extra ticket will be added once the app will be downloaded with your referral code by your 5 friends to whom you will share.");
        alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The name and referral code are both looked up by the contact number
                        // stored in the local database, not by ContactNumber from the intent.
                        String  sharecontect="Help  " +dbbaseHandler.getUserName(dbbaseHandler.getContactNumber())+" to get free tickets. Download app from link: http://ticketservice.example/share.aspx  and use referral code "+dbbaseHandler.getReferalcode(dbbaseHandler.getContactNumber())+". Also register and share with friends to get free tickets and win exciting prizes.";
                        shareWithFriends(sharecontect);
                    }
                }

        );
        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void shareWithFriends(String test) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Marks the share target to be cleared from the task on a task reset, so relaunching the
        // app from the launcher returns to this screen.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
        share.putExtra(Intent.EXTRA_TEXT, test);
        // createChooser makes the system show the app picker each time instead of going to a
        // default share target.
        startActivity(Intent.createChooser(share, "Hey Please Share link !"));
    }

    private void setToolBar() {
        // Routed through the Redirection interface, which for this activity lands in
        // setToolBar(String, int) below.
        redirection.setToolBar("MY TICKETS", R.drawable.ic_drawer2);
    }

    @Override
    public void setToolBar(String title, int image) {
        // Only the title becomes the activity title; this implementation does nothing with the
        // image argument.
        setTitle(title);
    }

}
