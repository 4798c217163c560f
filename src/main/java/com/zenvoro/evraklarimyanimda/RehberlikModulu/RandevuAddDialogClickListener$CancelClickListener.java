/*
 * Handles the negative button of the confirmation AlertDialog built by
 * RandevuAddDialogClickListener$SaveClickListener. It only shows a short Toast on the activity,
 * reached through three outer links, and writes nothing.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;
import android.widget.Toast;

class RandevuAddDialogClickListener$CancelClickListener implements DialogInterface.OnClickListener {
    final RandevuAddDialogClickListener$SaveClickListener outer;

    RandevuAddDialogClickListener$CancelClickListener(RandevuAddDialogClickListener$SaveClickListener saveClickListener) {
        this.outer = saveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.outer.outer.outer.activity, "\u0130\u015flem \u0130ptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
