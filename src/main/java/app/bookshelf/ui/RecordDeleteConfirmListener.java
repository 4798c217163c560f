/*
 * Confirms removal of one row in the assign list. It dismisses the book edit dialog and passes
 * {goster: "0"} to n() on readingRef/studentKey/recordKey. It then removes the row from the three
 * parallel lists and sets a new adapter on the list view. The lists change right away, without
 * waiting for the database call.
 */
package app.bookshelf.ui;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import com.zenvoro.evraklarimyanimda.R;

import java.util.HashMap;
import java.util.Map;

class RecordDeleteConfirmListener implements DialogInterface.OnClickListener {
    /**
     * position is the row index in the list view; studentIDpos and studentBookDatePos are the
     * student key and record key that address the database record.
     */
    final int position;
    final int studentBookDatePos;
    final int studentIDpos;
    final RecordItemClickListener itemListener;

    RecordDeleteConfirmListener(RecordItemClickListener recordItemClickListener, int i, int i2, int i3) {
        this.itemListener = recordItemClickListener;
        this.studentIDpos = i;
        this.studentBookDatePos = i2;
        this.position = i3;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.itemListener.assignedListener.recordListener.clickListener.editDialog.dismiss();
        Map<String, Object> updateMap = new HashMap();
        updateMap.put("goster", "0");
        BookShelfAdapter.getReadingRef(this.itemListener.assignedListener.recordListener.clickListener.editListener.adapter).child(String.valueOf(this.studentIDpos)).child(String.valueOf(this.studentBookDatePos)).n(updateMap);
        // All three removals use the same position, which keeps labels, studentIds and
        // recordIndices aligned.
        this.itemListener.assignedListener.recordListener.labels.remove(this.position);
        // position is an int, so remove(int) drops by index, even in lists whose elements are
        // Integers.
        this.itemListener.assignedListener.recordListener.studentIds.remove(this.position);
        this.itemListener.assignedListener.recordListener.recordIndices.remove(this.position);
        ArrayAdapter list_adapter = new ArrayAdapter(BookShelfAdapter.getContext(this.itemListener.assignedListener.recordListener.clickListener.editListener.adapter), R.layout.spinner_item, R.id.view_499, this.itemListener.assignedListener.recordListener.labels);
        this.itemListener.assignedListener.recordListener.listView.setAdapter(list_adapter);
    }
}
