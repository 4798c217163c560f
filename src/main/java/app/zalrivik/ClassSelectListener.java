package app.zalrivik;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles class selection: resets the achievement list to its placeholder, then starts the course
 * load.
 */
class ClassSelectListener implements AdapterView.OnItemSelectedListener {
    final SpinnerLoadCallback spinnerLoadCallback;

    ClassSelectListener(SpinnerLoadCallback spinnerLoadCallback) {
        this.spinnerLoadCallback = spinnerLoadCallback;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        Object item = adapterView.getItemAtPosition(i);
        if (item.toString().equals("Seçiniz...")) {
            // Choosing the placeholder clears the title and locks the course spinner instead of
            // loading.
            ZalriVikAdapter.setPlanTitle(this.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter, "");
            this.spinnerLoadCallback.courseSpinner.setSelection(0);
            this.spinnerLoadCallback.courseSpinner.setEnabled(false);
            return;
        }
        ZalriVikAdapter.setClassLabel(this.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter, item.toString());
        // Clearing before the placeholder is added keeps "Seçiniz..." at index 0 in every rebuild.
        ZalriVikAdapter.getAchievementNames(this.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).clear();
        ZalriVikAdapter.getAchievementNames(this.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).add("Seçiniz...");
        // If the dialog is already showing it stays up, so the load below always runs with a
        // progress indicator.
        if (!ZalriVikAdapter.getProcessDialog(this.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).isShowing()) {
            ZalriVikAdapter.getProcessDialog(this.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).show();
        }
        ZalriVikAdapter.getCodeRef(this.spinnerLoadCallback.editZalriVikListener.planItemClickListener.zalriVikAdapter).b(new CourseLoadCallback(this));
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
