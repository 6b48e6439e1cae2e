/*
 * Wraps the support ResultReceiver, so results sent to it are posted to the given Handler's
 * thread.
 */
package com.dalvenix.getjankari.lobby.model;

import android.os.Handler;
import android.support.v4.os.ResultReceiver;

/**
 * Receives DownloadServiceSlider's status and results.
 */
public class DownloadResultReceiver extends ResultReceiver {

    public DownloadResultReceiver(Handler handler) {
        super(handler);
    }
}
