/*
 * Runs when fetching the download URI of a seated student's photo fails, and draws the seatdefault
 * image into that seat's ImageView. This is the same image SeatLoadListener uses when photos are
 * off.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.content.res.Resources;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnFailureListener;

class SeatImageFailureListener implements OnFailureListener {
    SeatImageFailureListener(SeatLoadListener seatLoadListener, ImageView imageView, Resources resources) {
        this.seatLoadListener = seatLoadListener;
        this.photoView = imageView;
        this.resources = resources;
    }

    public void onFailure(@NonNull Exception exc) {
        this.photoView.setImageDrawable(this.resources.getDrawable(R.drawable.seatdefault));
    }

    final Resources resources;
    final ImageView photoView;
    final SeatLoadListener seatLoadListener;
}
