/*
 * Runs on the IntentService worker thread, one intent at a time. It reads a ResultReceiver and a
 * place name from the intent's extras and asks Geocoder for at most one match. With no match it
 * sends FAILURE_RESULT and a message naming the place; otherwise it sends SUCCESS_RESULT with the
 * Address and its lines joined by newlines.
 */
package com.dalvenix.getjankari.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.dalvenix.getjankari.Constant;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the place name it is given with Geocoder and sends the Address back to the receiver,
 * under the same keys TryResultHandlerActivity reads.
 */
public class GpsIntentService extends IntentService {

    private static final String TAG = "GpsIntentService";

    public GpsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("com.example.locscanner.RECEIVER");
        String name = intent.getStringExtra("com.example.locscanner.LOCATION_NAME_DATA_EXTRA");
        Bundle bundle = new Bundle();
        List<Address> addresses = null;
        // An IOException (for example, no network or no geocoding backend) or an
        // IllegalArgumentException (a null name) leaves addresses null, so it falls into the
        // no-address branch below.
        try {
            addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(name, 1);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "Address lookup failed", e);
        }
        if (addresses == null || addresses.isEmpty()) {
            bundle.putString("com.example.locscanner.RESULT_DATA_KEY", "No address found for " + name);
            receiver.send(Constant.FAILURE_RESULT, bundle);
            return;
        }
        Address address = addresses.get(0);
        StringBuilder text = new StringBuilder();
        // Line indexes run from 0 to getMaxAddressLineIndex inclusive, hence the <=. With two
        // lines the text is "line0\nline1"; with none the index is -1 and the text stays empty.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(i > 0 ? "\n" : "").append(address.getAddressLine(i));
        }
        bundle.putParcelable("com.example.locscanner.RESULT_ADDRESS", address);
        bundle.putString("com.example.locscanner.RESULT_DATA_KEY", text.toString());
        receiver.send(Constant.SUCCESS_RESULT, bundle);
    }
}
