/*
 * Shows the terms and conditions web page in a WebView, with its toolbar title set through the
 * host Redirection activity. After the views are found, JavaScript, fit-to-width layout and zoom
 * controls are turned on. When the network is up, the page is loaded. A WebViewClient then keeps
 * link navigation inside the WebView, checking the network for each link and opening and closing
 * the app's progress dialog around each page load. A key listener maps the back key to WebView
 * history. When offline, only a snackbar appears and neither the client nor the key listener is
 * installed.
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

public class Fragment_TandC extends Fragment {

    private WebView termandcondtion_webview;
    private Redirection redirection;
    private CoordinatorLayout co_termandcondtion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.termsandcondition, container, false);

        LandingActivity.clickable = false;

        intializeUI(view);

        redirection = (Redirection) getActivity();

        setToolBar();

        String url = "http://service.example//term_and_conditions.aspx";

        termandcondtion_webview.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport zooms out so the page's full width fits the screen,
        // and the built-in controls then let the user zoom back in.
        termandcondtion_webview.getSettings().setLoadWithOverviewMode(true);
        termandcondtion_webview.getSettings().setUseWideViewPort(true);
        termandcondtion_webview.getSettings().setBuiltInZoomControls(true);

        if (new Connection().isNetworkAvailable(getActivity())) {
            termandcondtion_webview.loadUrl(url);


            termandcondtion_webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (new Connection().isNetworkAvailable(getActivity())) {
                        view.loadUrl(url);
                    } else {
                        Snackbar snackbar = Snackbar.make(co_termandcondtion, R.string.networkconection, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // This is the app's own static ProgressDialog, not Android's; it is started on
                    // each page start and stopped on each page finish, so redirects and link
                    // clicks each open and close it.
                    ProgressDialog.start(getActivity(), "Authenticating...", false);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ProgressDialog.stop();
                }
            });

            termandcondtion_webview.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed only on key release and only when the WebView has history;
                    // otherwise false lets the activity handle back as usual.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && termandcondtion_webview.canGoBack()) {
                        termandcondtion_webview.goBack();
                        return true;
                    }

                    return false;
                }
            });


        } else {
            // Offline, nothing is loaded and the WebView stays blank.
            Snackbar snackbar = Snackbar.make(co_termandcondtion, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }



        return view;
    }

    private void intializeUI(View view) {

        co_termandcondtion = (CoordinatorLayout) view.findViewById(R.id.co_termandcondtion);

        termandcondtion_webview = (WebView) view.findViewById(R.id.termandcondtion_webview);
    }

    private void setToolBar() {

        redirection.setToolBar("Terms & Conditions", R.drawable.ic_drawer2);
    }
}
