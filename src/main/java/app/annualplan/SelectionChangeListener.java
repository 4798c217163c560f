/*
 * Keeps the adapter's week index in step with the checked workplace button: group0 to group3 store
 * 1 to 4, which ConfirmSelectionClickListener turns into list positions 0 to 3.
 */
package app.annualplan;

import android.widget.RadioGroup;

import com.zenvoro.evraklarimyanimda.R;

class SelectionChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ClassesLoadListener classesLoad;

    SelectionChangeListener(ClassesLoadListener classesLoad) {

        this.classesLoad = classesLoad;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedID) {

        // A checked ID other than the four buttons leaves the stored index unchanged.
        if (checkedID == R.id.group0) {

            AnnualPlanAdapter.setWeekIndex(classesLoad.planLoadClick.planItemClick.adapter,1);

        } else if (checkedID == R.id.group1) {

            AnnualPlanAdapter.setWeekIndex(classesLoad.planLoadClick.planItemClick.adapter,2);

        } else if (checkedID == R.id.group2) {

            AnnualPlanAdapter.setWeekIndex(classesLoad.planLoadClick.planItemClick.adapter,3);

        } else if (checkedID == R.id.group3) {

            AnnualPlanAdapter.setWeekIndex(classesLoad.planLoadClick.planItemClick.adapter,4);

        }
    }
}
