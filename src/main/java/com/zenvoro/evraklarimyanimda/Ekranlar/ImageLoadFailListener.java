/*
 * Failure callback for loading a student photo. It puts the kullanici_nolimg drawable into the
 * photo view and hides the progress bar, so the view ends with a placeholder image instead of a
 * running spinner.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnFailureListener;

class ImageLoadFailListener implements OnFailureListener {
    final DrawStudentClickListener drawListener;
    final ImageView photoView;
    final Resources resources;
    final ProgressBar progressBar;

    ImageLoadFailListener(DrawStudentClickListener drawListener, ImageView photoView, Resources resources, ProgressBar progressBar) {
        this.drawListener = drawListener;
        this.photoView = photoView;
        this.resources = resources;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(Exception e) {
        photoView.setImageDrawable(resources.getDrawable(R.drawable.kullanici_nolimg));
        progressBar.setVisibility(View.GONE);
    }
}
