/*
 * Turns the grade spinner's selection into the activity's selected grade code and display name.
 * MoveConfirmListener checks these values, and MoveConfirmYesListener writes the code into each
 * student's new class record.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.view.View;
import android.widget.AdapterView;

class GradeSelectedListener implements AdapterView.OnItemSelectedListener {
    final MoveStudentsListener moveListener;

    GradeSelectedListener(MoveStudentsListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Named grades map to codes: "Anasınıfı" gives "0" and "Özel Eğitim" gives "13", while the
        // name keeps the label.
        if ("Anasınıfı".equals(item.toString())) {
            SinifimActivity.setSelectedGrade(moveListener.actionMenu.activity, "0");
            SinifimActivity.setSelectedGradeName(moveListener.actionMenu.activity, "Anasınıfı");
        }
        else if("Özel Eğitim".equals(item.toString())) {
            SinifimActivity.setSelectedGrade(moveListener.actionMenu.activity, "13");
            SinifimActivity.setSelectedGradeName(moveListener.actionMenu.activity, "Özel Eğitim");
        }
        else {
            // Numeric labels serve as both code and name, so "7" sets both to "7". The placeholder
            // "Seçiniz..." also lands here and is refused at confirmation.
            SinifimActivity.setSelectedGrade(moveListener.actionMenu.activity, item.toString());
            SinifimActivity.setSelectedGradeName(moveListener.actionMenu.activity, SinifimActivity.getSelectedGrade(moveListener.actionMenu.activity));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
