/*
 * Fills the class spinner once a place is chosen. It reads class names from a database snapshot
 * into the activity's class-name list, sorts them, and copies them after a "Seçiniz..."
 * placeholder into the activity's option list, which it binds to the spinner. It reaches the
 * activity and the spinners by walking back through PlaceSelectedListener to the PlaceLoadListener
 * that started the chain. Only after the adapter and the first selection are set does it attach
 * ClassSelectedListener, which carries the chain on to key and student loading.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;

import com.zenvoro.evraklarimyanimda.R;

import java.util.Collections;

class ClassLoadListener implements ValueEventListener {

    final PlaceSelectedListener placeSelectedListener;

    ClassLoadListener(PlaceSelectedListener placeSelectedListener) {

        this.placeSelectedListener = placeSelectedListener;

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        int listsize = (int) dataSnapshot.getChildrenCount();

        if(dataSnapshot.exists()) {

            // Classes are plain strings under numbered keys; every child is read, so a gap in the
            // numbering leaves nothing out.
            for (DataSnapshot child : dataSnapshot.getChildren())
            {
                // The cast expects every child value to be text; a child that holds a number or a
                // map would throw ClassCastException here.
                String sinifi = (String) child.getValue();
                YillikPlanActivity.getClassNames(placeSelectedListener.placeLoadListener.activity).add(sinifi);
            }

        }

        // Class names are sorted and shown after the "Seçiniz..." entry
        Collections.sort(YillikPlanActivity.getClassNames(placeSelectedListener.placeLoadListener.activity));

        // The placeholder is added after sorting, so it stays at position 0 whatever the names
        // are. PlaceSelectedListener clears both lists before starting this read, so entries from
        // an earlier place do not pile up.
        YillikPlanActivity.getClassOptions(placeSelectedListener.placeLoadListener.activity).add("Seçiniz...");

        for (int j=0;j<=YillikPlanActivity.getClassNames(placeSelectedListener.placeLoadListener.activity).size()-1;j++)
        {
            YillikPlanActivity.getClassOptions(placeSelectedListener.placeLoadListener.activity).add(YillikPlanActivity.getClassNames(placeSelectedListener.placeLoadListener.activity).get(j));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(placeSelectedListener.placeLoadListener.activity,R.layout.internal_spinner_item,R.id.spinner_text,YillikPlanActivity.getClassOptions(placeSelectedListener.placeLoadListener.activity));
        placeSelectedListener.placeLoadListener.classSpinner.setAdapter(adapter);
        // selectedClass was fixed when PlaceLoadListener was built, so each reload tries to
        // restore that starting class rather than the latest choice. An empty string starts at the
        // placeholder.
        if(placeSelectedListener.placeLoadListener.selectedClass.equals("")) {
            placeSelectedListener.placeLoadListener.classSpinner.setSelection(0);
        }
        else{
            int position = YillikPlanActivity.getClassOptions(placeSelectedListener.placeLoadListener.activity).indexOf(placeSelectedListener.placeLoadListener.selectedClass);
            placeSelectedListener.placeLoadListener.classSpinner.setSelection(position);
        }

        // Each reload attaches a new ClassSelectedListener linked to this load, replacing any
        // earlier one on the spinner.
        placeSelectedListener.placeLoadListener.classSpinner.setOnItemSelectedListener(new ClassSelectedListener(this));

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
