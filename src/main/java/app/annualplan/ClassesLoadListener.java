/*
 * Turns a read of workplace entries into the export dialog. onDataChange collects the names of
 * entries whose "goster" flag is "1". It then shows either a radio-button dialog offering up to
 * four of them or, when none qualify, a dialog with only a reference field. The chosen button is
 * kept in the adapter through setWeekIndex, which SelectionChangeListener updates and
 * ConfirmSelectionClickListener reads. Those listeners and SubmitClickListener reach the adapter,
 * plan record and first dialog through planLoadClick.
 */
package app.annualplan;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;

import com.zenvoro.evraklarimyanimda.R;

class ClassesLoadListener implements ValueEventListener {

    final PlanLoadClickListener planLoadClick;

    ClassesLoadListener(PlanLoadClickListener planLoadClick) {

        this.planLoadClick = planLoadClick;
    }

    @Override
    public void onCancelled(DatabaseError error) {

        // A cancelled read shows no dialog; the plan is exported at once with an empty workplace
        // and an empty reference.
        AnnualPlanAdapter.exportPlan(
                planLoadClick.planItemClick.adapter, planLoadClick.planItemClick.planRecord,
                "",
                ""
        );

    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

        ArrayList workPlaceList = null;
        workPlaceList = new ArrayList<>();
        workPlaceList.clear();

        if (snapshot.c()) {

            // Children are read by the string keys "1" up to this count, so they are expected to
            // be numbered from 1 with no gaps; a count of 3 reads "1", "2" and "3".
            int maxIndex = (int) snapshot.e();

            for (int i = 1; i <= maxIndex; i++) {

                String workplace = (String) snapshot.b(String.valueOf(i)).b("gorevyeri").h();
                String showEnabled = (String) snapshot.b(String.valueOf(i)).b("goster").h();

                // For flags "1", "0", "1" on children 1 to 3, the list holds the workplaces of
                // children 1 and 3, in that order.
                if (showEnabled.equals("1")) {

                    workPlaceList.add(workplace);
                }
            }

        }

        if (workPlaceList.size() > 0) {

            // Resets the index to the first button before the dialog opens, so confirming without
            // touching the radio group exports for list entry 0 and an index left from an earlier
            // dialog is not reused.
            AnnualPlanAdapter.setWeekIndex(planLoadClick.planItemClick.adapter, 1);

            Dialog secondDialog = new Dialog(AnnualPlanAdapter.getContext(planLoadClick.planItemClick.adapter));
            LayoutInflater secondDialogInflater = (LayoutInflater) AnnualPlanAdapter.getContext(planLoadClick.planItemClick.adapter).
                    getSystemService(AnnualPlanAdapter.getContext(planLoadClick.planItemClick.adapter).LAYOUT_INFLATER_SERVICE);
            View planReference = secondDialogInflater.inflate(R.layout.reference_plan_dialog, null);

            LinearLayout mainContainer = (LinearLayout) planReference;
            RadioGroup workPlaceGroup = mainContainer.findViewById(R.id.workplacegroups);
            RadioButton group0 = mainContainer.findViewById(R.id.group0);
            RadioButton group1 = mainContainer.findViewById(R.id.group1);
            RadioButton group2 = mainContainer.findViewById(R.id.group2);
            RadioButton group3 = mainContainer.findViewById(R.id.group3);
            EditText enterReference = mainContainer.findViewById(R.id.enter_reference);
            Button sendReference = mainContainer.findViewById(R.id.send_reference);

            // Each visible button shows the list entry at its own position (group0 shows entry 0),
            // and buttons past the list size are hidden with GONE.
            if (workPlaceList.size() == 1) {

                group0.setVisibility(View.VISIBLE);
                group1.setVisibility(View.GONE);
                group2.setVisibility(View.GONE);
                group3.setVisibility(View.GONE);

                group0.setText((CharSequence) workPlaceList.get(0));
            } else if (workPlaceList.size() == 2) {

                group0.setVisibility(View.VISIBLE);
                group1.setVisibility(View.VISIBLE);
                group2.setVisibility(View.GONE);
                group3.setVisibility(View.GONE);

                group0.setText((CharSequence) workPlaceList.get(0));
                group1.setText((CharSequence) workPlaceList.get(1));

            } else if (workPlaceList.size() == 3) {

                group0.setVisibility(View.VISIBLE);
                group1.setVisibility(View.VISIBLE);
                group2.setVisibility(View.VISIBLE);
                group3.setVisibility(View.GONE);

                group0.setText((CharSequence) workPlaceList.get(0));
                group1.setText((CharSequence) workPlaceList.get(1));
                group2.setText((CharSequence) workPlaceList.get(2));

            } else {

                // Four or more entries: all four buttons are shown, and entries from the fifth on
                // get no button and cannot be chosen.
                group0.setVisibility(View.VISIBLE);
                group1.setVisibility(View.VISIBLE);
                group2.setVisibility(View.VISIBLE);
                group3.setVisibility(View.VISIBLE);

                group0.setText((CharSequence) workPlaceList.get(0));
                group1.setText((CharSequence) workPlaceList.get(1));
                group2.setText((CharSequence) workPlaceList.get(2));
                group3.setText((CharSequence) workPlaceList.get(3));

            }

            // Checked-button changes store an index from 1 to 4 in the adapter; the send button
            // reads it together with this same list to pick the workplace.
            workPlaceGroup.setOnCheckedChangeListener(new SelectionChangeListener(ClassesLoadListener.this));

            sendReference.setOnClickListener(new ConfirmSelectionClickListener(ClassesLoadListener.this, enterReference, workPlaceList, secondDialog));

            secondDialog.setContentView(planReference);
            secondDialog.show();
        } else {

            // An empty list, including a snapshot that fails the c() check, leads to the alternate
            // layout, which offers only the reference field and its own send button.
            Dialog secondDialog = new Dialog(AnnualPlanAdapter.getContext(planLoadClick.planItemClick.adapter));
            LayoutInflater secondDialogInflater = (LayoutInflater) AnnualPlanAdapter.getContext(planLoadClick.planItemClick.adapter).
                    getSystemService(AnnualPlanAdapter.getContext(planLoadClick.planItemClick.adapter).LAYOUT_INFLATER_SERVICE);
            View planReference = secondDialogInflater.inflate(R.layout.reference_plan_dialog_single, null);

            LinearLayout mainContainer = (LinearLayout) planReference;
            EditText enterReference = mainContainer.findViewById(R.id.enter_reference);
            Button sendReference = mainContainer.findViewById(R.id.send_reference_single);

            // SubmitClickListener exports with an empty workplace, then closes this dialog and the
            // dialog held by planLoadClick.
            sendReference.setOnClickListener(new SubmitClickListener(ClassesLoadListener.this, enterReference, secondDialog));

            secondDialog.setContentView(planReference);
            secondDialog.show();
        }

    }
}
