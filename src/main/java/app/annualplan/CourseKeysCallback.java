/*
 * Expands the class's numbered course entries into key lookups. For each entry i from 1 up to the
 * count read from the snapshot, it splits the entry text on commas and issues ten reads through
 * the unit reference, one per suffix 1 to 10, each answered by its own CourseEntryCallback.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

class CourseKeysCallback implements ValueEventListener {
    final CourseLoadCallback courseLoadCallback;

    CourseKeysCallback(CourseLoadCallback courseLoadCallback) {
        this.courseLoadCallback = courseLoadCallback;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        AnnualPlanAdapter.getProcessDialog(this.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        int intValue = (int) dataSnapshot.e();
        // With no entries nothing further is queried, so the progress dialog is dismissed here.
        if (intValue == 0) {
            AnnualPlanAdapter.getProcessDialog(this.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
            return;
        }
        for (int i = 1; i <= intValue; i++) {
            if (dataSnapshot.b(String.valueOf(i)).c()) {
                String entry = (String) dataSnapshot.b(String.valueOf(i)).h();
                String[] parts = entry.split(",");
                for (int i2 = 1; i2 <= 10; i2++) {
                    // The key joins the plan title, the first comma field and the suffix: title
                    // "T" and entry "Fen,5" give "T,Fen,1" through "T,Fen,10".
                    String key = AnnualPlanAdapter.getPlanTitle(this.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter) + "," + parts[0] + "," + i2;
                    AnnualPlanAdapter.getUnitRef(this.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).b(new CourseEntryCallback(this, key, entry));
                }
            }
        }
    }
}
