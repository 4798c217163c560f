/*
 * Completes a lookup started by CourseCodeItemSelectedListener. It stores the found value and the
 * chosen text in the adapter's selectedValue and selectedName, or clears both, and then closes the
 * processing dialog.
 */
package app.content;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

class CourseCodeValueListener implements ValueEventListener {
    final CourseCodeItemSelectedListener selectedListener; final String value;

    CourseCodeValueListener(CourseCodeItemSelectedListener courseCodeItemSelectedListener, String string) {
        selectedListener = courseCodeItemSelectedListener;
        value = string;
    }

    /**
     * The error callback clears the selection and dismisses the processing dialog, so a failed
     * lookup does not leave it showing.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        this.selectedListener.loader.radioListener.itemListener.adapter.selectedValue = "";
        this.selectedListener.loader.radioListener.itemListener.adapter.selectedName = "";
        this.selectedListener.loader.radioListener.itemListener.adapter.processingDialog.dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        // When c() is true, selectedValue comes from h(), cast to String, and the chosen spinner
        // text becomes selectedName.
        if (data.c()) {
            String act_val = (String) data.h();
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedValue = act_val;
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedName = value;
        } else {
            // Clearing both here matches the placeholder case, so no earlier selection survives a
            // lookup where c() is false.
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedValue = "";
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedName = "";
        }

        // Dismissed after both branches, closing the dialog opened in
        // CourseCodeItemSelectedListener.
        this.selectedListener.loader.radioListener.itemListener.adapter.processingDialog.dismiss();
    }
}
