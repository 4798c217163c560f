/*
 * Closes the slot dialog it was given when the close icon is tapped, without saving anything.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    private SlotClickListener s;
    private Dialog d;
    public DialogDismissListener(SlotClickListener s,Dialog d) {
        this.s=s;
        this.d=d;
    }
    @Override
    public void onClick(View view) {
        d.dismiss();
    }
}
