/*
 * Answers the class lookup started by ClassSelectListener. When the check on the child named by
 * the chosen class label passes, that child's string becomes the shared plan title and
 * CourseKeysCallback loads the course entries. Otherwise the course spinner is filled straight
 * from the shared list and wired to SectionSelectListener.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;

class CourseLoadCallback implements ValueEventListener {
    final ClassSelectListener classSelectListener;

    CourseLoadCallback(ClassSelectListener classSelectListener) {
        this.classSelectListener = classSelectListener;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        // The chain stops on a cancelled read, so only the dialog is closed; the course spinner
        // keeps its earlier adapter and enabled state.
        AnnualPlanAdapter.getProcessDialog(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.b(AnnualPlanAdapter.getClassLabel(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter)).c()) {
            String title = (String) dataSnapshot.b(AnnualPlanAdapter.getClassLabel(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter)).h();
            // The plan title set here is the prefix CourseKeysCallback uses when composing lookup
            // keys.
            AnnualPlanAdapter.setPlanTitle(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, title);
            AnnualPlanAdapter.getClassRef(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).b(new CourseKeysCallback(this));
            return;
        }
        // When there is no entry for this class, the title is cleared and the spinner gets the
        // shared list, which ClassSelectListener reset to the placeholder alone just before this
        // load, shown with the platform's simple list row layout.
        AnnualPlanAdapter.setPlanTitle(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, "");
        ArrayAdapter arrayAdapter = new ArrayAdapter(AnnualPlanAdapter.getContext(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), android.R.layout.simple_list_item_1, AnnualPlanAdapter.getAchievementNames(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter));
        this.classSelectListener.spinnerLoadCallback.courseSpinner.setAdapter(arrayAdapter);
        this.classSelectListener.spinnerLoadCallback.courseSpinner.setEnabled(true);
        AnnualPlanAdapter.getProcessDialog(this.classSelectListener.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
        this.classSelectListener.spinnerLoadCallback.courseSpinner.setOnItemSelectedListener(new SectionSelectListener(this));
    }
}
