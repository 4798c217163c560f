package app.tracking;

import Y3.h_2;

import com.google.firebase.database.DataSnapshot;

/**
 * Reads the daily lesson-hour count, defaulting to 8, then loads the weekly schedule. A missing
 * record or a read error closes the progress dialog.
 */
final class ScheduleLoadListener implements h_2 {
    final ReportConfirmListener confirmListener;

    ScheduleLoadListener(ReportConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void b(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            if (dataSnapshot.b("haftalikderssaati").h() != null) {
                String str = (String) dataSnapshot.b("haftalikderssaati").h();
                confirmListener.clickListener.adapter.weeklyHours = Integer.valueOf(str);
            } else {
                confirmListener.clickListener.adapter.weeklyHours = 8;
            }

            confirmListener.clickListener.adapter.scheduleRef.b(new WeeklyRowsListener(this));
        } else {
            confirmListener.clickListener.adapter.progressDialog.dismiss();
        }

    }

    @Override
    public void a(Y3.a_2 databaseError) {
        confirmListener.clickListener.adapter.progressDialog.dismiss();
    }
}
