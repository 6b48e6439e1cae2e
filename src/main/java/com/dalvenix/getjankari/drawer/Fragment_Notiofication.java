/*
 * Shows a vertical list of notifications fetched from a web service, inside a host activity that
 * must implement Redirection. onCreateView inflates the layout and has intializeUI create the
 * empty list, the adapter that reads it and a progress dialog. It sets the toolbar through the
 * host, then starts one asynchronous Retrofit call if the network is up, or shows a snackbar if
 * not. The callback appends each returned item to the shared list, refreshes the adapter and
 * closes the dialog. On failure it closes the dialog and shows both an alert and a snackbar.
 */
package com.dalvenix.getjankari.drawer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.lobby.LandingActivity;
import com.dalvenix.getjankari.networking.Connection;
import com.dalvenix.getjankari.networking.InterfaceRetrofit;
import com.dalvenix.getjankari.networking.RetrofitAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Notiofication extends Fragment {

    private RecyclerView notification_recyclerview;
    private NotificationAdapter notificationAdapter;
    /**
     * Created empty on each view creation and handed by reference to the adapter, so the
     * callback's appends are exactly what the RecyclerView shows.
     */
    private ArrayList<Model_ListNotification> notifications;
    private Redirection redirection;
    private CoordinatorLayout co_notification;
    private ProgressDialog progressDialog;

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification, container, false);

        LandingActivity.clickable = false;
        // Must run before anything else here, because the progress dialog shown below and the
        // list, adapter and layout used by the callback are all created there.
        intializeUI(view);

        // The host must implement Redirection, or this cast throws ClassCastException; setToolBar
        // relies on this field, so the cast has to come first.
        redirection = (Redirection) getActivity();

        setToolBar();


        // The network is checked only once per view creation; when offline nothing is fetched and
        // the list stays empty.
        if (new Connection().isNetworkAvailable(getActivity())) {

            // The dialog is not cancelable, so it stays until one of the two callbacks cancels it.
            progressDialog.show();

            showNotification();


        } else {
            Snackbar snackbar = Snackbar.make(co_notification, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        return view;
    }

    private void showNotification() {
        String url = "http://service.example/service.asmx/Notification";
        InterfaceRetrofit interfaceRetrofit = RetrofitAdapter.createService(InterfaceRetrofit.class);
        // The full endpoint URL is passed to the call rather than a path, and enqueue returns at
        // once; on Android, Retrofit runs the callbacks on the main thread, which is why they
        // touch the adapter and dialog directly.
        final Call<Model_Notification> notificationCall = interfaceRetrofit.getNotification(url);
        notificationCall.enqueue(new Callback<Model_Notification>() {
            @Override
            public void onResponse(Call<Model_Notification> call, Response<Model_Notification> response) {
                // Status is compared ignoring case; any other status, or a reply without a body,
                // leaves the list as it is but still closes the dialog.
                if (response.body() != null && "Success".equalsIgnoreCase(response.body().getStatus())) {
                    // Each reply item is copied field by field (data and id) into a new row; for
                    // example, 3 items in the reply add 3 rows after any rows already in the list.
                    for (int i = 0; i < response.body().getNotification().size(); i++) {
                        Model_ListNotification model_listNotification = new Model_ListNotification();
                        model_listNotification.setData(response.body().getNotification().get(i).getData());
                        model_listNotification.setId(response.body().getNotification().get(i).getId());

                        notifications.add(model_listNotification);
                    }

                    // The adapter holds this same notifications list, so a full refresh is enough to
                    // show the appended rows.
                    notificationAdapter.notifyDataSetChanged();


                }
                // Runs for every response, so the dialog closes even when the status is not
                // Success.
                progressDialog.cancel();
            }

            @Override
            public void onFailure(Call<Model_Notification> call, Throwable t) {
                // The dialog is closed before the alert is shown, so the alert is not hidden
                // behind it; the snackbar repeats the network message at the same time.
                t.printStackTrace();
                progressDialog.cancel();
                showErrorDialog();
                Snackbar snackbar = Snackbar.make(co_notification, R.string.networkconection, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });
    }

    private void intializeUI(View view) {

        co_notification = (CoordinatorLayout) view.findViewById(R.id.co_notification);

        notifications = new ArrayList<>();

        // The adapter receives the same list instance that the callback fills; replacing the list
        // later would break the refresh in onResponse.
        notificationAdapter = new NotificationAdapter(getActivity(), notifications);
        notification_recyclerview = (RecyclerView) view.findViewById(R.id.notification_recyclerview);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notification_recyclerview.setLayoutManager(linearLayoutManager);

        notification_recyclerview.setAdapter(notificationAdapter);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait....");
        // Back presses cannot dismiss it, so the screen stays blocked until the request ends.
        progressDialog.setCancelable(false);


    }

    private void setToolBar() {

        // Depends on redirection having been set in onCreateView before this is called.
        redirection.setToolBar("NOTIFICATIONS", R.drawable.ic_drawer2);
    }

    private void showErrorDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity());
        }
        // A single Ok button that only dismisses the alert, leaving the user on the empty list.
        builder.setMessage("Something went wrong,Please go back and try again.")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .show();
    }
}
