package app.zalrivik;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;

/**
 * Looks up the plan title for the chosen class; with a title it loads courses, without one it
 * shows the list as it stands.
 */
class CourseLoadCallback implements ValueEventListener {
    final ClassSelectListener classSelectListener;

    CourseLoadCallback(ClassSelectListener classSelectListener) {
        this.classSelectListener = classSelectListener;
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onCancelled(DatabaseError databaseError) {
        ZalriVikAdapter.getProcessDialog(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).dismiss();
    }

    @Override // com.google.firebase.database.ValueEventListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The class label is used as a child key, so it must be a valid key string.
        if (dataSnapshot.b(ZalriVikAdapter.getClassLabel(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter)).c()) {
            String title = (String) dataSnapshot.b(ZalriVikAdapter.getClassLabel(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter)).h();
            ZalriVikAdapter.setPlanTitle(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter, title);
            // The progress dialog stays open; CourseEntryCallback or onCancelled dismisses it.
            ZalriVikAdapter.getClassRef(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).b(new CourseKeysCallback(this));
            return;
        }
        ZalriVikAdapter.setPlanTitle(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter, "");
        // With no title the list holds only the "Seçiniz..." placeholder added in
        // ClassSelectListener.
        ArrayAdapter arrayAdapter = new ArrayAdapter(ZalriVikAdapter.getContext(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter), android.R.layout.simple_list_item_1, ZalriVikAdapter.getAchievementNames(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter));
        this.classSelectListener.spinnerLoadCallback.courseSpinner.setAdapter(arrayAdapter);
        this.classSelectListener.spinnerLoadCallback.courseSpinner.setEnabled(true);
        ZalriVikAdapter.getProcessDialog(this.classSelectListener.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).dismiss();
        this.classSelectListener.spinnerLoadCallback.courseSpinner.setOnItemSelectedListener(new SectionSelectListener(this));
    }
}
