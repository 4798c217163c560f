package com.zenvoro.evraklarimyanimda.SinifModulu;

import androidx.annotation.NonNull;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnFailureListener;

class ImageLoadFailureListener implements OnFailureListener {
    ImageLoadFailureListener(ImageUriListener imageUriListener) {
        this.imageUriListener = imageUriListener;
    }

    /**
     * If saving the photo file fails, the view falls back to the default image, even if the URL
     * load already drew it.
     */
    public void onFailure(@NonNull Exception exc) {
        ImageUriListener imageUriListener2 = this.imageUriListener;
        imageUriListener2.photoView.setImageDrawable(this.imageUriListener.resources.getDrawable(R.drawable.seatdefault));
    }

    final ImageUriListener imageUriListener;
}
