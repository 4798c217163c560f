/*
 * On confirmation, dismisses the student detail dialog reached as BookRecordsOpener's ownerDialog,
 * then hands n() a map with "goster" set to "0" on the reference reached from bookReadingRef by
 * h() with the student's sid and then recordIndex; BookRecordsLoader skips records whose "goster"
 * is not "1".
 */
package app.roster;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener for confirming the removal of a book record.
 */
class DeleteBookConfirmListener implements DialogInterface.OnClickListener {

    final int recordIndex;
    final BookItemClickListener outer;

    DeleteBookConfirmListener(BookItemClickListener owner, int index) {
        this.outer = owner;
        recordIndex = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        outer.outer.outer.outer.ownerDialog.dismiss();
        Map bookUpdates = new HashMap();
        bookUpdates.put("goster", "0");
        outer.outer.outer.outer.outer.adapter.bookReadingRef.h(String.valueOf(outer.outer.outer.outer.outer.student.getSid())).
                h(String.valueOf(recordIndex)).n(bookUpdates);
    }
}
