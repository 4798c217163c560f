/*
 * Answers a cancelled save confirmation: nothing is written and a toast reports the cancel.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelSaveListener implements DialogInterface.OnClickListener {
    private SaveClickListener s;
    public CancelSaveListener(SaveClickListener s) {
        this.s=s;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Handle cancel button click
        Toast.makeText(s.s.owner, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
