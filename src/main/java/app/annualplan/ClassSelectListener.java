/*
 * Reacts to a pick in the class spinner and starts the course load chain. Each real selection
 * resets the shared course list in the adapter to the placeholder, shows the shared progress
 * dialog and hands off to CourseLoadCallback, whose follow-up callbacks fill and re-enable the
 * course spinner.
 */
package app.annualplan;

import android.view.View;
import android.widget.AdapterView;

class ClassSelectListener implements AdapterView.OnItemSelectedListener {
    final SpinnerLoadCallback spinnerLoadCallback;

    ClassSelectListener(SpinnerLoadCallback spinnerLoadCallback) {
        this.spinnerLoadCallback = spinnerLoadCallback;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Object item = adapterView.getItemAtPosition(i);
        // The placeholder entry means no class is chosen, so the plan title is cleared and the
        // course spinner is reset to its first row and locked until a real class is picked.
        if (item.toString().equals("Seçiniz...")) {
            AnnualPlanAdapter.setPlanTitle(this.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, "");
            this.spinnerLoadCallback.courseSpinner.setSelection(0);
            this.spinnerLoadCallback.courseSpinner.setEnabled(false);
            return;
        }
        AnnualPlanAdapter.setClassLabel(this.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter, item.toString());
        // Clearing and then re-adding the placeholder keeps it at index 0, so later callbacks
        // append course entries after it.
        AnnualPlanAdapter.getAchievementNames(this.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).clear();
        AnnualPlanAdapter.getAchievementNames(this.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).add("Seçiniz...");
        // If the dialog is already showing it stays up, so the load below always runs with a
        // progress indicator.
        if (!AnnualPlanAdapter.getProcessDialog(this.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).isShowing()) {
            AnnualPlanAdapter.getProcessDialog(this.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).show();
        }
        // CourseLoadCallback keeps this listener so later callbacks reach the same spinners and
        // adapter through it.
        AnnualPlanAdapter.getCodeRef(this.spinnerLoadCallback.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).b(new CourseLoadCallback(this));
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
