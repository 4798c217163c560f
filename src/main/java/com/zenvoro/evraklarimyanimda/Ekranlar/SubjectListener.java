/*
 * Links the subject lookup to the plan lookup. The snapshot's h() value, cast to String, names the
 * child of lessonPlansReference that gets a YearPlanListener. parts and length keep
 * LessonListener's split entry and first-part length for that listener to read.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import com.google.firebase.database.DataSnapshot;

/** Konu bilgisini alir ve ders planini sorgular. */
class SubjectListener implements ValueEventListener {
    final LessonListener outer;
    final String[] parts; final int length;
    SubjectListener(LessonListener o, String[] p, int ldl) { outer = o; parts = p; length = ldl; }
    @Override
    public void onCancelled(DatabaseError databaseError) { outer.outer.progressBar.dismiss(); }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String subjectName = (String)dataSnapshot.h();
        outer.outer.lessonPlansReference.h(String.valueOf(subjectName)).b(new YearPlanListener(this, subjectName));
    }
}
