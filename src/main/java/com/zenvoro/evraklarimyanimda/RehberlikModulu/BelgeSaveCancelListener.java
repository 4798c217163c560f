/*
 * Handles the confirmation dialog's cancel button by showing a cancellation toast; nothing is
 * written and the form keeps its input.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;
import android.widget.Toast;

class BelgeSaveCancelListener implements DialogInterface.OnClickListener {
    final BelgeSaveClickListener outer;

    BelgeSaveCancelListener(BelgeSaveClickListener saveListener) {
        outer = saveListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Toast.makeText(outer.outer.outer.activity, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
