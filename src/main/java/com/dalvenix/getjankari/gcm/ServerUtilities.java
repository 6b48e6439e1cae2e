/*
 * Registers the device token with the server in one blocking GET. The token is URL-encoded and
 * appended to SERVER_URL as the RegId parameter, and the first line of the reply decides the
 * outcome. Every outcome, including a failure, is reported through displayMessage, and nothing is
 * thrown to the caller.
 */
package com.dalvenix.getjankari.gcm;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static com.dalvenix.getjankari.gcm.CommonUtilities.SERVER_URL;
import static com.dalvenix.getjankari.gcm.CommonUtilities.TAG;
import static com.dalvenix.getjankari.gcm.CommonUtilities.displayMessage;

/**
 * Sends the device token to the server. Runs on the caller's thread, which must not be the main one.
 */
public final class ServerUtilities {

    public static void registers(Context context, String token) {
        try {
            // Encoding keeps characters such as +, / or = in the token from changing the query
            // string.
            URL url = new URL(SERVER_URL + "RegId=" + URLEncoder.encode(token, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // readLine returns null on an empty body; the check below then fails and the message
            // ends in "null".
            String reply = reader.readLine();
            reader.close();
            conn.disconnect();
            // The case is ignored, so "success" and "SUCCESS" also count as registered.
            if ("Success".equalsIgnoreCase(reply)) {
                displayMessage(context, "Device registered on server.");
            } else {
                displayMessage(context, "Server refused the device: " + reply);
            }
        } catch (IOException e) {
            Log.e(TAG, "Device registration failed", e);
            displayMessage(context, "Could not register device: " + e.getMessage());
        }
    }
}
