/*
 * Shows and hides a non-cancelable loading dialog with a blinking image over the given activity.
 * Each showDialog call builds a new Dialog and keeps only the latest, which is the one hideDialog
 * dismisses. hideDialog needs an earlier showDialog call, since dialog is null until then.
 */
package com.quadavex.tgdata_new;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MyViewDialog {
    Dialog dialog;
    Activity activity;

    public MyViewDialog(Activity act) {
        this.activity = act;
    }

    public void showDialog() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loader); //Custom View
        ImageView logo=dialog.findViewById(R.id.custom_loading_imageView);
        Animation animation= AnimationUtils.loadAnimation(dialog.getContext(),R.anim.blink);
        logo.startAnimation(animation);
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }


}
