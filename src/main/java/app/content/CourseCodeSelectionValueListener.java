/*
 * Completes a lookup started by CourseCodeSelectionListener. When c() is true, the adapter's
 * selectedValue comes from h() and selectedName becomes the chosen text; otherwise both are
 * cleared. Both callbacks close the processing dialog.
 */
package app.content;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

class CourseCodeSelectionValueListener implements ValueEventListener {
    final CourseCodeSelectionListener selectedListener; final String value;

    CourseCodeSelectionValueListener(CourseCodeSelectionListener courseCodeSelectionListener, String string) {
        selectedListener = courseCodeSelectionListener;
        value = string;
    }

    /**
     * The error callback dismisses the processing dialog, so a failed lookup does not leave it
     * showing.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        // An error leaves selectedValue and selectedName unchanged and only closes the dialog.
        this.selectedListener.spinnerListener.radioListener.itemListener.adapter.processingDialog.dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        if (data.c()) {
            String act_val = (String) data.h();
            this.selectedListener.spinnerListener.radioListener.itemListener.adapter.selectedValue = act_val;
            this.selectedListener.spinnerListener.radioListener.itemListener.adapter.selectedName = value;
        } else {
            this.selectedListener.spinnerListener.radioListener.itemListener.adapter.selectedValue = "";
            this.selectedListener.spinnerListener.radioListener.itemListener.adapter.selectedName = "";
        }

        // Runs after either branch, so the dialog shown before the lookup does not stay open.
        this.selectedListener.spinnerListener.radioListener.itemListener.adapter.processingDialog.dismiss();
    }
}
