/*
 * Shows the lucky-draw or quiz terms and conditions in a WebView. newInstance stores a selector
 * string in the arguments, onCreate reads it, and onCreateView picks the page and the toolbar
 * title from it: "quiz" in any letter case chooses the quiz page, anything else the lucky-draw
 * page. Links stay inside the WebView, a custom progress dialog covers each page load, and the
 * back key steps through the WebView's history before it goes on to the activity.
 */
package com.dalvenix.getjankari.LuckyDraw;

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

public class Fragment_TANDC_LuckyDraw extends Fragment {
    private Redirection redirection;   //Simple interface for setToolBarTitle
    private CoordinatorLayout co_termandcondtion;
    private WebView termandcondtion_webview;
    private String urltoopen;

    /**
     * The argument is a selector, not an address; onCreateView chooses the page address from it.
     */
    public static Fragment_TANDC_LuckyDraw newInstance(String url) {

        Fragment_TANDC_LuckyDraw myFragment = new Fragment_TANDC_LuckyDraw();

        Bundle args = new Bundle();
        args.putString("URLTOOPEN", url);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Read here so it is set before onCreateView uses it; without arguments the call
            // throws and the exception is only logged.
            urltoopen = getArguments().getString("URLTOOPEN");
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    /**
     * All specific initialization are done in this method
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.termsandcondition, container, false);
        LandingActivity.clickable = false;
        intializeUI(view);
        // The host activity must implement Redirection; setToolBar below relies on this cast.
        redirection = (Redirection) getActivity();
        setToolBar();
        // JavaScript, overview mode and a wide viewport let the terms page lay out at its own
        // width and be zoomed with the built-in controls.
        termandcondtion_webview.getSettings().setJavaScriptEnabled(true);
        termandcondtion_webview.getSettings().setLoadWithOverviewMode(true);
        termandcondtion_webview.getSettings().setUseWideViewPort(true);
        termandcondtion_webview.getSettings().setBuiltInZoomControls(true);
        String url = "";
        // Offline, no page loads and neither the WebView client nor the key listener is attached;
        // only a snackbar shows.
        if (new Connection().isNetworkAvailable(getActivity())) {
            if (urltoopen.equalsIgnoreCase("quiz")) {
                url = "http://service.example/terms_conditions_Quiz.aspx";
                redirection.setToolBar("PLAY AND WIN", R.drawable.ic_drawer2);
            } else{
                url = "http://service.example/term_and_conditions_lucky_draw.aspx";
                redirection.setToolBar("LUCKY DRAW", R.drawable.ic_drawer2);

            }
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
                    // Each page start opens a new non-cancelable dialog through the static
                    // ProgressDialog, and the stop in onPageFinished dismisses the current one.
                    ProgressDialog.start(getActivity(), "Authenticating...", false);
                }

                @Override
                public void onPageFinished(WebView webview, String url) {

                    super.onPageFinished(webview, url);
                    ProgressDialog.stop();
                }
            });

            termandcondtion_webview.setOnKeyListener(new android.view.View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;
                    // Only the key release with history to go back to is consumed; otherwise false
                    // passes Back on to the activity. Example: after one followed link, Back
                    // returns to the terms page, and the next Back goes to the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP &&
                            termandcondtion_webview.canGoBack()) {

                        termandcondtion_webview.goBack();
                        handled = true;
                    }
                    return handled;
                }

            });
        } else {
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
        if (urltoopen.equalsIgnoreCase("quiz")) {
            redirection.setToolBar("PLAY AND WIN", R.drawable.ic_drawer2);
        } else {
            redirection.setToolBar("LUCKY DRAW", R.drawable.ic_drawer2);
        }

    }
}
