/*
 * Binds a list of Model_ListNotification records to a RecyclerView. onCreateViewHolder inflates
 * one singlelayout_notification row and keeps its text view in MyViewHolder, and onBindViewHolder
 * puts the text of the record at that position into it. The list is kept by reference, not copied,
 * so changes the caller makes show after the adapter is notified.
 */
package com.dalvenix.getjankari.drawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvenix.getjankari.R;

import java.util.ArrayList;

/**
 * One row per notification, showing its text.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    private ArrayList<Model_ListNotification> notifications;

    public NotificationAdapter(Context activity, ArrayList<Model_ListNotification> notifications) {
        context = activity;
        this.notifications = notifications;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are built from it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.singlelayout_notification, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.notification_data.setText(notifications.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView notification_data;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The view lookup runs once per holder, so binding a recycled row only sets the text.
            notification_data = (TextView) itemView.findViewById(R.id.notification_data);
        }
    }
}
