/*
 * Shows one web page in a WebView inside this fragment, but only when a network check passes;
 * otherwise it shows a snackbar. onCreateView first binds the views, then sets the toolbar through
 * the host activity, then configures the WebView. It then attaches a client that checks the
 * network again on each link, shows a progress dialog while a page loads, and adds a key listener
 * that steps back through the WebView's history.
 */
package com.dalvenix.getjankari.getinfo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvenix.getjankari.ProgressDialog;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.networking.Connection;

public class Fragment_getInfo extends Fragment {

    private Redirection redirection;
    private CoordinatorLayout co_aboutmic;
    private WebView event_webview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aboutmic, container, false);
        intializeUI(view);
        // Throws ClassCastException if the host activity does not implement Redirection, and it
        // must run before setToolBar, which uses this field.
        redirection = (Redirection) getActivity();
        setToolBar();
        String url ="http://portal.example//get_info.aspx";
        event_webview.getSettings().setJavaScriptEnabled(true);
        event_webview.getSettings().setLoadWithOverviewMode(true);
        event_webview.getSettings().setUseWideViewPort(true);
        event_webview.getSettings().setBuiltInZoomControls(true);
        Connection connection = new Connection();
        if (connection.isNetworkAvailable(getActivity())) {
            event_webview.loadUrl(url);
            event_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Connection connection = new Connection();
                    if (connection.isNetworkAvailable(getActivity())) {
                        view.loadUrl(url);
                    } else {
                        Snackbar snackbar = Snackbar.make(co_aboutmic, R.string.networkconection, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                    // Returning true stops the WebView from loading the link itself, so with no
                    // network the click is dropped and the current page stays.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each page start opens the dialog and each onPageFinished closes it.
                    ProgressDialog.start(getActivity(), "Authenticating...", false);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ProgressDialog.stop();
                }
            });
            event_webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only ACTION_UP is handled, so one back press moves back one page rather than
                    // two; with no history it returns false and the activity handles back.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event_webview.canGoBack()) {
                        event_webview.goBack();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // No page, client or key listener is set up in this case.
            Snackbar snackbar = Snackbar.make(co_aboutmic, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return view;
    }

    private void setToolBar() {
        redirection.setToolBar("get Info", R.drawable.ic_drawer2);
    }

    /**
     * Must run before any use of co_aboutmic or event_webview.
     */
    private void intializeUI(View view) {
        co_aboutmic = (CoordinatorLayout) view.findViewById(R.id.co_aboutmic);
        event_webview=(WebView)view.findViewById(R.id.aboutmic_webview);
    }
}
