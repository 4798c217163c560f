package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;
import com.zenvoro.evraklarimyanimda.R;

/**
 * Handles one lookup of a composed course key and rebuilds the course spinner from the shared list
 * of course names. CourseKeysCallback creates up to ten of these per course entry, so many
 * instances run for one class selection. Each adds its course at most once, then replaces the
 * spinner adapter, enables the spinner, dismisses the progress dialog and attaches a fresh
 * CourseSelectListener. The spinner therefore shows the list as of whichever callback ran last.
 */
class CourseEntryCallback implements ValueEventListener {
    /**
     * Full entry text from CourseKeysCallback, stored unchanged as the spinner label.
     */
    final String courseValue;
    final CourseKeysCallback courseKeysCallback;
    /**
     * Key of the form title, first entry field, suffix, built by CourseKeysCallback, for example
     * "T,Fen,3".
     */
    final String entryKey;

    CourseEntryCallback(CourseKeysCallback courseKeysCallback, String entryKey, String courseValue) {
        this.courseKeysCallback = courseKeysCallback;
        this.entryKey = entryKey;
        this.courseValue = courseValue;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        // On a cancelled read the spinner is still rebuilt and enabled from whatever the shared
        // list holds so far, so this branch too leaves it usable and closes the dialog.
        ArrayAdapter arrayAdapter = new ArrayAdapter(AnnualPlanAdapter.getContext(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), R.layout.spinner_item, R.id.view_499, AnnualPlanAdapter.getAchievementNames(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.courseSpinner.setAdapter(arrayAdapter);
        this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.courseSpinner.setEnabled(true);
        AnnualPlanAdapter.getProcessDialog(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The indexOf test keeps duplicates out, because several of the ten keys for one entry can
        // match: with the list [placeholder, "Fen,5"], a second match for "Fen,5" finds index 1
        // and adds nothing.
        if (dataSnapshot.b(this.entryKey).c() && AnnualPlanAdapter.getAchievementNames(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).indexOf(this.courseValue) == -1) {
            AnnualPlanAdapter.getAchievementNames(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).add(this.courseValue);
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(AnnualPlanAdapter.getContext(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), R.layout.spinner_item, R.id.view_499, AnnualPlanAdapter.getAchievementNames(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.courseSpinner.setAdapter(arrayAdapter);
        this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.courseSpinner.setEnabled(true);
        AnnualPlanAdapter.getProcessDialog(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        // Preselects the row equal to the plan item's class level followed by ",Sınıf"; the
        // listener is attached right after this call.
        this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.courseSpinner.setSelection(AnnualPlanAdapter.getAchievementNames(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).indexOf(this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.planItem.getClassLevel() + ",Sınıf"));
        this.courseKeysCallback.courseLoadCallback.classSelectListener.spinnerLoadCallback.courseSpinner.setOnItemSelectedListener(new CourseSelectListener(this));
    }
}
