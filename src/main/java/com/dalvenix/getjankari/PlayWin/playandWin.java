/*
 * Shows the play and win page inside a WebView that this fragment places in the current activity.
 * When the view is built, intializeUI finds the widgets, takes the activity as a Redirection,
 * enables JavaScript and, if the network is up, loads the page with the stored contact number;
 * otherwise it shows a snackbar. setToolBar then sets the screen title. A key listener sends the
 * back key into the WebView history while there is history to go back to.
 */
package com.dalvenix.getjankari.PlayWin;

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

import com.dalvenix.getjankari.R;
import com.dalvenix.getjankari.Redirection;
import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.networking.Connection;

/**
 * Play & win web class
 */
public class playandWin extends Fragment{

    // initiate all the variable used in play & win web class
    private CoordinatorLayout co_playandwin;
    private WebView playandwin_webview;
    private  double curlat;
    private double curlong;
    private Redirection redirection;
    private DataBaseHandler dataBaseHandler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view= inflater.inflate(R.layout.playandwinfweb, container, false);
        // intializeUI must run before setToolBar, because intializeUI is where redirection is
        // assigned; in the other order setToolBar would call a method on null.
        intializeUI(view);
        setToolBar();

        // this listen back press
        playandwin_webview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is consumed, and only when the WebView has history, so
                // one press steps back one page; returning false otherwise lets the activity
                // handle back as usual and leave the screen.
                boolean Handle = false;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP && playandwin_webview.canGoBack()) {
                    playandwin_webview.goBack();
                    Handle = true;
                }
                return Handle;
            }
        });

        return view;
    }

    // initiate all the widget used in play & win web class
    private void intializeUI(View view)
    {
        co_playandwin = (CoordinatorLayout) view.findViewById(R.id.co_playandwin);
        // The hosting activity must implement Redirection, or this cast throws ClassCastException
        // while the view is being built.
        redirection = (Redirection)getActivity();
        dataBaseHandler = new DataBaseHandler(getActivity());

        // set web view
        playandwin_webview = (WebView) view.findViewById(R.id.playandwin_webview);
        WebSettings webSettings1 = playandwin_webview.getSettings();
        // JavaScript is switched on before the load below, so scripts on the page run from the
        // first load.
        webSettings1.setJavaScriptEnabled(true);

        //call the network connection class
        Connection connection =new Connection();

        // check for network availability
        if(connection.isNetworkAvailable(getActivity()))
        {
            // pass the url and user contact number
            String url = "http://portal.example/quiz.aspx?mobile="+dataBaseHandler.getContactNumber()+"&passkey=PASSKEY_PLACEHOLDER";

            // The mobile value comes from the first UserInfo row; with no row stored,
            // getContactNumber returns an empty string and the page is requested with an empty
            // mobile parameter.
            playandwin_webview.loadUrl(url);
        }
        else
        {
            // When offline the page is not loaded, and nothing here retries it, so the WebView
            // stays blank until the view is built again.
            Snackbar snackbar = Snackbar.make(co_playandwin, R.string.networkconection, Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }
    private void setToolBar(){


        redirection.setToolBar("PLAY & WIN",R.drawable.ic_drawer2);
    }
}
