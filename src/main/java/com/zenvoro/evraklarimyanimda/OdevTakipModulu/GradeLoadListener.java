/*
 * Handles the grade read for one student of the class being loaded. It counts the arrival, builds
 * a StudentRow whose four counters default to "0" when missing, and adds it to the list shared by
 * every read of the same load. The arrival that makes the count equal the number of matching
 * students appends the placeholder row, installs a new model and adapter in the activity, and
 * shows or hides the controls. Rows keep arrival order, not student order.
 */
package com.zenvoro.evraklarimyanimda.OdevTakipModulu;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.tracking.TrackingSource;
import app.tracking.StudentRow;
import app.tracking.StudentTrackingAdapter;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import android.view.View;

import java.util.ArrayList;

class GradeLoadListener implements ValueEventListener {
    final StudentLoadListener listener;
    final int position;
    final String studentNo;
    final String firstName;
    final String lastName;
    final String imageCode;
    /**
     * Owned by the StudentLoadListener call that created this listener, and shared by all grade
     * listeners of that load.
     */
    final ArrayList rows;

    GradeLoadListener(StudentLoadListener l1, int i, String s, String s1, String s2, String s3, ArrayList list) {
        listener = l1;
        position = i;
        studentNo = s;
        firstName = s1;
        lastName = s2;
        imageCode = s3;
        rows = list;
    }

    /**
     * A read that ends in this callback is counted without adding a row, so the list is still
     * installed once every read of the load has finished.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        NotGirisiActivity.setLoadedCount(listener.activity, NotGirisiActivity.getLoadedCount(listener.activity) + 1);
        installIfComplete();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Counted before the row is built, so the last arrival sees the full count at the check
        // below.
        NotGirisiActivity.setLoadedCount(listener.activity, NotGirisiActivity.getLoadedCount(listener.activity) + 1);
        String s;
        String s1;
        String s2;
        String s3;
        if (dataSnapshot.c()) {
            if (dataSnapshot.child("arti").h() != null) {
                s = (String) dataSnapshot.child("arti").h();
            } else {
                s = "0";
            }

            if (dataSnapshot.child("eksi").h() != null) {
                s1 = (String) dataSnapshot.child("eksi").h();
            } else {
                s1 = "0";
            }

            if (dataSnapshot.child("yarim").h() != null) {
                s2 = (String) dataSnapshot.child("yarim").h();
            } else {
                s2 = "0";
            }

            if (dataSnapshot.child("bos").h() != null) {
                s3 = (String) dataSnapshot.child("bos").h();
            } else {
                s3 = "0";
            }

        } else {
            s1 = "0";
            s2 = "0";
            s3 = "0";
            s = "0";
        }
        // Any arrived row marks the load as having visible students.
        NotGirisiActivity.setVisibleCount(listener.activity, 1);
        StudentRow row = new StudentRow();
        // position is the student's key in the class list. It is also the key under the lesson in
        // notlarref and gives rowType its parity.
        row.rowType = position % 2;
        row.studentNo = studentNo;
        row.fullName = firstName + " " + lastName;
        row.lessonKey = listener.lessonKey;
        row.index = position;
        row.arti = s;
        row.eksi = s1;
        row.imageCode = imageCode;
        row.icon = null;
        row.yarim = s2;
        row.bos = s3;
        row.classKey = listener.selectedField;
        row.studentFlag = 1;
        rows.add(row);
        installIfComplete();
    }

    private void installIfComplete() {
        // the list is shown once the grade reads of every student of the class have finished
        if (NotGirisiActivity.getLoadedCount(listener.activity) == NotGirisiActivity.getLoadedStudentCount(listener.activity)) {
            StudentRow row2 = new StudentRow();
            row2.rowType = 3;
            row2.studentNo = "yok";
            row2.fullName = "";
            row2.index = 0;
            row2.lessonKey = "";
            row2.imageCode = "";
            row2.icon = listener.resources.getDrawable(R.drawable.adult_bold_btn_flat_green_light_100);
            row2.arti = "";
            row2.eksi = "";
            row2.yarim = "";
            row2.bos = "";
            row2.classKey = "";
            row2.studentFlag = 0;
            rows.add(row2);
            NotGirisiActivity.setGradeModel(listener.activity, new TrackingSource(rows));
            StudentTrackingAdapter adapter2 = new StudentTrackingAdapter(listener.activity, NotGirisiActivity.getGradeModel(listener.activity));
            NotGirisiActivity.getStudentList(listener.activity).setAdapter(adapter2);
            // Resets the sort mode so the next tap on the sort icon sorts ascending.
            NotGirisiActivity.setSortMode(listener.activity, 0);
            NotGirisiActivity.getSortIcon(listener.activity).setImageResource(R.drawable.siralama_ikon);
            if (NotGirisiActivity.getVisibleCount(listener.activity) == 0) {
                NotGirisiActivity.getActionLayout(listener.activity).setVisibility(View.GONE);
                NotGirisiActivity.getActionLayout(listener.activity).setEnabled(false);
                NotGirisiActivity.getSortContainer(listener.activity).setVisibility(View.GONE);
                NotGirisiActivity.getSortIcon(listener.activity).setVisibility(View.GONE);
            } else {
                NotGirisiActivity.getActionLayout(listener.activity).setVisibility(View.VISIBLE);
                NotGirisiActivity.getActionLayout(listener.activity).setEnabled(true);
                NotGirisiActivity.getSortContainer(listener.activity).setVisibility(View.VISIBLE);
                NotGirisiActivity.getSortIcon(listener.activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
