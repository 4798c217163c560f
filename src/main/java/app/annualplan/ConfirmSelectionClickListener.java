/*
 * Send-button handler of the multi-workplace dialog: it exports the plan for the workplace whose
 * button was last chosen, passing the trimmed reference text. It then closes both the workplace
 * dialog and the first dialog held by PlanLoadClickListener.
 */
package app.annualplan;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

class ConfirmSelectionClickListener implements View.OnClickListener {

    final ClassesLoadListener classesLoad;
    final EditText input;
    /**
     * Workplace names in the same order as the radio buttons that show them, shared with
     * ClassesLoadListener.
     */
    final ArrayList keys;
    final Dialog dialog;


    ConfirmSelectionClickListener(ClassesLoadListener classesLoad, EditText input, ArrayList keys, Dialog dialog) {

        this.classesLoad = classesLoad;
        this.input = input;
        this.keys = keys;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        String referenceWord = input.getText().toString().trim();

        // Index 1, 2 and 3 pick list positions 0, 1 and 2, and any other value takes position 3.
        // The index is 1 unless SelectionChangeListener changed it, and it becomes 4 only when the
        // fourth button is checked, which is shown only for four or more entries.
        if (AnnualPlanAdapter.getWeekIndex(classesLoad.planLoadClick.planItemClick.adapter) == 1) {

            AnnualPlanAdapter.exportPlan(
                    classesLoad.planLoadClick.planItemClick.adapter,
                    classesLoad.planLoadClick.planItemClick.planRecord,
                    (String) keys.get(0),
                    referenceWord
            );

        } else if (AnnualPlanAdapter.getWeekIndex(classesLoad.planLoadClick.planItemClick.adapter) == 2) {

            AnnualPlanAdapter.exportPlan(
                    classesLoad.planLoadClick.planItemClick.adapter,
                    classesLoad.planLoadClick.planItemClick.planRecord,
                    (String) keys.get(1),
                    referenceWord
            );

        } else if (AnnualPlanAdapter.getWeekIndex(classesLoad.planLoadClick.planItemClick.adapter) == 3) {

            AnnualPlanAdapter.exportPlan(
                    classesLoad.planLoadClick.planItemClick.adapter,
                    classesLoad.planLoadClick.planItemClick.planRecord,
                    (String) keys.get(2),
                    referenceWord
            );

        } else {

            AnnualPlanAdapter.exportPlan(
                    classesLoad.planLoadClick.planItemClick.adapter, classesLoad.planLoadClick.planItemClick.planRecord,
                    (String) keys.get(3),
                    referenceWord
            );
        }

        dialog.dismiss();
        classesLoad.planLoadClick.dialog.dismiss();
    }
}
