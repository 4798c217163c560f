/*
 * Handles spinner selection. The placeholder entry clears the adapter's selected value and name.
 * Any other item shows the processing dialog and passes a SelectionSaveListener to b() on the
 * child that h() returns from getCourseCodesRef, keyed by the item's text. That listener fills in
 * the selection and dismisses the dialog.
 */
package app.content;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SectionSpinnerLoadListener spinnerLoadListener;

    SpinnerItemSelectedListener(SectionSpinnerLoadListener spinnerLoadListener) {
        this.spinnerLoadListener = spinnerLoadListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object selectedItem = parent.getItemAtPosition(position);
        // Returning early for the placeholder skips the lookup, so the processing dialog is never
        // shown for it.
        if (selectedItem.toString().equals("Seçiniz...")) {
            CourseFileAdapter.setSelectedValue(this.spinnerLoadListener.itemFormClickListener.adapter, "");
            CourseFileAdapter.setSelectedName(this.spinnerLoadListener.itemFormClickListener.adapter, "");
            return;
        }
        // A dialog still showing from an earlier selection is dismissed before show() is called
        // again.
        if (CourseFileAdapter.getProcessingDialog(this.spinnerLoadListener.itemFormClickListener.adapter).isShowing()) {
            CourseFileAdapter.getProcessingDialog(this.spinnerLoadListener.itemFormClickListener.adapter).dismiss();
        }
        CourseFileAdapter.getProcessingDialog(this.spinnerLoadListener.itemFormClickListener.adapter).show();
        // For example, picking an item whose text is ABC101 uses ABC101 both as the key given to
        // h() and as the name SelectionSaveListener stores.
        String selectionKey = selectedItem.toString();
        CourseFileAdapter.getCourseCodesRef(this.spinnerLoadListener.itemFormClickListener.adapter).h(selectionKey)
                .b(new SelectionSaveListener(this, selectionKey));
    }

    /**
     * Empty, so when nothing is selected the previous selected value and name stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
