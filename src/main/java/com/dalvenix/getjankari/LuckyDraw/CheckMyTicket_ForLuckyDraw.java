/*
 * Shows a user's unused lucky-draw tickets and sends the chosen ones to a web page. When the view
 * is created it builds the UI, then, if online, fetches the tickets for the stored contact number
 * through Retrofit. The callback keeps the unused tickets, puts the first one in a text view and
 * removes it from the list that the horizontal RecyclerView adapter shares. The static integerSet
 * holds positions into that list, and continuefor_luckdraw turns them into ticket ids placed after
 * the first ticket's id in the address of the lucky-draw page, which opens in a new fragment.
 */
package com.dalvenix.getjankari.LuckyDraw;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvenix.getjankari.LuckyDraw.adapter.CheckMyTicketAdapter_forLuckDraw;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.Model_ListOfMyTicket;
import com.dalvenix.getjankari.networking.Model_MyTicket;
import com.dalvenix.getjankari.networking.RetrofitAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckMyTicket_ForLuckyDraw extends Fragment implements View.OnClickListener {
    /**
     * Static lists, reset on each view creation: myTickets holds every ticket from the response,
     * and myTicketsEligibleForLuckyDraw holds only the unused ones and is the same list object the
     * adapter shows.
     */
    public static ArrayList<Model_ListOfMyTicket> myTickets;
    public static ArrayList<Model_ListOfMyTicket> myTicketsEligibleForLuckyDraw;
    /**
     * Positions into myTicketsEligibleForLuckyDraw whose tickets go along with the first one; as a
     * set it holds each position at most once.
     */
    public static Set<Integer> integerSet;
    private openWebViewForCheckMyTicket myTicket;
    private RecyclerView recycler_luckydraw_;
    private CheckMyTicketAdapter_forLuckDraw ticketAdapter;
    private Button bt_proceddforluckydraw;
    /**
     * Id of the first eligible ticket, always placed first in the TickIds list; it is empty until
     * the tickets load.
     */
    private String ticketId = "", ContactNumber;
    private Redirection redirection;
    private ProgressDialog progressDialog;
    private DataBaseHandler dbbaseHandler;
    private TextView ticket_id;
    private RelativeLayout moreticketrl;
    private CoordinatorLayout co_luckydraeticket;
    private TextView more_ticket, more_ticket_t_c;
    private RelativeLayout rel_layout;

    /**
     * All specific initialization are done in this method
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lucky_draw_show_ticket, container, false);
        intialiuiz(view);
        // The dialog shows only while the ticket request runs; both of getMyTicket's callbacks
        // cancel it.
        if (new Connection().isNetworkAvailable(getActivity()))

        {
            progressDialog.show();
            getMyTicket();

        } else {
            progressDialog.cancel();
            Snackbar snackbar = Snackbar.make(co_luckydraeticket, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return view;

    }

    private void setToolBar() {
        redirection.setToolBar("LUCKY DRAW", R.drawable.ic_drawer2);
    }

    /**
     * Display first ticket
     */
    private void setfirstTicket() {
        myTicketsEligibleForLuckyDraw.get(0).getCode();
        // The first eligible ticket is shown on its own and removed from the shared list, so the
        // adapter's positions and the indices in integerSet count from the second ticket on.
        // Example: eligible codes A, B and C leave A in ticket_id and B at position 0.
        ticketId = myTicketsEligibleForLuckyDraw.get(0).getTickID();
        ticket_id.setText(myTicketsEligibleForLuckyDraw.get(0).getCode());
        myTicketsEligibleForLuckyDraw.remove(0);
        try {
            // The extra-ticket note shows only when at least one ticket remains after the removal.
            if (myTicketsEligibleForLuckyDraw.size() >= 1) {
                moreticketrl.setVisibility(View.VISIBLE);
                more_ticket.setVisibility(View.VISIBLE);
                more_ticket_t_c.setVisibility(View.VISIBLE);
                more_ticket.setText(Html.fromHtml(getActivity().getResources().getString(R.string.luckdrawnote)));
                more_ticket_t_c.setText("* T & C : Once ticket is selected, can't be reused.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run before any network call because it creates the lists, the set, the dialog and the
     * database handler the callbacks use; it casts the host activity to both Redirection and
     * openWebViewForCheckMyTicket, so an activity lacking either throws ClassCastException.
     */
    private void intialiuiz(View view) {
        myTicketsEligibleForLuckyDraw = new ArrayList<>();
        redirection = (Redirection) getActivity();
        setToolBar();
        moreticketrl = (RelativeLayout) view.findViewById(R.id.moreticketrl);
        co_luckydraeticket = (CoordinatorLayout) view.findViewById(R.id.co_luckydraeticket);

        integerSet = new HashSet<Integer>();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        ticket_id = (TextView) view.findViewById(R.id.ticket_id);
        dbbaseHandler = new DataBaseHandler(getActivity());

        myTickets = new ArrayList<>();
        myTicket = (openWebViewForCheckMyTicket) getActivity();
        recycler_luckydraw_ = (RecyclerView) view.findViewById(R.id.recycler_luckydraw_);

        // The adapter gets the list itself, so later additions and removals in it change what the
        // adapter sees.
        ticketAdapter = new CheckMyTicketAdapter_forLuckDraw(getActivity(), myTicketsEligibleForLuckyDraw, myTicket);
        recycler_luckydraw_ = (RecyclerView) view.findViewById(R.id.recycler_luckydraw_);
        recycler_luckydraw_.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler_luckydraw_.setAdapter(ticketAdapter);
        bt_proceddforluckydraw = (Button) view.findViewById(R.id.bt_proceddforluckydraw);
        bt_proceddforluckydraw.setOnClickListener(this);
        more_ticket_t_c = (TextView) view.findViewById(R.id.more_ticket_t_c);
        more_ticket_t_c.setOnClickListener(this);
        more_ticket = (TextView) view.findViewById(R.id.more_ticket);
        rel_layout = (RelativeLayout) view.findViewById(R.id.rel_layout);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_proceddforluckydraw:
                continuefor_luckdraw();
                break;

        }
    }

    private void continuefor_luckdraw() {

        String finalString = "", substring = "";

        // Builds a comma list from the set in its iteration order, then strips the leading comma;
        // positions 0 and 2 give "0,2" or "2,0".
        List<Integer> yourList = new ArrayList<>(integerSet);
        for (int i = 0; i < yourList.size(); i++) {
            finalString = finalString + "," + String.valueOf(yourList.get(i));
        }
        if (finalString.startsWith(",")) {
            finalString = finalString.substring(1, finalString.length());
        }

        Log.d("ddfdf", finalString);
        // Each position is mapped to its ticket id and appended after ticketId. Example: ticketId
        // 11 and positions 0 and 1 holding ids 12 and 13 give "11,12,13". With no selection the
        // split yields one empty string, parseInt throws, and the catch leaves tickIds as ticketId
        // alone.
        String[] ids = finalString.split(",");
        String tickIds = ticketId;
        try {
            for (int i = 0; i < ids.length; i++) {
                tickIds = tickIds + "," + myTicketsEligibleForLuckyDraw.get(Integer.parseInt(ids[i])).getTickID();
            }
            tickIds = tickIds.substring(0, tickIds.length());


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("substring", substring);

        if (new Connection().isNetworkAvailable(getActivity())) {
            // The page opens in a LuckyDraw_webView fragment that replaces containerFrame and is
            // added to the back stack, so Back returns to this list.
            String url = "http://service.example/LuckyDraw.aspx?mobile=" + dbbaseHandler.getContactNumber() + "&TickIds=" + tickIds + "&passkey=" + "YOUR_PASSKEY";
            FragmentManager fragmentManager5 = getFragmentManager();
            FragmentTransaction fragmentTransaction5 = fragmentManager5.beginTransaction();
            LuckyDraw_webView luckyDraw_webView = LuckyDraw_webView.newInstance(url);
            fragmentTransaction5.replace(R.id.containerFrame, luckyDraw_webView);
            fragmentTransaction5.addToBackStack(null);
            fragmentTransaction5.commit();
            ticketId = "";
            if (integerSet != null && integerSet.size() > 0) {
                integerSet.clear();
                integerSet = null;
            }
        } else {
            Snackbar snackbar = Snackbar.make(co_luckydraeticket, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Passes the full address as the call's URL; every outcome, success, caught error or failure,
     * cancels progressDialog.
     */
    private void getMyTicket() {
        String BaseUrl = "http://service.example/getjankari.asmx/MyTickets?Mobile=" + dbbaseHandler.getContactNumber();
        InterfaceRetrofit Api = RetrofitAdapter.createService(InterfaceRetrofit.class);
        Call<Model_MyTicket> myTicketCall = Api.getMyTicket(BaseUrl);
        myTicketCall.enqueue(new Callback<Model_MyTicket>() {
            @Override
            public void onResponse(Call<Model_MyTicket> call, Response<Model_MyTicket> response) {
                try {


                    // A null body or null status throws into the catch below and shows the generic
                    // error; a status other than Success, in any letter case, changes no views.
                    if (response.body().getStatus().equalsIgnoreCase("Success")) {
                        for (int i = 0; i < response.body().getMyTickets().size(); i++) {
                            // Copies only the code, ticket id and used flag of each response
                            // ticket into new objects.
                            Model_ListOfMyTicket model_listOfMyTicket = new Model_ListOfMyTicket();
                            model_listOfMyTicket.setCode(response.body().getMyTickets().get(i).getCode());
                            model_listOfMyTicket.setTickID(response.body().getMyTickets().get(i).getTickID());
                            model_listOfMyTicket.setUsed(response.body().getMyTickets().get(i).getUsed());
                            myTickets.add(model_listOfMyTicket);

                        }
                        // Runs only after every ticket is copied, because it filters the whole of
                        // myTickets.
                        preTicketForshow();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Snackbar snackbar = Snackbar.make(co_luckydraeticket, R.string.somethingwentwrong, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                // Reached after both a handled success and a caught error, so the dialog never
                // stays up once a response arrives.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<Model_MyTicket> call, Throwable t) {
                t.printStackTrace();
                Snackbar snackbar = Snackbar.make(co_luckydraeticket, R.string.networkconection, Snackbar.LENGTH_LONG);
                snackbar.show();
                progressDialog.cancel();
            }
        });

    }

    /**
     * Collects the tickets not yet used and shows them, or shows an alert when there are none.
     */
    private void preTicketForshow() {

        // A ticket counts as eligible unless its used flag is "True" in any letter case; "false",
        // "" or any other text passes. Example: flags True, False and TRUE leave one eligible
        // ticket.
        for (int i = 0; i < myTickets.size(); i++) {
            if (!myTickets.get(i).getUsed().equalsIgnoreCase("True")) {
                myTicketsEligibleForLuckyDraw.add(myTickets.get(i));
            }
        }

        if (myTicketsEligibleForLuckyDraw.size() >= 1) {
            bt_proceddforluckydraw.setVisibility(View.VISIBLE);
            moreticketrl.setVisibility(View.VISIBLE);
            rel_layout.setVisibility(View.VISIBLE);
            ticketAdapter.notifyDataSetChanged();
            setfirstTicket();

        } else {
            bt_proceddforluckydraw.setVisibility(View.GONE);
            moreticketrl.setVisibility(View.GONE);
            rel_layout.setVisibility(View.GONE);
            showAlertFornotickets();

        }


    }

    private void showAlertFornotickets() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        builder.setMessage("Sorry You don't have any Ticket to play.")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Implemented by the host activity, which intialiuiz casts and hands to the adapter; both
     * methods take a list position.
     */
    public interface openWebViewForCheckMyTicket {
        void addticket(int position);

        void removeticket(int position);
    }
}
