/*
 * Reacts to each Firebase instance-ID token refresh by reading the current token and passing it to
 * ServerUtilities.registers on an AsyncTask, so the registration runs off the main thread.
 */
package com.dalvenix.getjankari.gcm;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyfirebaseInstanceIdServices extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("firebase:  ", "Refreshed token received");

        sendregistraion_Id_to_server(refreshedToken);
    }


    private void sendregistraion_Id_to_server(final String refreshedTokens) {

        // doInBackground always returns null and no onPostExecute is defined, so neither success
        // nor failure of the registration is reported anywhere.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {

               ServerUtilities.registers(getApplicationContext(),refreshedTokens);


                return null;
            }



        }.execute(null, null, null);

    }

}
