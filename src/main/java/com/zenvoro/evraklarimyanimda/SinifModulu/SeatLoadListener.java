/*
 * Rebuilds the seat plan from the students node each time it changes. It keeps only students whose
 * goster is "1" and whose sinifi matches the activity's class name. Each kept student's seat place
 * is listed; students on seat "0" go to the unseated name and id lists, and the others are drawn
 * into the seat their number maps to. Photos come from a local file, from a storage fetch, or from
 * the seatdefault drawable when photos are off. The loading dialog is cancelled on both outcomes.
 */
package com.zenvoro.evraklarimyanimda.SinifModulu;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import java.io.File;

class SeatLoadListener implements ValueEventListener {
    SeatLoadListener(OturmaPlaniActivity oturmaPlaniActivity, int layoutType) {
        this.activity = oturmaPlaniActivity;
        this.layoutType = layoutType;
    }

    public void onCancelled(DatabaseError databaseError) {
    }

    public void onDataChange(DataSnapshot dataSnapshot) {
        // The three lists are cleared first so that a repeated change event rebuilds them instead
        // of adding duplicates.
        OturmaPlaniActivity.getUnseatedNames(this.activity).clear();
        OturmaPlaniActivity.getUnseatedIds(this.activity).clear();
        OturmaPlaniActivity.getSeatPlaces(this.activity).clear();
        int count = (int) dataSnapshot.e();
        Resources resources = this.activity.getResources();
        if (dataSnapshot.c()) {
            for (int i = 1; i <= count; i++) {
                // Every child from "1" to the count is read, so the keys must run without gaps. A
                // child without a goster entry makes the equals call below throw
                // NullPointerException.
                String firstName = (String) dataSnapshot.b(String.valueOf(i)).b("adi").h();
                String lastName = (String) dataSnapshot.b(String.valueOf(i)).b("soyadi").h();
                String visible = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                String imageCode = (String) dataSnapshot.b(String.valueOf(i)).b("resimKodu").h();
                String seatPlace = (String) dataSnapshot.b(String.valueOf(i)).b("oturmaYeri").h();
                String studentNo = (String) dataSnapshot.b(String.valueOf(i)).b("ogrenciNo").h();
                if (visible.equals("1") && dataSnapshot.b(String.valueOf(i)).b("sinifi").h() != null && ((String) dataSnapshot.b(String.valueOf(i)).b("sinifi").h()).equals(OturmaPlaniActivity.getClassName(this.activity))) {
                    OturmaPlaniActivity.setHasStudents(this.activity, 1);
                    OturmaPlaniActivity.getSeatPlaces(this.activity).add(String.valueOf(seatPlace));
                    // Unseated entries read as student number, first name and last name, for
                    // example "12 Ad Soyad", stored alongside the child key such as 4.
                    if (seatPlace.equals("0")) {
                        OturmaPlaniActivity.getUnseatedNames(this.activity).add(studentNo + " " + firstName + " " + lastName);
                        OturmaPlaniActivity.getUnseatedIds(this.activity).add(Integer.valueOf(i));
                    } else {
                        // turn the stored seat number into a row and a column of the seat layout
                        int row = Integer.valueOf(seatPlace).intValue();
                        int column = 0;
                        // Layouts other than type 1 hold two seats per row: odd numbers go to
                        // column 0 and even numbers to column 1, in row (n - 1) / 2 rounded down.
                        // Example: seat 5 gives remainder 1 and half 2, so row 2, column 0. Seat 6
                        // gives half 3, so row 2, column 1. Seats 1 and 2 share row 0.
                        if (this.layoutType != 1) {
                            int pairColumn = 1;
                            if (row > 2) {
                                int remainder = row % 2;
                                int half = (row - remainder) / 2;
                                if (remainder != 0) {
                                    row = half;
                                    pairColumn = 0;
                                } else {
                                    row = half - 1;
                                }
                            } else if (row == 1) {
                                row = 0;
                                pairColumn = 0;
                            } else {
                                row = 0;
                            }
                            column = pairColumn;
                        } else {
                            // Type 1 has one seat per row, so seat n sits in row n - 1, column 0.
                            row--;
                        }
                        // The seat rows must include a row for the highest stored seat. Each seat
                        // view keeps the photo, student number, child key and name at children 0
                        // to 3.
                        View seatView = ((LinearLayout) ((RelativeLayout) OturmaPlaniActivity.getSeatRows(this.activity).getChildAt(row)).getChildAt(0)).getChildAt(column);
                        ImageView imageView = (ImageView) ((LinearLayout) seatView).getChildAt(0);
                        TextView studentNoView = (TextView) ((LinearLayout) seatView).getChildAt(1);
                        TextView idView = (TextView) ((LinearLayout) seatView).getChildAt(2);
                        TextView nameView = (TextView) ((LinearLayout) seatView).getChildAt(3);
                        studentNoView.setText(String.valueOf(studentNo));
                        idView.setText(String.valueOf(i));
                        nameView.setText(OturmaPlaniActivity.formatName(this.activity, firstName) + " " + OturmaPlaniActivity.formatName(this.activity, lastName));
                        if (OturmaPlaniActivity.isPhotosEnabled(this.activity)) {
                            // A file already at /download/<code>.jpg is shown directly. Otherwise
                            // the storage path built from the user value, "sinifim", the child key
                            // and the image code supplies a URI asynchronously, so the photo may
                            // appear after onStudentsLoaded runs.
                            if (OturmaPlaniActivity.getUtils(this.activity).fileExists(this.activity, imageCode)) {
                                imageView.setImageURI(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + imageCode + ".jpg")));
                            } else {
                                OturmaPlaniActivity.getStorageRef(this.activity).b(OturmaPlaniActivity.getUser(this.activity).s().toString()).b("sinifim").b(String.valueOf(i)).b(imageCode).i().addOnSuccessListener(new ImageUriListener(this, imageView, imageCode, i, resources)).addOnFailureListener(new SeatImageFailureListener(this, imageView, resources));
                            }
                        } else {
                            imageView.setImageDrawable(resources.getDrawable(R.drawable.seatdefault));
                        }
                    }
                }
            }
            OturmaPlaniActivity.getLoadingDialog(this.activity).cancel();
            OturmaPlaniActivity.onStudentsLoaded(this.activity);
            return;
        }
        // When c() is false, hasStudents is set to 0 and onStudentsLoaded is not called.
        OturmaPlaniActivity.getLoadingDialog(this.activity).cancel();
        OturmaPlaniActivity.setHasStudents(this.activity, 0);
    }

    final OturmaPlaniActivity activity;
    final int layoutType;
}
