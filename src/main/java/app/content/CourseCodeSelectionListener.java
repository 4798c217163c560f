/*
 * Applies the same placeholder and lookup handling as the course-code spinner listener. It reaches
 * the adapter through spinnerListener's radioListener and passes results to
 * CourseCodeSelectionValueListener, which writes selectedValue and selectedName and closes the
 * processing dialog.
 */
package app.content;

import android.view.View;
import android.widget.AdapterView;

class CourseCodeSelectionListener implements AdapterView.OnItemSelectedListener {
    final SpinnerLoadListener spinnerListener;

    CourseCodeSelectionListener(SpinnerLoadListener spinnerLoadListener) {
        spinnerListener = spinnerLoadListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // on selecting a spinner item
        final Object selectedItem = parent.getItemAtPosition(pos);
        // Matches only the exact placeholder text; choosing it starts no lookup and leaves the
        // processing dialog as it is.
        if (selectedItem.toString().equals("Seçiniz...")) {
            spinnerListener.radioListener.itemListener.adapter.selectedValue = "";
            spinnerListener.radioListener.itemListener.adapter.selectedName = "";
        } else {
            if (spinnerListener.radioListener.itemListener.adapter.processingDialog.isShowing())
                spinnerListener.radioListener.itemListener.adapter.processingDialog.dismiss();
            spinnerListener.radioListener.itemListener.adapter.processingDialog.show();
            // Kept as a final local so the value listener can report the chosen text as
            // selectedName.
            final String tmpVal = selectedItem.toString();
            spinnerListener.radioListener.itemListener.adapter.courseCodesRef.h(tmpVal).b(new CourseCodeSelectionValueListener(this, tmpVal));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
