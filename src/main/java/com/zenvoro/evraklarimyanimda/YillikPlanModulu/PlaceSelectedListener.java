/*
 * Reacts to a place choice. The placeholder clears the selected place, gives the class and student
 * spinners a one-row placeholder list and disables them both. A real place stores its name,
 * empties the activity's class lists and its class and student fields, enables the class spinner
 * and starts a one-time read of the classes node, which ClassLoadListener handles.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenvoro.evraklarimyanimda.R;

class PlaceSelectedListener implements AdapterView.OnItemSelectedListener{

    final PlaceLoadListener placeLoadListener;

    PlaceSelectedListener(PlaceLoadListener placeLoadListener) {

        this.placeLoadListener = placeLoadListener;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

        Object item = parent.getItemAtPosition(position);

        if(item.toString().equals("Seçiniz..."))
        {
            // No place chosen: reset and disable the class and student spinners
            YillikPlanActivity.setSelectedPlace(placeLoadListener.activity,"");
            YillikPlanActivity.getEmptyOptions(placeLoadListener.activity).clear();
            YillikPlanActivity.getEmptyOptions(placeLoadListener.activity).add("Seçiniz...");
            // One adapter over the activity's empty-options list serves both spinners, so each
            // shows only the placeholder row.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(placeLoadListener.activity,R.layout.internal_spinner_item,R.id.spinner_text,YillikPlanActivity.getEmptyOptions(placeLoadListener.activity));
            placeLoadListener.classSpinner.setAdapter(adapter);
            placeLoadListener.studentSpinner.setAdapter(adapter);
            placeLoadListener.classSpinner.setSelection(0);
            placeLoadListener.studentSpinner.setSelection(0);
            placeLoadListener.classSpinner.setEnabled(false);
            placeLoadListener.studentSpinner.setEnabled(false);

        }else{

            YillikPlanActivity.setSelectedPlace(placeLoadListener.activity,item.toString());
            // Both class lists are cleared here because ClassLoadListener only appends to them.
            // Without this, a second place would also show the first place's classes.
            YillikPlanActivity.getClassNames(placeLoadListener.activity).clear();
            YillikPlanActivity.getClassOptions(placeLoadListener.activity).clear();
            YillikPlanActivity.setSelectedClass(placeLoadListener.activity,"");
            YillikPlanActivity.setClassKey(placeLoadListener.activity,"");
            YillikPlanActivity.setSelectedStudent(placeLoadListener.activity,"");
            YillikPlanActivity.setStudentClass(placeLoadListener.activity,"");
            placeLoadListener.classSpinner.setEnabled(true);
            // The place name is already stored by this point, and the classes reference is fetched
            // from the activity after that.
            YillikPlanActivity.getClassesRef(placeLoadListener.activity).addListenerForSingleValueEvent(new ClassLoadListener(this));

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {}
}
