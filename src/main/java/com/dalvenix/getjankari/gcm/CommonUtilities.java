package com.dalvenix.getjankari.gcm;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    // give your server registration url here
    public static final String SERVER_URL = "http://mobile.carehub.example/Services/DeviceId.aspx?";

    // Google project sender id
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static final String TAG = "strawberry";

    /**
     * Action of the broadcast sent by displayMessage; receivers must register this exact string
     * and read the text under EXTRA_MESSAGE.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.dalvenix.ecare.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        // The broadcast is delivered asynchronously; with no receiver registered the message is
        // simply lost.
        context.sendBroadcast(intent);
    }
}
