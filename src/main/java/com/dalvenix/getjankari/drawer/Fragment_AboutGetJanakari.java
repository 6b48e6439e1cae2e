/*
 * Shows the about page in a WebView inside this fragment. intializeUI finds the layout and the
 * WebView, enables JavaScript and starts loading the page when the network is up. onCreateView
 * then takes the activity as a Redirection, sets the title, applies overview, wide-viewport and
 * zoom settings, and loads the page again. While online it also installs a client that keeps link
 * loads in this WebView and shows a progress dialog from page start to finish, plus a key listener
 * that sends back presses into the page history; offline it shows a snackbar and sets neither of
 * these.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvenix.getjankari.ProgressDialog;
import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.lobby.LandingActivity;
import com.dalvenix.getjankari.networking.Connection;

public class Fragment_AboutGetJanakari extends Fragment {
    private Redirection redirection;
    private WebView aboutgetjankari_webview;
    private CoordinatorLayout aboutgetjankri_co;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view= inflater.inflate(R.layout.aboutgetjankari, container, false);
        // Clears the landing activity's static clickable flag each time this view is built;
        // nothing in this class sets the flag back.
        LandingActivity.clickable = false;
        intializeUI(view);
        // The hosting activity must implement Redirection, and this must be assigned before
        // setToolBar, which calls a method on it.
        redirection = (Redirection)getActivity();
        setToolBar();
        String url = "http://portal.example//about_us.aspx";
        aboutgetjankari_webview.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport fits the page width to the screen, and
        // built-in zoom lets the user pinch to enlarge the page.
        aboutgetjankari_webview.getSettings().setLoadWithOverviewMode(true);
        aboutgetjankari_webview.getSettings().setUseWideViewPort(true);
        aboutgetjankari_webview.getSettings().setBuiltInZoomControls(true);

        Connection connection =new Connection();
        if(connection.isNetworkAvailable(getActivity())){
            aboutgetjankari_webview.loadUrl(url);
            aboutgetjankari_webview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Connectivity is checked again on every link tap, so a link followed after
                    // the network drops shows the snackbar and leaves the current page in place.
                    if(new Connection().isNetworkAvailable(getActivity())) {
                        view.loadUrl(url);
                    }
                    else{
                        Snackbar snackbar = Snackbar.make(aboutgetjankri_co, R.string.networkconection, Snackbar.LENGTH_LONG);
                        snackbar.show();

                    }
                    // Returning true tells the WebView that this method has dealt with the URL, so
                    // links open only inside this WebView, and a tap made while offline loads
                    // nothing.
                    return true;
                }
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The dialog opened here stays up until onPageFinished stops it, and it shows
                    // the same message on every page.
                    ProgressDialog.start(getActivity(), "Authenticating...", false);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // A failure while stopping the dialog is only printed, so the loaded page
                    // still shows and the fragment keeps running.
                    try {
                        ProgressDialog.stop();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }

            });

            aboutgetjankari_webview.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean Handle = false;
                    // Only the key-up of back is consumed, and only when there is page history;
                    // otherwise the activity handles back and leaves this screen.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && aboutgetjankari_webview.canGoBack()) {
                        aboutgetjankari_webview.goBack();
                        Handle = true;
                    }
                    return Handle;
                }
            });
        }else {
            // When offline only this snackbar is shown; no page client or key listener is set, so
            // back leaves the screen straight away.
            Snackbar snackbar = Snackbar.make(aboutgetjankri_co, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
       return view;
    }
    private void intializeUI(View view)
    {  aboutgetjankri_co=(CoordinatorLayout)view.findViewById(R.id.aboutgetjankri_co);

        aboutgetjankari_webview = (WebView) view.findViewById(R.id.aboutgetjankari_webview);
        WebSettings webSettings1 = aboutgetjankari_webview.getSettings();
        webSettings1.setJavaScriptEnabled(true);
        Connection connection =new Connection();
        // This first load begins before onCreateView applies the zoom and viewport settings and
        // installs the page client.
        if(connection.isNetworkAvailable(getActivity()))
        {
            String url = "http://portal.example//about_us.aspx";

            aboutgetjankari_webview.loadUrl(url);

        }else {
            Snackbar snackbar = Snackbar.make(aboutgetjankri_co, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
    private void setToolBar(){


        redirection.setToolBar("ABOUT getJankari",R.drawable.ic_drawer2);
    }

}
