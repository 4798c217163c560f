/*
 * Records on the activity the student chosen in the student spinner. The placeholder row clears
 * the selected student and the student's class. Any other row stores the row's label as the
 * selected student and takes that student's class from the same position in StudentLoadListener's
 * classes list.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import android.view.View;
import android.widget.AdapterView;

class StudentSelectedListener implements AdapterView.OnItemSelectedListener{

    final StudentLoadListener studentLoadListener;

    StudentSelectedListener(StudentLoadListener studentLoadListener) {

        this.studentLoadListener = studentLoadListener;

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

        Object item = parent.getItemAtPosition(position);

        if(item.toString().equals("Seçiniz...")) {

            YillikPlanActivity.setSelectedStudent(studentLoadListener.keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setStudentClass(studentLoadListener.keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");

        }else {
            YillikPlanActivity.setSelectedStudent(studentLoadListener.keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,item.toString());
            // The class list is kept in step with the name list, so the spinner position indexes both
            YillikPlanActivity.setStudentClass(studentLoadListener.keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,(String) studentLoadListener.classes.get(position));

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {}

}
