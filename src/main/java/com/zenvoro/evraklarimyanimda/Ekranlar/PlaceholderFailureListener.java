/*
 * When the storage lookup for a drawn student's photo fails, puts the avatar placeholder back in
 * the pick dialog's photo view and hides its progress bar, using the views that
 * PickStudentClickListener holds.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnFailureListener;

class PlaceholderFailureListener implements OnFailureListener {

    final PickStudentClickListener pickListener;

    PlaceholderFailureListener(PickStudentClickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Override
    public void onFailure(Exception exception) {
        this.pickListener.photoView.setImageDrawable(this.pickListener.resources.getDrawable(R.drawable.avatarfoto));
        this.pickListener.bar.setVisibility(View.GONE);
    }
}
