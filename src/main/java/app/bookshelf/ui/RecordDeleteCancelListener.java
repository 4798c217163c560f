/*
 * Negative button of the record delete prompt; onClick is empty, so the AlertDialog closes itself
 * and the three lists stay unchanged.
 */
package app.bookshelf.ui;

import android.content.DialogInterface;

class RecordDeleteCancelListener implements DialogInterface.OnClickListener {
    final RecordItemClickListener itemListener;

    RecordDeleteCancelListener(RecordItemClickListener recordItemClickListener) {
        this.itemListener = recordItemClickListener;
    }

    public void onClick(DialogInterface dialog, int id) {
    }
}
