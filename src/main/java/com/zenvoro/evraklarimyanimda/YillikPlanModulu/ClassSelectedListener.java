/*
 * Reacts to a choice in the class spinner. Picking the "Seçiniz..." placeholder clears the
 * activity's class, key and student values and leaves the student spinner disabled, showing only
 * the placeholder. Picking a real class stores its name and starts a one-time read of the
 * class-keys node, which KeyLoadListener handles.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenvoro.evraklarimyanimda.R;

class ClassSelectedListener implements AdapterView.OnItemSelectedListener{

    final ClassLoadListener classLoadListener;

    ClassSelectedListener(ClassLoadListener classLoadListener) {

        this.classLoadListener = classLoadListener;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Object item = parent.getItemAtPosition(position);

        // The placeholder is recognised by its text, which is the same string ClassLoadListener
        // puts at position 0.
        if(item.toString().equals("Seçiniz..."))
        {

            // No class chosen: reset and disable the student spinner
            YillikPlanActivity.getEmptyOptions(classLoadListener.placeSelectedListener.placeLoadListener.activity).clear();
            // The shared empty-options list is cleared first, so repeated resets leave exactly one
            // placeholder row. PlaceSelectedListener uses the same list for its own reset.
            YillikPlanActivity.getEmptyOptions(classLoadListener.placeSelectedListener.placeLoadListener.activity).add("Seçiniz...");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(classLoadListener.placeSelectedListener.placeLoadListener.activity,R.layout.internal_spinner_item,R.id.spinner_text,YillikPlanActivity.getEmptyOptions(classLoadListener.placeSelectedListener.placeLoadListener.activity));
            classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setAdapter(adapter);
            YillikPlanActivity.setSelectedClass(classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setClassKey(classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setSelectedStudent(classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setStudentClass(classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setSelection(0);
            classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setEnabled(false);

        }else{

            // This is set before the read starts, so the activity already holds the new class by
            // the time KeyLoadListener runs.
            YillikPlanActivity.setSelectedClass(classLoadListener.placeSelectedListener.placeLoadListener.activity,item.toString());

            // A single-value read fires once. Choosing another class starts a fresh read, bound to
            // a new KeyLoadListener.
            YillikPlanActivity.getClassKeysRef(classLoadListener.placeSelectedListener.placeLoadListener.activity).addListenerForSingleValueEvent(new KeyLoadListener(this));

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {

    }

}
