/*
 * Handles choices in the course-code spinner filled by CourseCodeSpinnerLoader. The placeholder
 * clears the adapter's selectedValue and selectedName. Any other entry shows the processing dialog
 * and hands a CourseCodeValueListener for that text to courseCodesRef, which fills or clears those
 * fields and closes the dialog.
 */
package app.content;

import android.view.View;
import android.widget.AdapterView;

class CourseCodeItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CourseCodeSpinnerLoader loader;

    CourseCodeItemSelectedListener(CourseCodeSpinnerLoader spinnerLoader) {
        loader = spinnerLoader;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // on selecting a spinner item
        final Object selectedItem = parent.getItemAtPosition(pos);
        if (selectedItem.toString().equals("Seçiniz...")) {
            loader.radioListener.itemListener.adapter.selectedValue = "";
            loader.radioListener.itemListener.adapter.selectedName = "";
        } else {
            // A dialog left showing by an earlier lookup is closed before it is shown again for
            // this one.
            if (loader.radioListener.itemListener.adapter.processingDialog.isShowing())
                loader.radioListener.itemListener.adapter.processingDialog.dismiss();
            loader.radioListener.itemListener.adapter.processingDialog.show();
            final String tmpVal = selectedItem.toString();
            loader.radioListener.itemListener.adapter.courseCodesRef
                    .h(tmpVal).b(new CourseCodeValueListener(this, tmpVal));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
