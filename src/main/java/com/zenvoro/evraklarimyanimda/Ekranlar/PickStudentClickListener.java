/*
 * Handles the dialog's next-student button. Each click shares the selection list, bound and Random
 * with the DrawStudentClickListener that created it. It draws an index not yet in the list, stores
 * it on the activity, and updates the name, the remaining count and the photo. Once the list size
 * reaches maxIndex it reports that all students were picked. Photo loading follows the first draw,
 * except that a storage lookup hands off to DownloadUrlSuccessListener or
 * PlaceholderFailureListener.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.roster.Student;
import app.roster.StudentRosterAdapter;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvoro.evraklarimyanimda.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

class PickStudentClickListener implements View.OnClickListener {

    final DrawStudentClickListener drawListener;
    final ProgressBar bar;
    /**
     * Integer indices already drawn; this is the same object the first draw filled.
     */
    final ArrayList list;
    /**
     * Exclusive bound for nextInt, and also the list size at which drawing stops.
     */
    final int maxIndex;
    final ImageView photoView;
    final Resources resources;
    final TextView remainingText;
    final Random random;
    final StudentRosterAdapter adapter;

    PickStudentClickListener(DrawStudentClickListener drawListener, ProgressBar progressBar, ArrayList list, int maxIndex, ImageView photoView, Resources resources, TextView remainingText, Random random, StudentRosterAdapter adapter) {
        this.drawListener = drawListener;
        this.bar = progressBar;
        this.list = list;
        this.maxIndex = maxIndex;
        this.photoView = photoView;
        this.resources = resources;
        this.remainingText = remainingText;
        this.random = random;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.bar.setVisibility(View.VISIBLE);
        // This check must come before the retry loop, because with every index from 0 to
        // maxIndex-1 in the list no new one can be found. With maxIndex 4 and four indices stored,
        // the toast and "Kalan Öğrenci: 0" are shown.
        if (this.list.size() == this.maxIndex) {
            Toast.makeText(this.drawListener.activity, "Tüm öğrenciler seçildi", Toast.LENGTH_SHORT).show();
            this.bar.setVisibility(View.INVISIBLE);
            this.photoView.setImageDrawable(this.resources.getDrawable(R.drawable.avatarfoto));
            this.remainingText.setText("Kalan Öğrenci: 0");
            return;
        }
        SinifimActivity.setRandomIndex(this.drawListener.activity, this.random.nextInt(this.maxIndex));
        // Redraws until the index is not in the list.
        while (this.list.contains(SinifimActivity.getRandomIndex(this.drawListener.activity))) {
            SinifimActivity.setRandomIndex(this.drawListener.activity, this.random.nextInt(this.maxIndex));
        }
        this.list.add(SinifimActivity.getRandomIndex(this.drawListener.activity));
        Student student = (Student) this.adapter.getItem(SinifimActivity.getRandomIndex(this.drawListener.activity));
        // With maxIndex 4 and three indices drawn, the text shows 1 remaining.
        int numberOfStudents = this.maxIndex - this.list.size();
        this.remainingText.setText(student.getName() + "\nKalan Öğrenci: " + numberOfStudents);
        // The placeholder goes in first, so the previous student's photo does not stay while a
        // lookup is pending.
        this.photoView.setImageDrawable(this.resources.getDrawable(R.drawable.avatarfoto));
        if (SinifimActivity.isPhotoEnabled(this.drawListener.activity)) {
            if (student.getPhoto() == null) {
                if (SinifimActivity.getFileUtils(this.drawListener.activity).fileExists(this.drawListener.activity, student.getNumber())) {
                    File studentImage = new File(Environment.getExternalStorageDirectory() + "/download/" + student.getNumber() + ".jpg");
                    this.photoView.setImageURI(Uri.fromFile(studentImage));
                    this.bar.setVisibility(View.GONE);
                    // The returns skip the fallback lines at the end of the method.
                    return;
                }
                // The progress bar stays visible here; the success chain and
                // PlaceholderFailureListener each hide it on their own paths.
                SinifimActivity.getStorageReference(this.drawListener.activity).b(SinifimActivity.getCurrentUser(this.drawListener.activity).j().toString()).b("sinifim").b(String.valueOf(student.getClassId())).b(student.getNumber()).i().addOnSuccessListener(new DownloadUrlSuccessListener(this, student)).addOnFailureListener(new PlaceholderFailureListener(this));
                return;
            }
            this.photoView.setImageDrawable(student.getPhoto());
            this.bar.setVisibility(View.GONE);
            return;
        }
        this.photoView.setImageDrawable(student.getPhoto());
        this.bar.setVisibility(View.GONE);
    }
}
