/*
 * Opens a second dialog from the book edit dialog, built from the book_assign layout, which lists
 * the students whose reading records hold this book. It creates three empty parallel lists and
 * passes them, with the list view and its progress bar, to a StudentRecordListener given to b() on
 * the class reference. That listener, and the AssignedRecordListener instances it creates, fill
 * the lists and bind the list view in their callbacks. The OK button opens the adapter's
 * student-selection dialog, and the Cancel button dismisses this dialog.
 */
package app.bookshelf.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenvoro.evraklarimyanimda.R;

import java.util.ArrayList;

class AssignDialogClickListener implements View.OnClickListener {
    final BookEditClickListener editListener;
    final Dialog editDialog;

    AssignDialogClickListener(BookEditClickListener bookEditClickListener, Dialog dialog) {
        this.editListener = bookEditClickListener;
        this.editDialog = dialog;
    }

    public void onClick(View view) {
        final Dialog assignDialog = new Dialog(BookShelfAdapter.getContext(this.editListener.adapter));
        LayoutInflater inflater = (LayoutInflater) BookShelfAdapter.getContext(this.editListener.adapter).getSystemService("layout_inflater");
        BookShelfAdapter.getContext(this.editListener.adapter);
        View dialogLayout = (LinearLayout) inflater.inflate(R.layout.book_assign, null);
        final ListView list_BookAssign = (ListView) dialogLayout.findViewById(R.id.list_BookAssign);
        final ProgressBar listBookAssign_Progress = (ProgressBar) dialogLayout.findViewById(R.id.listBookAssign_Progress);
        // The bar stays visible until a record callback hides it; StudentRecordListener shows it
        // again for each student it queries, and AssignedRecordListener or StudentRecordListener
        // hide it.
        listBookAssign_Progress.setVisibility(View.VISIBLE);
        ((Button) dialogLayout.findViewById(R.id.assign_btnOk)).setOnClickListener(new AssignDialogOpenListener(this));
        ((Button) dialogLayout.findViewById(R.id.assign_btnCancel)).setOnClickListener(new AssignDialogDismissListener(this, assignDialog));
        // These lists stay index-aligned: labels[k] is the row text, studentIds[k] the student key
        // and recordIndices[k] the record key under that student, so removing row k must remove
        // index k from all three.
        final ArrayList labels = new ArrayList();
        final ArrayList studentIds = new ArrayList();
        final ArrayList recordIndices = new ArrayList();
        labels.clear();
        studentIds.clear();
        recordIndices.clear();
        // The lists are filled in the callbacks of the StudentRecordListener passed to b(), not in
        // this method.
        BookShelfAdapter.getClassRef(this.editListener.adapter).b(new StudentRecordListener(this, listBookAssign_Progress, studentIds, labels, recordIndices, list_BookAssign));
        // Because the dialog is not cancelable, the back key does not close it, so only the Cancel
        // button does.
        assignDialog.setCancelable(false);
        assignDialog.setContentView(dialogLayout);
        assignDialog.show();
    }
}
