/*
 * Starts a random student draw for SinifimActivity. It picks a random row of the activity's
 * student list and shows a non-cancelable dialog with that student's name, the remaining count and
 * a photo. The chosen index is stored on the activity through setRandomIndex, where later
 * listeners read it. The list of drawn indices, the bound and the Random instance go to
 * PickStudentClickListener, which draws the next students. A photo comes from the student object,
 * from a local jpg, or from a storage lookup whose listeners update the dialog.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.roster.Student;
import app.roster.StudentRosterAdapter;

import android.app.Dialog;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

class DrawStudentClickListener implements View.OnClickListener {

    final SinifimActivity activity;

    DrawStudentClickListener(SinifimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SinifimActivity.prepareStudentDraw(this.activity);
        Random random = new Random();
        // The bound is the row count minus one, and nextInt needs a positive bound, so a list of
        // zero or one rows returns early. With five rows, max is 4 and indices 0 to 3 can be
        // drawn.
        int max = SinifimActivity.getStudentListView(this.activity).getCount() - 1;
        if (max <= 0) {
            return;
        }
        // A new list is made on every click, so the draw history lasts for one dialog; the
        // next-button listener receives and extends this same list.
        ArrayList<Integer> selectedIndices = new ArrayList<>();
        selectedIndices.clear();
        // Draw random indices until one that was not picked before comes up
        SinifimActivity.setRandomIndex(this.activity, random.nextInt(max));
        // On this first draw the list is still empty, so the retry loop does not run here.
        while (selectedIndices.contains(SinifimActivity.getRandomIndex(this.activity))) {
            SinifimActivity.setRandomIndex(this.activity, random.nextInt(max));
        }
        selectedIndices.add(SinifimActivity.getRandomIndex(this.activity));
        StudentRosterAdapter studentRosterAdapter = (StudentRosterAdapter) SinifimActivity.getStudentListView(this.activity).getAdapter();
        Student item = (Student) studentRosterAdapter.getItem(SinifimActivity.getRandomIndex(this.activity));
        Dialog dialog = new Dialog(this.activity);
        View view = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.dilog_ogrenci_sec, (ViewGroup) null);
        LinearLayout linearLayout = (LinearLayout) view;
        final TextView textView = (TextView) linearLayout.findViewById(R.id.txt_kalan);
        ProgressBar progressBar = (ProgressBar) linearLayout.findViewById(R.id.pb);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.img_sec);
        Resources resources = this.activity.getResources();
        // With photos enabled and no in-memory photo, a cached file or a storage lookup is used;
        // every other case shows the student's drawable as it is.
        if (SinifimActivity.isPhotoEnabled(this.activity)) {
            if (item.getPhoto() == null) {
                if (SinifimActivity.getFileUtils(this.activity).fileExists(this.activity, item.getNumber())) {
                    imageView.setImageURI(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + item.getNumber() + ".jpg")));
                    progressBar.setVisibility(View.GONE);
                } else {
                    // The progress bar is left visible here, and the lookup result goes to
                    // ImageUploadListener or ImageLoadFailListener.
                    SinifimActivity.getStorageReference(this.activity).b(SinifimActivity.getCurrentUser(this.activity).j().toString()).b("sinifim").b(String.valueOf(item.getClassId())).b(item.getNumber()).i().addOnSuccessListener(new ImageUploadListener(this, imageView, item, progressBar)).addOnFailureListener(new ImageLoadFailListener(this, imageView, resources, progressBar));
                }
            } else {
                imageView.setImageDrawable(item.getPhoto());
                progressBar.setVisibility(View.GONE);
            }
        } else {
            imageView.setImageDrawable(item.getPhoto());
            progressBar.setVisibility(View.GONE);
        }
        final TextView textView2 = textView;
        // With max 4 and one student drawn, this shows "Kalan Öğrenci: 3".
        int size = max - selectedIndices.size();
        textView2.setText(item.getName() + "\nKalan Öğrenci: " + size);
        // A back press or outside touch cannot close the dialog; btnKaydet is wired to
        // DialogDismissListener.
        dialog.setCancelable(false);
        Button button = (Button) linearLayout.findViewById(R.id.btnSiradaki);
        ((Button) linearLayout.findViewById(R.id.btnKaydet)).setOnClickListener(new DialogDismissListener(this, dialog));
        // The next-student button shares the list, bound, Random and adapter, so repeats are
        // checked across the whole dialog.
        button.setOnClickListener(new PickStudentClickListener(this, progressBar, selectedIndices, max, imageView, resources, textView2, random, studentRosterAdapter));
        dialog.setContentView(view);
        dialog.show();
    }
}
