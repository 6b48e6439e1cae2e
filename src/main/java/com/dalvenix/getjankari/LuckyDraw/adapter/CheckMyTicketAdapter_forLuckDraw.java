/*
 * A RecyclerView adapter that lists the user's tickets, with each row showing a ticket code and a
 * checkbox. A row's checked state is read from the static set
 * CheckMyTicket_ForLuckyDraw.integerSet, keyed by row position. Each change to a checkbox is
 * passed to the openWebViewForCheckMyTicket callback as addticket or removeticket. The adapter
 * only reads integerSet, so the callback's owner has to keep that set in step with those calls.
 */
package com.dalvenix.getjankari.LuckyDraw.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalvenix.getjankari.LuckyDraw.CheckMyTicket_ForLuckyDraw;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.networking.Model_ListOfMyTicket;

import java.util.ArrayList;

public class CheckMyTicketAdapter_forLuckDraw extends RecyclerView.Adapter<CheckMyTicketAdapter_forLuckDraw.MyViewHolder> {
    Context context;
    public ProgressDialog progressDialog;
    private ArrayList<Model_ListOfMyTicket> myTickets;
    private String totalticket;
    private CheckMyTicket_ForLuckyDraw.openWebViewForCheckMyTicket myTicket;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tciket_numvber_lucktDraw;
        CheckBox checkbox_luckydrawticket;
        public MyViewHolder(View view) {
            super(view);

            tciket_numvber_lucktDraw =(TextView)view. findViewById(R.id.tciket_numvber_lucktDraw);
            checkbox_luckydrawticket=(CheckBox)view.findViewById(R.id.checkbox_luckydrawticket);

        }
    }
    /**
     * Keeps a reference to the given list instead of copying it, so later changes to that list
     * appear here once the RecyclerView is notified.
     */
    public CheckMyTicketAdapter_forLuckDraw(Context activity,ArrayList<Model_ListOfMyTicket> myTickets, CheckMyTicket_ForLuckyDraw.openWebViewForCheckMyTicket myTicket) {
        this.context =activity;
        this.myTickets=myTickets;
        // Builds one cancelable "Please wait...." dialog per adapter using the given context. The
        // field is public so callers can show it; this class itself never shows it.
        progressDialog=new ProgressDialog(context);
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(true);
        this.myTicket=myTicket;
    }

    @Override
    public CheckMyTicketAdapter_forLuckDraw.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.singlelaypout__myticketsluckydraw, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {

            holder.tciket_numvber_lucktDraw.setText(myTickets.get(position).getCode());
            // A recycled holder shows whether this row's ticket is chosen, without reporting it.
            holder.checkbox_luckydrawticket.setOnCheckedChangeListener(null);
            // The checked state comes from the set, keyed by position. For example, if the user
            // ticked row 3 earlier, integerSet holds 3, so whichever holder is later bound to
            // position 3 shows as checked.
            holder.checkbox_luckydrawticket.setChecked(CheckMyTicket_ForLuckyDraw.integerSet.contains(position));

            // The listener keeps the position from this bind, so it reports the index the row had
            // when it was bound.
            holder.checkbox_luckydrawticket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        myTicket.addticket( position);
                    } else {
                        myTicket. removeticket( position);
                    }
                }
            });

        } catch (Exception e) {
            // Any failure while binding is only printed, which can leave the row partly filled in.
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        // The row count always follows the stored list's current size.
        return myTickets.size();
    }


}
