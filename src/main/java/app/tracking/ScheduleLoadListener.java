/*
 * Second step of the report chain. It sets the adapter's weeklyHours from the snapshot, then
 * passes a WeeklyRowsListener to scheduleRef.b.
 */
package app.tracking;

import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

final class ScheduleLoadListener implements ValueEventListener {
    final ReportConfirmListener confirmListener;

    ScheduleLoadListener(ReportConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.c()) {
            if (dataSnapshot.b("haftalikderssaati").h() != null) {
                String str = (String) dataSnapshot.b("haftalikderssaati").h();
                // Integer.valueOf throws NumberFormatException for a non-numeric string. A null
                // value takes the default of 8 instead.
                confirmListener.clickListener.adapter.weeklyHours = Integer.valueOf(str);
            } else {
                confirmListener.clickListener.adapter.weeklyHours = 8;
            }

            confirmListener.clickListener.adapter.scheduleRef.b(new WeeklyRowsListener(this));
        } else {
            // When c() is false the chain stops here: the progress dialog is dismissed and no
            // report is made.
            confirmListener.clickListener.adapter.progressDialog.dismiss();
        }

    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        confirmListener.clickListener.adapter.progressDialog.dismiss();
    }
}
