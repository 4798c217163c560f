/*
 * Starts the chain of place, class and student spinners. On a snapshot of places, it lists the
 * visible place names after a "Seçiniz..." placeholder, binds them to the place spinner, restores
 * the preselected place and then attaches PlaceSelectedListener. The fields hold the activity, the
 * three spinners and the starting place, class and student. Later listeners reach them by walking
 * back through their references to this object, so these values stay as they were at construction.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;

import java.util.ArrayList;

class PlaceLoadListener implements ValueEventListener {
    final  YillikPlanActivity activity;
    /**
     * This list comes from the caller. Each snapshot appends to it, and it backs the place
     * spinner's adapter.
     */
    final  ArrayList places;
    final  Spinner placeSpinner;
    final  String selectedPlace;
    final  Spinner classSpinner;
    final  Spinner studentSpinner;
    final  String selectedClass;
    final  String selectedStudent;

    PlaceLoadListener(YillikPlanActivity activity,ArrayList places,Spinner placeSpinner,String selectedPlace,
                      Spinner classSpinner,Spinner studentSpinner,String selectedClass,String selectedStudent) {

        this.activity = activity;
        this.places = places;
        this.placeSpinner = placeSpinner;
        this.selectedPlace = selectedPlace;
        this.classSpinner = classSpinner;
        this.studentSpinner = studentSpinner;
        this.selectedClass = selectedClass;
        this.selectedStudent = selectedStudent;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        places.add("Seçiniz...");

        // Entries are stored under the keys 1..n; only those marked "goster" = "1" are listed
        if(dataSnapshot.exists())
        {
            int listsize = (int) dataSnapshot.getChildrenCount();

            // Keys are read from "1" up to the child count; with three children it reads "1", "2"
            // and "3".
            for (int i=1;i<=listsize;i++)
            {
                String gorevyeri = (String) dataSnapshot.child(String.valueOf(i)).child("gorevyeri").getValue();
                String goster = (String) dataSnapshot.child(String.valueOf(i)).child("goster").getValue();

                // A missing "goster" child gives null here, and that entry is left out.
                if("1".equals(goster))
                {
                    places.add(gorevyeri);

                }
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,R.layout.internal_spinner_item,R.id.spinner_text,places);
        placeSpinner.setAdapter(adapter);

        if(selectedPlace.equals("")) {
            placeSpinner.setSelection(0);
        }
        else {
            // indexOf returns the first row whose text equals selectedPlace exactly.
            int position = places.indexOf(selectedPlace);
            placeSpinner.setSelection(position);
        }

        // Each snapshot attaches a new PlaceSelectedListener bound to this object.
        placeSpinner.setOnItemSelectedListener(new PlaceSelectedListener(this));
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
