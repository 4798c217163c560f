/*
 * Send-button handler of the dialog without workplace choices: it exports the plan with an empty
 * workplace and the trimmed reference text. It then closes both its own dialog and the one held by
 * PlanLoadClickListener.
 */
package app.annualplan;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class SubmitClickListener implements View.OnClickListener {

    final ClassesLoadListener classesLoad;
    final EditText input;
    final Dialog dialog;

    SubmitClickListener(ClassesLoadListener classesLoad, EditText input, Dialog dialog) {

        this.classesLoad = classesLoad;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // Because of trimming, a reference of only spaces is passed as an empty string.
        String referenceWord = input.getText().toString().trim();

        AnnualPlanAdapter.exportPlan(
                classesLoad.planLoadClick.planItemClick.adapter, classesLoad.planLoadClick.planItemClick.planRecord,
                "",
                referenceWord
        );

        dialog.dismiss();
        classesLoad.planLoadClick.dialog.dismiss();
    }
}
