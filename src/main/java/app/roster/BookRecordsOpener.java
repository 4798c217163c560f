/*
 * Opens the book records dialog for the chosen student. It inflates the layout, wires the close
 * and add-book buttons, and starts BookRecordsLoader on the student's reading records with fresh
 * label, id and index lists plus the dialog's progress bar and list view. The dialog is shown at
 * once with the progress bar visible; the loader and its BookLoadListeners fill the list
 * afterwards.
 */
package app.roster;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenvoro.evraklarimyanimda.R;

import java.util.ArrayList;

/**
 * Listener for the book records button; opens the dialog listing the student's book reading records.
 */
class BookRecordsOpener implements View.OnClickListener {

    /**
     * The student detail dialog this opener was created with; DeleteBookConfirmListener reaches it
     * through the outer chain and dismisses it.
     */
    final Dialog ownerDialog;
    final StudentDialogClickListener outer;

    BookRecordsOpener(StudentDialogClickListener owner, Dialog dialog) {
        this.outer = owner;
        this.ownerDialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Dialog bookLoadDialog;
        bookLoadDialog = new Dialog(outer.adapter.context);

        LayoutInflater layoutInflater;
        View contentView;
        layoutInflater = (LayoutInflater) outer.adapter.context
                .getSystemService(outer.adapter.context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.dialog_book_records,
                null);

        {
            LinearLayout layout = (LinearLayout) contentView;

            ListView bookList = layout.findViewById(R.id.booklist);
            ProgressBar pbBookLoad = layout.findViewById(R.id.pbBookLoad);
            pbBookLoad.setVisibility(View.VISIBLE);
            Button btnClose = layout.findViewById(R.id.btnclosereccard);
            Button btnAddBook = layout.findViewById(R.id.btnaddbook);

            btnClose.setOnClickListener(new CloseBookRecordsListener(this, bookLoadDialog));
            btnAddBook.setOnClickListener(new BookPickerClickListener(this));


            final ArrayList<String> labels = new ArrayList<>();
            final ArrayList<Integer> bookIds = new ArrayList<>();
            final ArrayList indexes = new ArrayList<>();
            labels.clear();
            bookIds.clear();
            indexes.clear();

            outer.adapter.bookReadingRef.h(String.valueOf(outer.student.getSid())).c(new BookRecordsLoader(this, labels, bookIds, indexes, pbBookLoad, bookList));
            // Not cancelable, so back presses and outside taps leave it open; the close button's
            // listener dismisses it.
            bookLoadDialog.setCancelable(false);
            bookLoadDialog.setContentView(layout);
            bookLoadDialog.show();
        }
    }
}
