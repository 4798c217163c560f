/*
 * Delete button of the book edit dialog: it builds an AlertDialog on the teacher_dialog layout,
 * with Evet wired to DeleteConfirmListener and İptal to DeleteCancelListener. The edit dialog is
 * kept so that DeleteSuccessListener can close it after a successful delete, while a failure
 * leaves it open.
 */
package app.bookshelf.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

class DeleteDialogClickListener implements View.OnClickListener {
    final BookEditClickListener editListener;
    final Dialog dialog;

    DeleteDialogClickListener(BookEditClickListener bookEditClickListener, Dialog dialog) {
        this.editListener = bookEditClickListener;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BookShelfAdapter.getContext(this.editListener.adapter));
        LayoutInflater inflater = (LayoutInflater) BookShelfAdapter.getContext(this.editListener.adapter).getSystemService("layout_inflater");
        BookShelfAdapter.getContext(this.editListener.adapter);
        View dialogLayout = (LinearLayout) inflater.inflate(R.layout.teacher_dialog, null);
        TextView deleteStudentName = (TextView) dialogLayout.findViewById(R.id.edit_TeacherNameAndClass);
        TextView deleteStudentNumber = (TextView) dialogLayout.findViewById(R.id.txt_TeacherNumber);
        // Despite its view ids, the layout here shows a heading in the name view and the
        // confirmation question in the number view.
        deleteStudentName.setText("Dikkat");
        deleteStudentNumber.setText("Kitap silinecektir Onaylıyor musunuz?");
        builder.setView(dialogLayout);
        builder.setPositiveButton("Evet", new DeleteConfirmListener(this));
        builder.setNegativeButton("İptal", new DeleteCancelListener(this));
        builder.show();
    }
}
