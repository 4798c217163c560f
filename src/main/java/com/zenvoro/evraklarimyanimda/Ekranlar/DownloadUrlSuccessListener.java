/*
 * Handles the success of the photo lookup that PickStudentClickListener starts for a drawn
 * student. It takes the returned Uri and shows it in that listener's photo view through the
 * activity's ImageLoader. It then chains a further storage call that is given a local jpg file
 * named after the student number. Listeners on that call hide the progress bar on success or
 * failure, and a progress listener is also attached.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.roster.Student;

import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

class DownloadUrlSuccessListener implements OnSuccessListener {

    final PickStudentClickListener pickListener;
    final Student item;

    DownloadUrlSuccessListener(PickStudentClickListener pickListener, Student student) {
        this.pickListener = pickListener;
        this.item = student;
    }

    public void cacheAndUpload(Uri uri) {
        // The shared ImageLoader is replaced and initialized with the default configuration on
        // every call, before anything is displayed.
        SinifimActivity.setImageLoader(this.pickListener.drawListener.activity, ImageLoader.getInstance());
        SinifimActivity.getImageLoader(this.pickListener.drawListener.activity).init(ImageLoaderConfiguration.createDefault(this.pickListener.drawListener.activity));
        SinifimActivity.getImageLoader(this.pickListener.drawListener.activity).displayImage(String.valueOf(uri), this.pickListener.photoView);
        // The same download path is checked by both click listeners to decide whether a cached
        // photo exists.
        File studentImage = new File(Environment.getExternalStorageDirectory() + "/download/" + this.item.getNumber() + ".jpg");
        // The storage path is built from the current user, "sinifim", the class id and the student
        // number, the same chain used for the lookup that led here.
        SinifimActivity.getStorageReference(this.pickListener.drawListener.activity).b(SinifimActivity.getCurrentUser(this.pickListener.drawListener.activity).j().toString()).b("sinifim").b(String.valueOf(this.item.getClassId())).b(this.item.getNumber()).k(studentImage).addOnSuccessListener(new HideProgressOnSuccessListener(this)).addOnFailureListener(new HideProgressOnFailureListener(this)).r(new TransferCompleteListener(this));
    }

    @Override
    public void onSuccess(Object downloadUri) {
        // The task result is cast to a Uri before use.
        cacheAndUpload((Uri) downloadUri);
    }
}
