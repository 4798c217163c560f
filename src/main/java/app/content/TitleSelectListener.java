/*
 * Handles picks in the spinner filled by TitleLoadListener. The placeholder clears the adapter's
 * section code and name. Any other entry opens the loading dialog and looks up the chosen text
 * through the reference from getSectionCodesRef, and TitleValueListener stores the answer.
 */
package app.content;

import android.view.View;
import android.widget.AdapterView;

class TitleSelectListener implements AdapterView.OnItemSelectedListener {
    final TitleLoadListener titleLoadListener;

    TitleSelectListener(TitleLoadListener titleLoadListener) {
        this.titleLoadListener = titleLoadListener;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Object itemAtPosition = adapterView.getItemAtPosition(i);
        // Clearing here makes UpdateClickListener refuse the update until a real entry is chosen,
        // since it checks for an empty section code.
        if (itemAtPosition.toString().equals("Seçiniz...")) {
            CourseFileAdapter.setSectionCode(this.titleLoadListener.radioListener.formListener.adapter, "");
            CourseFileAdapter.setSectionName(this.titleLoadListener.radioListener.formListener.adapter, "");
            return;
        }
        if (CourseFileAdapter.getLoadingDialog(this.titleLoadListener.radioListener.formListener.adapter).isShowing()) {
            CourseFileAdapter.getLoadingDialog(this.titleLoadListener.radioListener.formListener.adapter).dismiss();
        }
        CourseFileAdapter.getLoadingDialog(this.titleLoadListener.radioListener.formListener.adapter).show();
        String obj = itemAtPosition.toString();
        CourseFileAdapter.getSectionCodesRef(this.titleLoadListener.radioListener.formListener.adapter).h(obj).b(new TitleValueListener(this, obj));
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
