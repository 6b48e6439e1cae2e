/*
 * Shows the FAQ page in a WebView inside this fragment. onCreateView finds the widgets, takes the
 * activity as a Redirection for the title, and applies JavaScript, overview, wide-viewport and
 * zoom settings before loading the page when the network is up. Only while online does it add a
 * client that keeps link loads inside the WebView and shows a progress dialog from page start to
 * finish, and a key listener that sends back presses into the page history. When offline it shows
 * a snackbar instead and loads nothing.
 */
package com.dalvenix.getjankari.drawer;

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
import com.dalvenix.getjankari.lobby.LandingActivity;
import com.dalvenix.getjankari.networking.Connection;

public class Fragment_FAQ extends Fragment {
    private Redirection redirection;
    private WebView faq_webview;
    private CoordinatorLayout co_faq;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view= inflater.inflate(R.layout.faq, container, false);
        // Clears the landing activity's static clickable flag each time this view is built;
        // nothing here sets it back.
        LandingActivity.clickable = false;
        intializeUI(view);
        // The hosting activity must implement Redirection; this is assigned before setToolBar
        // because that method uses it.
        redirection = (Redirection)getActivity();
        setToolBar();
        String url = "http://portal.example//faq.aspx";
        // All settings are applied before loadUrl, so the first load already uses JavaScript, the
        // fitted width and zoom.
        faq_webview.getSettings().setJavaScriptEnabled(true);
        faq_webview.getSettings().setLoadWithOverviewMode(true);
        faq_webview.getSettings().setUseWideViewPort(true);
        faq_webview.getSettings().setBuiltInZoomControls(true);

        Connection connection =new Connection();
        if(connection.isNetworkAvailable(getActivity())){
            faq_webview.loadUrl(url);
            faq_webview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Connectivity is checked again on each link tap, so an offline tap shows the
                    // snackbar and keeps the current page.
                    if(new Connection().isNetworkAvailable(getActivity())) {
                        view.loadUrl(url);
                    }
                    else{
                        Snackbar snackbar = Snackbar.make(co_faq, R.string.networkconection, Snackbar.LENGTH_LONG);
                        snackbar.show();

                    }
                    // Returning true marks the URL as handled here, so every link opens inside
                    // this WebView and never in another app.
                    return true;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The progress dialog opened here stays up until onPageFinished closes it.
                    ProgressDialog.start(getActivity(), "Authenticating...", false);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Closes the dialog opened in onPageStarted once the page has finished
                    // loading.
                    ProgressDialog.stop();
                }
            });
            faq_webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean Handle = false;
                    // Back is consumed only on key-up and only while the WebView has history;
                    // otherwise returning false lets the activity leave the screen.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && faq_webview.canGoBack()) {
                        faq_webview.goBack();
                        Handle = true;
                    }
                    return Handle;
                }
            });
        }else {
            // When offline the client and key listener are never set, so the screen shows only
            // this message over an empty WebView.
            Snackbar snackbar = Snackbar.make(co_faq, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return view;
    }
    private void intializeUI(View view)
    {  co_faq=(CoordinatorLayout)view.findViewById(R.id.co_faq);
        // Both widgets must be found here before onCreateView changes their settings, or those
        // calls would act on null.
        faq_webview = (WebView) view.findViewById(R.id.faq_webview);
    }
    private void setToolBar(){


        redirection.setToolBar("FAQ",R.drawable.ic_drawer2);
    }

}
