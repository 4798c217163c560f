/*
 * Success callback of a task that yields a download Uri. It shows that image in the photo view
 * through Universal Image Loader, then sends a local JPEG to the activity's storage reference and
 * attaches UploadSuccessListener, UploadFailListener and UploadCompleteListener, which read this
 * object's fields.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.roster.Student;

import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

class ImageUploadListener implements OnSuccessListener {
    final DrawStudentClickListener drawListener;
    final ImageView photoView;
    final Student student;
    final ProgressBar progressBar;

    ImageUploadListener(DrawStudentClickListener drawListener, ImageView photoView, Student student, ProgressBar progressBar) {
        this.drawListener = drawListener;
        this.photoView = photoView;
        this.student = student;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a Uri; any other type throws ClassCastException here.
        Uri downloadUrl = (Uri) o;

        // On each success the activity's loader is set to the singleton and initialized with a
        // default configuration before display.
        SinifimActivity.setImageLoader(drawListener.activity, ImageLoader.getInstance());
        SinifimActivity.getImageLoader(drawListener.activity).init(ImageLoaderConfiguration.createDefault(drawListener.activity));
        SinifimActivity.getImageLoader(drawListener.activity).displayImage(String.valueOf(downloadUrl), photoView);

        // The path is external storage plus "/download/", the photo name and ".jpg", so the name
        // "ab" gives .../download/ab.jpg.
        File file = new File(Environment.getExternalStorageDirectory() + "/download/" + student.getPhotoName() + ".jpg");
        // Segments are given in order: a value from the activity's user, "sinifim", the student
        // id, then the photo name, before the file.
        SinifimActivity.getStorageReference(drawListener.activity).b(SinifimActivity.getUser(drawListener.activity).j().toString()).b("sinifim").b(String.valueOf(student.getId())).b(student.getPhotoName()).k(file).addOnSuccessListener(new UploadSuccessListener(this)).addOnFailureListener(new UploadFailListener(this)).r(new UploadCompleteListener(this));
    }
}
