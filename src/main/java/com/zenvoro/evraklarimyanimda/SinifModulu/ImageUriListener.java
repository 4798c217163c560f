/*
 * Receives the download URI found for one seated student's photo and shows it in the seat's
 * ImageView through Universal Image Loader. It also hands a file at /download/<code>.jpg on
 * external storage to the storage task. That path is the one SeatLoadListener reads once the utils
 * report the file exists. SeatLoadListener builds one instance for each student whose photo has to
 * be fetched and passes in the seat number and image code.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

class ImageUriListener implements OnSuccessListener<Uri> {
    ImageUriListener(SeatLoadListener seatLoadListener, ImageView imageView, String imageCode, int seatNumber, Resources resources) {
        this.seatLoadListener = seatLoadListener;
        this.photoView = imageView;
        this.imageCode = imageCode;
        this.seatNumber = seatNumber;
        this.resources = resources;
    }

    public void loadImageUri(Uri uri) {
        // The loader singleton is stored on the activity first, because the next two lines read it
        // back through getSessionData to init it with a default configuration and then display the
        // URI.
        OturmaPlaniActivity.setSessionData(this.seatLoadListener.activity, ImageLoader.getInstance());
        OturmaPlaniActivity.getSessionData(this.seatLoadListener.activity).init(ImageLoaderConfiguration.createDefault(this.seatLoadListener.activity));
        OturmaPlaniActivity.getSessionData(this.seatLoadListener.activity).displayImage(String.valueOf(uri), this.photoView);
        File file = new File(Environment.getExternalStorageDirectory() + "/download/" + this.imageCode + ".jpg");
        OturmaPlaniActivity.getStorageRef(this.seatLoadListener.activity).b(OturmaPlaniActivity.getAccount(this.seatLoadListener.activity).j().toString()).b("sinifim").b(String.valueOf(this.seatNumber)).b(this.imageCode).k(file).addOnSuccessListener(new ImageLoadSuccessListener(this)).addOnFailureListener(new ImageLoadFailureListener(this)).r(new ImageDownloadListener(this));
    }

    @Override
    public void onSuccess(Uri uri) {
        loadImageUri(uri);
    }

    final String imageCode;
    final ImageView photoView;
    final Resources resources;
    final int seatNumber;
    final SeatLoadListener seatLoadListener;
}
