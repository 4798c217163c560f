/*
 * Copies the chosen dropdown item into the day dialog's text field as 'title — subtitle', the form
 * parseSubjectName later cuts back to the title.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SubjectSelectedListener implements AdapterView.OnItemSelectedListener {

    private List<DropdownItem> items;
    private SlotClickListener s;

    public SubjectSelectedListener(SlotClickListener s,List<DropdownItem> items) {
        this.s=s;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Handle the selected item
        DropdownItem selectedItem = items.get(position);
        // Group header rows are ignored, so picking one leaves the text field unchanged.
        if (selectedItem.type == DropdownItem.ItemType.ITEM) {
            s.owner.getSubjectInput().setText(selectedItem.title + " — " + selectedItem.subtitle);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
