/*
 * Opens the time picker for the header dialog's finish label; any tip other than '1' selects it.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.view.View;

class EndTimeClickListener implements View.OnClickListener {
    private SlotClickListener s;
    EndTimeClickListener(SlotClickListener s) {
        this.s = s;
    }

    public void onClick(View v) {
        s.owner.showTimePicker("2");
    }


}
