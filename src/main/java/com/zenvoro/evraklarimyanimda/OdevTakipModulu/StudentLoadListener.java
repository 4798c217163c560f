/*
 * Handles the sinifreff snapshot for loadStudents and starts one grade read for each student of
 * the chosen class. Students under keys "1" up to the child count match when goster is "1" and
 * sinifi equals selectedField. A first pass only counts the matches into loadedStudentCount, which
 * GradeLoadListener needs as its target before any read can finish. The second pass starts the
 * reads, each with a GradeLoadListener sharing one row list. The progress dialog closes as soon as
 * the reads are started, before any result arrives.
 */
package com.zenvoro.evraklarimyanimda.OdevTakipModulu;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.tracking.StudentRow;

import com.google.firebase.database.DataSnapshot;

import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class StudentLoadListener implements ValueEventListener {
    final NotGirisiActivity activity;
    final String selectedField;
    /**
     * The dersKodu found under derskodu for the chosen field. It is used as the child key of
     * notlarref for every grade read.
     */
    final String lessonKey;
    /**
     * Used by GradeLoadListener to fetch the placeholder row's icon.
     */
    final Resources resources;

    StudentLoadListener(NotGirisiActivity activity, String selectedField, String lessonKey, Resources resources) {
        this.activity = activity;
        this.selectedField = selectedField;
        this.lessonKey = lessonKey;
        this.resources = resources;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A NullPointerException is caught and ends
        // the method at that point. Later steps, including dismissing the progress dialog, are
        // then skipped.
        try {
            // Both flags start at 0 for each load. The second pass sets activeStudentCount to 1 at
            // its first matching student.
            NotGirisiActivity.setVisibleCount(activity, 0);
            NotGirisiActivity.setActiveStudentCount(activity, 0);
            int i;
            if (dataSnapshot.c()) {
                int count = (int) dataSnapshot.getChildrenCount();
                String ogrenciadi;
                String ogrencisoyadi;
                String ogredaresi;
                String ogrenciresimkodu;

                ArrayList<StudentRow> participantList = new ArrayList<StudentRow>();
                participantList.clear();

                // first pass counts the active students of the selected class
                NotGirisiActivity.setLoadedStudentCount(activity, 0);
                for (i = 1; i <= count; i = i + 1) {
                    ogrenciadi = (String) dataSnapshot.child(String.valueOf(i)).child("adi").h();
                    ogrencisoyadi = (String) dataSnapshot.child(String.valueOf(i)).child("soyadi").h();
                    ogredaresi = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciNo").h();
                    String SttudentShowing = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();

                    if ("1".equals(SttudentShowing)) {
                        if (dataSnapshot.child(String.valueOf(i)).child("sinifi").h() != null) {
                            String sinifi = (String) dataSnapshot.child(String.valueOf(i)).child("sinifi").h();
                            final boolean kontrol = selectedField.equals(sinifi);
                            if (kontrol) {
                                NotGirisiActivity.setLoadedStudentCount(activity, NotGirisiActivity.getLoadedStudentCount(activity) + 1);
                            }
                        }
                    }
                }
                // second pass loads the grades of those students
                NotGirisiActivity.setLoadedCount(activity, 0);
                for (i = 1; i <= count; i = i + 1) {
                    ogrenciadi = (String) dataSnapshot.child(String.valueOf(i)).child("adi").h();
                    ogrencisoyadi = (String) dataSnapshot.child(String.valueOf(i)).child("soyadi").h();
                    ogredaresi = (String) dataSnapshot.child(String.valueOf(i)).child("ogrenciNo").h();
                    ogrenciresimkodu = (String) dataSnapshot.child(String.valueOf(i)).child("resimKodu").h();

                    String SttudentShowing = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();

                    if ("1".equals(SttudentShowing)) {
                        if (dataSnapshot.child(String.valueOf(i)).child("sinifi").h() != null) {
                            String sinifi = (String) dataSnapshot.child(String.valueOf(i)).child("sinifi").h();
                            final boolean kontrol = selectedField.equals(sinifi);
                            if (kontrol) {
                                NotGirisiActivity.setActiveStudentCount(activity, 1);
                                // The read targets the lesson key and then the student's key i.
                                // The GradeLoadListener carries i as the row position and index.
                                NotGirisiActivity.getGradesRef(activity).child(lessonKey).child(String.valueOf(i)).b(new GradeLoadListener(this, i, ogredaresi, ogrenciadi, ogrencisoyadi, ogrenciresimkodu, participantList));
                            }
                        }
                    }
                }
                // Dismissed while the grade reads are still pending. The list appears later from
                // the last GradeLoadListener.
                NotGirisiActivity.getProgressDialog(activity).dismiss();
                // With no matching student, the action buttons stay hidden but the sort container
                // is shown, so the selection dialog can be reopened from it.
                if (NotGirisiActivity.getActiveStudentCount(activity) == 0) {
                    NotGirisiActivity.getActionLayout(activity).setVisibility(View.GONE);
                    NotGirisiActivity.getActionLayout(activity).setEnabled(false);

                    NotGirisiActivity.getSortContainer(activity).setVisibility(View.VISIBLE);
                    NotGirisiActivity.getSortIcon(activity).setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Sınıf Listenizde Aktif Öğrenci Bulunamadı!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // When c() is false on the snapshot, the toast reports no registered students and
                // the controls are set as for a class without matches.
                Toast.makeText(activity, "Sınıf Listenizde Kayıtlı Öğrenci Bulunamadı!", Toast.LENGTH_SHORT).show();

                NotGirisiActivity.getProgressDialog(activity).dismiss();
                NotGirisiActivity.getActionLayout(activity).setVisibility(View.GONE);
                NotGirisiActivity.getActionLayout(activity).setEnabled(false);

                NotGirisiActivity.getSortContainer(activity).setVisibility(View.VISIBLE);
                NotGirisiActivity.getSortIcon(activity).setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
        }
    }
}
