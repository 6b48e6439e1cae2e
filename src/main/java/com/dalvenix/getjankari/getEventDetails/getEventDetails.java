/*
 * Shows the portal's event details page inside a WebView in a fragment. onCreateView inflates the
 * layout, finds the views, sets the toolbar through the host activity, and then configures the
 * WebView. The page is loaded only when Connection reports a network, and only then are the client
 * and the back-key listener attached. Links open again in the same WebView after a new network
 * check. Each page start opens the app's ProgressDialog and each finish closes it. With no network
 * at first, only a Snackbar appears and the WebView stays empty.
 */
package com.dalvenix.getjankari.getEventDetails;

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

public class getEventDetails extends Fragment {

    /**
     * The host activity, cast in onCreateView; used only to set the toolbar title and icon.
     */
    private Redirection redirection;

    /**
     * Anchor view for the no-network Snackbars.
     */
    private CoordinatorLayout co_aboutmic;

    private WebView event_webview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.geteventdetails, container, false);
        // The host activity must implement Redirection or this cast throws ClassCastException; it
        // must run before setToolBar, which uses the field.
        redirection = (Redirection) getActivity();

        // Must run before the settings calls below, because event_webview and co_aboutmic are null
        // until then.
        intializeUI(view);

        setToolBar();

        String url = "http://appportal.example//get_event_details.aspx";

        event_webview.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport scales the page to fit the screen width;
        // the zoom controls let the user enlarge it.
        event_webview.getSettings().setLoadWithOverviewMode(true);
        event_webview.getSettings().setUseWideViewPort(true);
        event_webview.getSettings().setBuiltInZoomControls(true);

        if (new Connection().isNetworkAvailable(getActivity())) {
            event_webview.loadUrl(url);
            event_webview.setWebViewClient(new WebViewClient() {

                // Returning true means the WebView does not navigate by itself, so every link goes
                // through view.loadUrl here; offline, the link is dropped and only a Snackbar is
                // shown.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (new Connection().isNetworkAvailable(getActivity())) {
                        view.loadUrl(url);
                    } else {
                        Snackbar snackbar = Snackbar.make(co_aboutmic, R.string.networkconection, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }

                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Non-cancelable dialog, closed again by ProgressDialog.stop in
                    // onPageFinished.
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
                    boolean handled = false;
                    // Testing ACTION_UP handles each back press once instead of on both down and
                    // up.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        // With no history left, handled stays false and the back event passes on
                        // to the activity.
                        if (event_webview.canGoBack()) {
                            event_webview.goBack();
                            handled = true;
                        }
                    }
                    return handled;
                }
            });
        } else {
            Snackbar snackbar = Snackbar.make(co_aboutmic, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }

        return view;
    }

    private void setToolBar() {
        redirection.setToolBar("Events Details", R.drawable.ic_drawer2);
    }


    private void intializeUI(View view) {
        co_aboutmic = (CoordinatorLayout) view.findViewById(R.id.co_event);
        event_webview = (WebView) view.findViewById(R.id.event_webview);
    }

}
