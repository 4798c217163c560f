/*
 * Handles a tap on an assign list row. It reads the row's label, student key and record key at the
 * same position from the parallel lists and asks for confirmation, handing the keys to
 * RecordDeleteConfirmListener. Example: row 2, with studentIds[2] = 7 and recordIndices[2] = 4,
 * targets readingRef/7/4.
 */
package app.bookshelf.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final AssignedRecordListener assignedListener;

    RecordItemClickListener(AssignedRecordListener assignedRecordListener) {
        this.assignedListener = assignedRecordListener;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = this.assignedListener.recordListener.listView.getItemAtPosition(position);
        int studentIDpos = ((Integer) this.assignedListener.recordListener.studentIds.get(position)).intValue();
        int studentBookDatePos = ((Integer) this.assignedListener.recordListener.recordIndices.get(position)).intValue();
        AlertDialog.Builder builder = new AlertDialog.Builder(BookShelfAdapter.getContext(this.assignedListener.recordListener.clickListener.editListener.adapter));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(item.toString());
        stringBuilder.append("öğrenci kaydını silmek ister misiniz?");
        builder.setMessage(stringBuilder.toString());
        // Only the Sil or İptal button closes the prompt.
        builder.setCancelable(false);
        builder.setPositiveButton("Sil", new RecordDeleteConfirmListener(this, studentIDpos, studentBookDatePos, position));
        builder.setNegativeButton("İptal", new RecordDeleteCancelListener(this));
        builder.create().show();
    }
}
