/*
 * OK-button handler for the assign list dialog; it reaches the edit listener's adapter and book
 * and opens the adapter's student-selection dialog for that book, without dismissing the list
 * dialog.
 */
package app.bookshelf.ui;

import android.view.View;

class AssignDialogOpenListener implements View.OnClickListener {
    final AssignDialogClickListener clickListener;

    AssignDialogOpenListener(AssignDialogClickListener assignDialogClickListener) {
        this.clickListener = assignDialogClickListener;
    }

    public void onClick(View view) {
        BookEditClickListener bookEditClickListener = this.clickListener.editListener;
        BookShelfAdapter.showAssignDialogFor(bookEditClickListener.adapter, bookEditClickListener.book);
    }
}
