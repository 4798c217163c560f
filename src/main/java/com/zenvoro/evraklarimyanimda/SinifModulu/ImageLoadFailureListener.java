package com.zenvoro.evraklarimyanimda.SinifModulu;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class ImageLoadFailureListener implements OnFailureListener {
    ImageLoadFailureListener(ImageUriListener imageUriListener) {
        this.imageUriListener = imageUriListener;
    }

    /**
     * If saving the photo file fails, the photo that the URL load draws stays; the next load
     * fetches it again.
     */
    public void onFailure(@NonNull Exception exc) {
    }

    final ImageUriListener imageUriListener;
}
