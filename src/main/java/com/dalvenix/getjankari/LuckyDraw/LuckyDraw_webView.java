/*
 * A fragment that shows a web page whose URL arrives in its arguments, and reloads that page every
 * five seconds. newInstance puts the URL in a Bundle, onCreate reads it back and starts the reload
 * loop, and onCreateView inflates the layout, loads the page or shows a Snackbar, and asks the
 * host activity to set the toolbar. The loop and onDestroy share one Handler, so destroying the
 * fragment ends the loop.
 */
package com.dalvenix.getjankari.LuckyDraw;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.lobby.LandingActivity;
import com.dalvenix.getjankari.networking.Connection;

public class LuckyDraw_webView extends Fragment {
    private Redirection redirection;
    private CoordinatorLayout co_faq;
    private WebView faq_webview;
    private String url;
    private final Handler handler = new Handler();

    public static LuckyDraw_webView newInstance(String data) {
        LuckyDraw_webView fragment = new LuckyDraw_webView();
        Bundle args = new Bundle();
        args.putString("url", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there are no arguments, the exception is caught and printed, and url stays null.
        try {
            url = getArguments().getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        reload();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faq, container, false);
        // Clears LandingActivity's static clickable flag each time this fragment builds its view.
        LandingActivity.clickable = false;
        intializeUI(view);
        // The host activity must implement Redirection, or this cast throws ClassCastException.
        this.redirection = (Redirection) getActivity();
        setToolBar();
        return view;
    }

    private void intializeUI(View view) {
        co_faq = (CoordinatorLayout)view. findViewById( R.id.co_faq );
        faq_webview = (WebView) view. findViewById( R.id.faq_webview );
        WebSettings viewSettings = faq_webview.getSettings();
        viewSettings.setJavaScriptEnabled(true);

        Connection connection = new Connection();
        // The page is loaded now only when a network is reported; otherwise the Snackbar appears
        // and the view stays empty until the next reload loads url.
        if (connection.isNetworkAvailable(getActivity())) {
            faq_webview.getSettings().setJavaScriptEnabled(true);
            faq_webview.getSettings().setLoadWithOverviewMode(true);
            faq_webview.getSettings().setUseWideViewPort(true);
            faq_webview.loadUrl(url);
        } else {
            Snackbar snackbar = Snackbar.make(co_faq, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

    }

    private void setToolBar() {
        redirection.setToolBar("LUCKY DRAW", R.drawable.ic_drawer2);
    }

    // Reloads the page every 5 seconds, rescheduling itself each time, until the fragment is destroyed
    public void reload() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The next run is posted before loading, so each run schedules exactly one
                // successor, 5000 ms later.
                reload();
                faq_webview.loadUrl(url);
            }
        }, 5000 /*delay in milis*/);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, which stops the
        // reload loop from touching the WebView after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
