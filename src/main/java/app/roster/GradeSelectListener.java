/*
 * Keeps adapter.grade in the coded form used inside class info, so ConfirmUpdateListener can join
 * it into "place,grade,section" without conversion.
 */
package app.roster;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for grade selection inside the student detail dialog.
 * Maps "Anasınıfı" to "0" and "Özel Eğitim" to "13".
 */
class GradeSelectListener implements AdapterView.OnItemSelectedListener {

    final StudentDialogClickListener outer;

    GradeSelectListener(StudentDialogClickListener owner) {
        this.outer = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        final Object listItem;
        listItem = adapterView.getItemAtPosition(i);

        if ("Anasınıfı".equals(listItem.toString())) {
            outer.adapter.grade = "0";
        } else if ("Özel Eğitim".equals(listItem.toString())) {
            outer.adapter.grade = "13";
        } else {

            // Numeric entries pass through unchanged, and so does the "Seçiniz..." placeholder,
            // which SaveClickListener rejects on save.
            outer.adapter.grade = listItem.toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
