/*
 * Shows the portal's offers page inside a WebView in a fragment, following the same steps as the
 * event details screen. onCreateView binds the views, sets the toolbar through the host activity,
 * configures the WebView, and loads the page only when Connection reports a network. In that case
 * a client is attached that reloads each clicked link after another connectivity check. The same
 * client starts the app's ProgressDialog on each page start and stops it on finish. A key listener
 * steps back through WebView history on the back key. Offline, a Snackbar is the only feedback.
 */
package com.dalvenix.getjankari.getOffers;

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

public class Fragment_Offers extends Fragment {

    private CoordinatorLayout co_offers;

    /**
     * Looked up in intializeUI, so any use must come after that call in onCreateView.
     */
    private WebView offers_webview;

    private Redirection redirection;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offers, container, false);
        intializeUI(view);
        // The host activity must implement Redirection or this cast throws ClassCastException;
        // setToolBar on the next line depends on it.
        redirection = (Redirection) getActivity();
        setToolBar();

        String url = "http://appportal.example//get_offers.aspx";
        offers_webview.getSettings().setJavaScriptEnabled(true);
        // Overview mode with a wide viewport fits the page to the screen width; the built-in zoom
        // controls allow enlarging it.
        offers_webview.getSettings().setLoadWithOverviewMode(true);
        offers_webview.getSettings().setUseWideViewPort(true);
        offers_webview.getSettings().setBuiltInZoomControls(true);

        if (new Connection().isNetworkAvailable(getActivity())) {
            offers_webview.loadUrl(url);
            offers_webview.setWebViewClient(new WebViewClient() {

                // Returning true stops the WebView from navigating by itself; the link is loaded
                // here only if a network is present, otherwise a Snackbar is shown and the link is
                // ignored.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (new Connection().isNetworkAvailable(getActivity())) {
                        view.loadUrl(url);
                    } else {
                        Snackbar snackbar = Snackbar.make(co_offers, R.string.networkconection, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Non-cancelable progress dialog; onPageFinished closes it with
                    // ProgressDialog.stop.
                    ProgressDialog.start(getActivity(), "Authenticating...", false);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ProgressDialog.stop();
                }
            });
            offers_webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        // When history is empty, false is returned so the activity receives the
                        // back press.
                        if (offers_webview.canGoBack()) {
                            offers_webview.goBack();
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
        } else {
            Snackbar snackbar = Snackbar.make(co_offers, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        return view;
    }

    private void setToolBar() {
        redirection.setToolBar("get Offers", R.drawable.ic_drawer2);
    }

    private void intializeUI(View view) {

        co_offers = (CoordinatorLayout) view.findViewById(R.id.co_offers);
        offers_webview = (WebView) view.findViewById(R.id.offers_webview);
    }

}
