/*
 * Downloads the list of slider image paths and reports progress to a ResultReceiver supplied by
 * the caller. onHandleIntent reads the receiver and a url extra, sends STATUS_RUNNING, then calls
 * downloadData, which enqueues an asynchronous Retrofit request. Its callback fills the shared
 * bundle and sends either STATUS_FINISHED with a "result" string array or STATUS_ERROR with a
 * message under Intent.EXTRA_TEXT. The receiver and bundle fields are set in onHandleIntent before
 * downloadData runs, and the callbacks depend on them.
 */
package com.dalvenix.getjankari.lobby.model;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadServiceSlider extends IntentService {

    private static final String TAG = "DownloadServiceSlider";

    /**
     * Result codes passed to ResultReceiver.send so the receiving side can tell running, finished
     * and failed apart.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;
    String[] results;
    Bundle bundle;
    ResultReceiver receiver;
    String slider_image_expomart;

    public DownloadServiceSlider() {
        super(DownloadServiceSlider.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.d(TAG, "Service Started!");
        // The caller must put a ResultReceiver under "receiver", because every later send goes
        // through it.
        receiver = intent.getParcelableExtra("receiver");
        String url = intent.getStringExtra("url");

        bundle = new Bundle();

        // The url extra only decides whether a download starts, since downloadData requests a
        // fixed path. If the extra is null or empty, nothing is sent to the receiver.
        if (!TextUtils.isEmpty(url)) {
            /* Update UI: Download Service is Running */
            receiver.send(STATUS_RUNNING, Bundle.EMPTY);

            // This catch covers only exceptions thrown while building and enqueuing the call.
            // Failures of the request itself arrive later in onFailure or onResponse.
            try {
                downloadData();
            } catch (Exception e) {
                /* Sending error message back to activity */
                bundle.putString(Intent.EXTRA_TEXT, e.toString());
                receiver.send(STATUS_ERROR, bundle);

                Log.d(TAG, "Service Stopping!");
                this.stopSelf();
            }
        }
    }

    /**
     * The request runs asynchronously through enqueue, so its outcome reaches the caller only
     * through the receiver.
     */
    public void downloadData() {

        // The relative path is passed as @Url, so Retrofit resolves it against the base URL in
        // RetrofitClient.
        Call<SliderImageList> sliderCall = RetrofitClient.getApiService().image_slider("SliderImage?FileType=full");
        sliderCall.enqueue(new Callback<SliderImageList>() {
            @Override
            public void onResponse(Call<SliderImageList> call, Response<SliderImageList> response) {
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    try {

                        // This match ignores case, but the "Pending" check below is
                        // case-sensitive. A "Pending" status sends nothing to the receiver.
                        if (status.equalsIgnoreCase("Success")) {
                            SliderImageList sliderImageList = response.body();
                            List<get_Slider_Image> sliders = sliderImageList.getSlider();
                            // The array length equals the list size, so an empty slider list still
                            // produces a zero-length "result" array sent with STATUS_FINISHED.
                            String[] results = new String[sliders.size()];

                            if (sliders.size() > 0) {
                                for (int i = 0; i < sliders.size(); i++) {
                                    slider_image_expomart = sliders.get(i).getSliderPath();
                                    Log.d("", "" + slider_image_expomart);
                                    results[i] = slider_image_expomart;
                                }
                            }
                            bundle.putStringArray("result", results);
                            receiver.send(STATUS_FINISHED, bundle);

                        } else if (status.equals("Pending")) {

                        } else {
                            bundle.putString(Intent.EXTRA_TEXT, status);
                            receiver.send(STATUS_ERROR, bundle);
                        }
                    } catch (NullPointerException e) {
                        bundle.putString(Intent.EXTRA_TEXT, e.toString());
                        receiver.send(STATUS_ERROR, bundle);
                    }
                } else {
                    // For a response without a success status code, the HTTP status message
                    // becomes the error text.
                    bundle.putString(Intent.EXTRA_TEXT, response.message());
                    receiver.send(STATUS_ERROR, bundle);
                }
            }

            @Override
            public void onFailure(Call<SliderImageList> call, Throwable t) {
                // Network or conversion failures send the throwable's string form as the error
                // text.
                bundle.putString(Intent.EXTRA_TEXT, t.toString());
                receiver.send(STATUS_ERROR, bundle);
            }
        });
    }
}
