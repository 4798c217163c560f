package app.content;

import Y3.a_2;
import Y3.h_2;

import com.google.firebase.database.DataSnapshot;

/**
 * Stores the looked-up value together with its code name. When the code has no entry, both fields
 * are cleared so they never go stale.
 */
class CourseCodeValueListener implements h_2 {
    final CourseCodeItemSelectedListener selectedListener; final String value;

    CourseCodeValueListener(CourseCodeItemSelectedListener courseCodeItemSelectedListener, String string) {
        selectedListener = courseCodeItemSelectedListener;
        value = string;
    }

    /**
     * The error callback does not dismiss the processing dialog, so a failed lookup leaves it
     * showing.
     */
    @Override
    public void a(a_2 error) {
    }

    @Override
    public void b(DataSnapshot data) {
        if (data.c()) {
            String act_val = (String) data.h();
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedValue = act_val;
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedName = value;
        } else {
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedValue = "";
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedName = "";
        }

        this.selectedListener.loader.radioListener.itemListener.adapter.processingDialog.dismiss();
    }
}
