/*
 * Shows the splash layout for up to four seconds, then opens LandingActivity with the stored user
 * name, verification flag, CME points and registration id as extras. The values are read from
 * SharedPreferences before the timer thread starts, and pressing Back wakes the thread early and
 * keeps the landing screen from opening.
 */
package com.dalvenix.getjankari;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalvenix.getjankari.lobby.LandingActivity;

/**
 * The splashscreen of the app
 */
public class SplashScreen extends Activity {

    private Thread mSplashThread;
    private boolean mShouldExit = false;
    String userName, isvarified, cmePoints, registrationId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        isUSEREXIT();

        // The thread to wait for splash screen events
        mSplashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The wait locks the thread object's own monitor, the same one onBackPressed
                    // locks and notifies, so Back ends the 4000 ms wait at once.
                    synchronized (this) {
                        // Wait given period of time or exit on back press
                        wait(4000);
                    }
                } catch (InterruptedException ex) {
                }
                // The splash finishes either way; the landing screen starts only if Back was not
                // pressed.
                finish();

                if (!mShouldExit) {
                    try {
                       Intent i = new Intent(SplashScreen.this, LandingActivity.class);
                        i.putExtra("USERNAME", userName);
                        i.putExtra("Isverified", isvarified);
                        i.putExtra("cmePoints", cmePoints);
                        i.putExtra("RegistraionId", registrationId);
                        startActivity(i);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        //Start the splash screen thread...
        mSplashThread.start();
    }


    // Now in this activity check is there any user registred or not.
    private Boolean isUSEREXIT() {
        SharedPreferences prefs = getSharedPreferences(Constant.USERINFO,
                MODE_PRIVATE);
        // A single space is the default for each missing key, and the method returns true only
        // when a user name was saved.
        userName = prefs.getString(Constant.USERNAME, " ");
        cmePoints = prefs.getString(Constant.CMEPoints, " ");
        registrationId = prefs.getString(Constant.registraionId, " ");
        isvarified = prefs.getString(Constant.Isvarified, " ");
        Boolean isSuccess;

        if (!userName.equalsIgnoreCase(" "))
            isSuccess = true;
        else {
            isSuccess = false;
        }
        return isSuccess;

    }

    @Override
    public void onBackPressed() {
        // mShouldExit is set before notifyAll inside the same lock, so the woken thread sees it.
        synchronized (mSplashThread) {
            mShouldExit = true;
            mSplashThread.notifyAll();
        }
        super.onBackPressed();
    }
}
