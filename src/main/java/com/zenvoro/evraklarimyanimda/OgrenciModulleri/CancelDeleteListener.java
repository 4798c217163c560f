/*
 * Answers a cancelled delete confirmation: stored data stays untouched and a toast reports the
 * cancel.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    private DeleteClickListener s;
    public CancelDeleteListener(DeleteClickListener s) {
        this.s=s;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Handle cancel button click
        Toast.makeText(s.s.owner, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
