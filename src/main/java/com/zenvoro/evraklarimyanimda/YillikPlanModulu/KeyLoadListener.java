/*
 * Resolves the chosen class to a key and prepares the student load. It looks in the class-keys
 * snapshot for the child named by the activity's lookup key. When that child is found, it stores
 * the value as the class key, clears the student selection, enables the student spinner and starts
 * a one-time read of the students node, handing three new parallel lists to StudentLoadListener.
 * When it is not found, it blanks the key label, key value, key and student fields.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;

class KeyLoadListener implements ValueEventListener{

    final ClassSelectedListener classSelectedListener;

    KeyLoadListener(ClassSelectedListener classSelectedListener) {

        this.classSelectedListener = classSelectedListener;

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // When no key is found, the student spinner keeps whatever adapter it had but is
        // disabled.
        if(dataSnapshot.child(YillikPlanActivity.getClassLookupKey(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity)).exists())
        {
            // The value is cast to String, so the key node must hold text.
            String key  = (String) dataSnapshot.child(YillikPlanActivity.getClassLookupKey(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity)).getValue();
            YillikPlanActivity.setClassKey(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,key);
            // These are three parallel lists: the display name, database id and class of each row.
            // They are indexed alike, so one spinner position picks the same student in all three.
            ArrayList<String> students = new ArrayList<>();
            ArrayList<String> classes = new ArrayList<>();
            ArrayList<String> ids = new ArrayList<>();
            students.clear();
            ids.clear();
            classes.clear();
            // Each list gets a placeholder at index 0 ("Seçiniz...", "0" and "0"), so spinner row
            // 0 matches index 0 in ids and classes, and the first real student sits at index 1 in
            // all three.
            students.add("Seçiniz...");
            ids.add("0");
            classes.add("0");
            YillikPlanActivity.setSelectedStudent(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setStudentClass(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            // The spinner is enabled here because ClassSelectedListener's placeholder branch
            // disables it.
            classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setEnabled(true);
            // The lists are passed by reference. StudentLoadListener appends to them, and
            // StudentSelectedListener later reads classes by spinner position.
            YillikPlanActivity.getStudentsRef(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity).addListenerForSingleValueEvent(new StudentLoadListener(this,ids,students,classes));
        }else {

            // The key label and key value are cleared only on this branch; the found branch leaves
            // them as they were.
            YillikPlanActivity.setClassKeyLabel(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setClassKeyValue(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setClassKey(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setSelectedStudent(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            YillikPlanActivity.setStudentClass(classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity,"");
            classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setEnabled(false);

        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
