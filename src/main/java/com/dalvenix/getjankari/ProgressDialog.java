package com.dalvenix.getjankari;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Custom progress dialog class
 */
public class ProgressDialog {

    public static Dialog dialog;
    public static TextView text;
    public static ImageView imageView;
    public static Animation anm;


    public static void start(Context activity,String text,boolean cancelable)
    {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.progressbar);

        anm = Animate.rotate(activity.getApplicationContext());

        imageView = (ImageView) dialog.findViewById(R.id.progress_back_img);
        imageView.startAnimation(anm);
        ProgressDialog.text = (TextView) dialog.findViewById(R.id.progress_text);
        ProgressDialog.text.setText(text);

        dialog.setCancelable(cancelable);

        dialog.show();

    }

    public static void stop()
    {
        // a page may report its end more than once
        if (dialog != null) dialog.dismiss();
        // drop the dialog and its views so the activity they belong to can be collected
        dialog = null;
        text = null;
        imageView = null;
    }

}
