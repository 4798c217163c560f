/*
 * Copies the chosen section letter into adapter.section, which ConfirmUpdateListener joins into
 * the class info and UpdateSuccessListener puts into the card title; the "Seçiniz..." placeholder
 * is copied too and is rejected later by SaveClickListener.
 */
package app.roster;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for section/branch selection.
 */
class SectionSelectListener implements AdapterView.OnItemSelectedListener {

    final StudentDialogClickListener outer;

    SectionSelectListener(StudentDialogClickListener owner) {
        this.outer = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        final Object listItem;
        listItem = adapterView.getItemAtPosition(i);

        outer.adapter.section = listItem.toString();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
