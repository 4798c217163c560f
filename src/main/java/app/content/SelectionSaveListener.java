/*
 * Receives the database reply to the read that SpinnerItemSelectedListener starts for a picked
 * item, and records the outcome on the adapter. When snapshot.c() is true, h() cast to String
 * becomes the selected value and the stored name becomes the selected name. Otherwise, and in
 * onCancelled, both are reset to empty strings. The processing dialog shown before the read is
 * dismissed on every path.
 */
package app.content;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class SelectionSaveListener implements ValueEventListener {
    final SpinnerItemSelectedListener spinnerItemSelectedListener;
    /**
     * The spinner text that served as the lookup key, saved as the selected name only in the
     * snapshot.c() branch.
     */
    final String name;

    SelectionSaveListener(SpinnerItemSelectedListener spinnerItemSelectedListener, String name) {
        this.spinnerItemSelectedListener = spinnerItemSelectedListener;
        this.name = name;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (snapshot.c()) {
            // The cast needs h() to return a String or null.
            String selectionValue = (String) snapshot.h();
            CourseFileAdapter.setSelectedValue(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter, selectionValue);
            CourseFileAdapter.setSelectedName(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter, name);
        }
        else {
            CourseFileAdapter.setSelectedValue(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter, "");
            CourseFileAdapter.setSelectedName(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter, "");
        }
        // Dismissed on both branches; onCancelled also clears both fields and dismisses it.
        CourseFileAdapter.getProcessingDialog(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter).dismiss();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read leaves the same empty selection as the else branch, so callers see one
        // cleared state for both.
        CourseFileAdapter.setSelectedValue(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter, "");
        CourseFileAdapter.setSelectedName(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter, "");
        CourseFileAdapter.getProcessingDialog(this.spinnerItemSelectedListener.spinnerLoadListener.itemFormClickListener.adapter).dismiss();
    }
}
