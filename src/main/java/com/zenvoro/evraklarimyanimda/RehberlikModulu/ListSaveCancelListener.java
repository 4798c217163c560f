/*
 * Handles the note confirmation's cancel button with a cancellation toast; nothing is written and
 * the entered text stays in the form.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;
import android.widget.Toast;

class ListSaveCancelListener implements DialogInterface.OnClickListener {
    final NoteFormSaveClickListener outer;

    ListSaveCancelListener(NoteFormSaveClickListener saveListener) {
        outer = saveListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(outer.outer.outer.activity, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
