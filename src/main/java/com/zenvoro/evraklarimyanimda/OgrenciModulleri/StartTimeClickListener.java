/*
 * Opens the time picker for the header dialog's begin label by passing '1' to showTimePicker.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.view.View;

class StartTimeClickListener implements View.OnClickListener {
    private SlotClickListener s;
    StartTimeClickListener(SlotClickListener s) {
        this.s = s;
    }

    public void onClick(View v) {
        s.owner.showTimePicker("1");
    }


}
