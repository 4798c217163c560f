/*
 * Fourth step of the report chain, with one instance per category. It turns the category's code
 * snapshot into a score lookup whose ReportBuildListener adds that category's row.
 */
package app.tracking;

import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

final class SubjectLoadListener implements ValueEventListener {
    final WeeklyRowsListener weeklyListener;
    final String subjectName;
    final int subjectIndex;

    SubjectLoadListener(WeeklyRowsListener weeklyListener, String subjectName, int subjectIndex) {
        this.weeklyListener = weeklyListener;
        this.subjectName = subjectName;
        this.subjectIndex = subjectIndex;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // A category with no code node has no scores, so it goes to ReportBuildListener as
        // such and counts as answered for the report.
        if (dataSnapshot.c()) {
            // The String from h() is passed to homeworkRef.h, followed by the entry's year id, the
            // same pair the tracking dialog reads.
            String key = (String) dataSnapshot.h();
            weeklyListener.scheduleListener.confirmListener.clickListener.adapter.homeworkRef.h(key).h(String.valueOf(weeklyListener.scheduleListener.confirmListener.clickListener.item.getYearId()))
                    .b(new ReportBuildListener(this));
        } else {
            new ReportBuildListener(this).onDataChange(dataSnapshot);
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        // A failed code lookup dismisses the progress dialog and adds no row.
        weeklyListener.scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();
    }
}
