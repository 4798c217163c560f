/*
 * Fills the student spinner from the students snapshot. For each listed child it builds a label
 * from the student number, first name and surname, then appends the id, label and class to the
 * three lists prepared by KeyLoadListener, which already hold a placeholder at index 0. After
 * binding the spinner to the name list, it restores the starting student from PlaceLoadListener
 * and attaches StudentSelectedListener, which depends on the lists staying aligned. If the
 * snapshot does not exist, nothing changes, and the spinner keeps its previous adapter and
 * listener.
 */
package com.zenvoro.evraklarimyanimda.YillikPlanModulu;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

import android.widget.ArrayAdapter;

import com.zenvoro.evraklarimyanimda.R;

import java.util.ArrayList;

class StudentLoadListener implements ValueEventListener{

    final KeyLoadListener keyLoadListener;
    /**
     * This list runs parallel to names and classes: index i in each describes the same spinner
     * row.
     */
    final ArrayList ids;
    final ArrayList names;
    final ArrayList classes;

    StudentLoadListener(KeyLoadListener keyLoadListener,ArrayList ids,ArrayList names,ArrayList classes) {

        this.keyLoadListener = keyLoadListener;
        this.ids = ids;
        this.names = names;
        this.classes = classes;

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        if(dataSnapshot.exists()){

            int listsize = (int) dataSnapshot.getChildrenCount();

            // Students are read under every child key, so gaps in the numbering are tolerated.
            for(DataSnapshot child : dataSnapshot.getChildren()){
                String h = child.getKey();

                // A missing adi, soyadi or ogrenciNo reads as null and appears as the text "null"
                // in the label built below.
                String adi = (String) dataSnapshot.child(String.valueOf(h)).child("adi").getValue();
                String soyadi = (String) dataSnapshot.child(String.valueOf(h)).child("soyadi").getValue();
                String ogrenciNo = (String) dataSnapshot.child(String.valueOf(h)).child("ogrenciNo").getValue();

                // A missing "goster" is null and is treated as not visible.
                String goster = (String) dataSnapshot.child(String.valueOf(h)).child("goster").getValue();
                // Only visible students with a class and BEP status "1" are listed
                if("1".equals(goster) && dataSnapshot.child(String.valueOf(h)).child("sinifi").getValue() != null)
                {
                    String clas = (String) dataSnapshot.child(String.valueOf(h)).child("sinifi").getValue();
                    String bepdurumu = (String) dataSnapshot.child(String.valueOf(h)).child("bepdurumu").getValue();
                    // bepdurumu must be exactly the string "1"; a null or any other value drops
                    // the student.
                    if (bepdurumu != null && bepdurumu.equals("1"))
                    {
                        ids.add(String.valueOf(h));
                        // For example, ogrenciNo "12", adi "A" and soyadi "B" give the label "12 A
                        // B", which StudentSelectedListener later stores as the selected student.
                        names.add(ogrenciNo+" "+adi+" "+soyadi);
                        classes.add(clas);
                    }
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.activity, R.layout.internal_spinner_item, R.id.spinner_text,names);
            keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setAdapter(adapter);
            // selectedStudent is matched against whole labels, so it must be in the same "number
            // name surname" form built above.
            if(keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.selectedStudent.equals("")) {
                keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setSelection(0);
            }
            else{
                // A preselected student that is no longer listed falls back to the placeholder row.
                int position = names.indexOf(keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.selectedStudent);
                keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setSelection(Math.max(position, 0));
            }

            // The listener holds this object so it can read the classes list by spinner position.
            keyLoadListener.classSelectedListener.classLoadListener.placeSelectedListener.placeLoadListener.studentSpinner.setOnItemSelectedListener(new StudentSelectedListener(this));

        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }

}
