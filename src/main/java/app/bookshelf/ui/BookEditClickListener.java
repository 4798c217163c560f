/*
 * Opens the book edit dialog for one shelf card. On click it inflates book_edit, fills the text
 * fields from the Book, and builds the category spinner from a sorted string-array resource, with
 * a placeholder at position 0. It then shows the card's cover drawable and wires each control to a
 * small listener that keeps a reference back to this object, through which it reaches the adapter,
 * the book and the cover view. The chosen category travels through the adapter's category field,
 * which is reset here and then set by CategorySpinnerListener.
 */
package app.bookshelf.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

class BookEditClickListener implements View.OnClickListener {
    final BookShelfAdapter adapter;
    final Book book;
    /**
     * Cover view of the card; its current drawable is copied into the dialog, so an already loaded
     * cover needs no new download.
     */
    final ImageView coverImage;

    BookEditClickListener(BookShelfAdapter bookShelfAdapter, Book book, ImageView imageView) {
        this.adapter = bookShelfAdapter;
        this.book = book;
        this.coverImage = imageView;
    }

    public void onClick(View v) {
        final Dialog dialog = new Dialog(BookShelfAdapter.getContext(this.adapter));
        LayoutInflater inflater = (LayoutInflater) BookShelfAdapter.getContext(this.adapter).getSystemService("layout_inflater");
        BookShelfAdapter.getContext(this.adapter);
        View dialogLayout = (LinearLayout) inflater.inflate(R.layout.book_edit, null);
        TextView btn_Close = (TextView) dialogLayout.findViewById(R.id.btn_Close);
        TextView btn_Add = (TextView) dialogLayout.findViewById(R.id.btn_Add);
        FrameLayout frm_Assign = (FrameLayout) dialogLayout.findViewById(R.id.frm_Assign);
        TextView btn_Delete = (TextView) dialogLayout.findViewById(R.id.btn_Delete);
        final EditText bookNameEdit = (EditText) dialogLayout.findViewById(R.id.edit_BookName);
        final EditText bookAuthorEdit = (EditText) dialogLayout.findViewById(R.id.edit_Author);
        final EditText bookPublisherEdit = (EditText) dialogLayout.findViewById(R.id.edit_Publisher);
        final EditText bookPagesEdit = (EditText) dialogLayout.findViewById(R.id.edit_Pages);
        final EditText bookCopiesEdit = (EditText) dialogLayout.findViewById(R.id.edit_Copies);
        final EditText bookYearEdit = (EditText) dialogLayout.findViewById(R.id.edit_Year);
        final EditText bookDescriptionEdit = (EditText) dialogLayout.findViewById(R.id.edit_Description);
        ((TextView) dialogLayout.findViewById(R.id.edit_id)).setText(String.valueOf(this.book.getBookId()));
        final Spinner cBox_Category = (Spinner) dialogLayout.findViewById(R.id.cBox_Category);
        // Reflection on the Spinner's private mPopup field caps the dropdown at 600 px. If the
        // field is missing, is not a ListPopupWindow or cannot be accessed, the exception is
        // ignored and the default height stays.
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ((ListPopupWindow) popup.get(cBox_Category)).setHeight(600);
        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e2) {
        } catch (NoSuchFieldException e3) {
        } catch (IllegalAccessException e4) {
        }
        // The edit dialog is passed on so that a confirmed record delete in
        // RecordDeleteConfirmListener can dismiss it.
        frm_Assign.setOnClickListener(new AssignDialogClickListener(this, dialog));
        // Here the adapter's studentNames list holds category names; it is cleared first so each
        // open starts with only the resource entries.
        BookShelfAdapter.getStudentNames(this.adapter).clear();
        ArrayList<String> clist = new ArrayList();
        clist.clear();
        Resources res = BookShelfAdapter.getContext(this.adapter).getResources();
        String[] ksimple = res.getStringArray(R.array.kategoriler);
        for (int i = 0; i <= ksimple.length - 1; i++) {
            BookShelfAdapter.getStudentNames(this.adapter).add(ksimple[i].toString());
        }
        // Sorting happens before the placeholder is added, so "Seçiniz..." stays at index 0, which
        // CategorySpinnerListener treats as no category.
        Collections.sort(BookShelfAdapter.getStudentNames(this.adapter));
        clist.add("Seçiniz...");
        for (int i2 = 0; i2 <= BookShelfAdapter.getStudentNames(this.adapter).size() - 1; i2++) {
            clist.add((String) BookShelfAdapter.getStudentNames(this.adapter).get(i2));
        }
        cBox_Category.setAdapter(new ArrayAdapter(BookShelfAdapter.getContext(this.adapter), R.layout.spinner_item, R.id.view_499, clist));
        // indexOf returns -1 for a category not in the options, or for null, and the spinner then
        // stays on the placeholder; a stored "Seçiniz..." maps to index 0.
        int index = clist.indexOf(this.book.getCategory());
        if (index != -1) {
            cBox_Category.setSelection(index);
        }
        // Reset so that a category left over from an earlier dialog does not carry into this save;
        // CategorySpinnerListener writes the shown choice once the spinner reports a selection.
        BookShelfAdapter.setCategory(this.adapter, "");
        cBox_Category.setOnItemSelectedListener(new CategorySpinnerListener(this));
        bookNameEdit.setText(this.book.getName());
        bookAuthorEdit.setText(this.book.getAuthor());
        bookPublisherEdit.setText(this.book.getPublisher());
        bookPagesEdit.setText(String.valueOf(this.book.getPageCount()));
        bookCopiesEdit.setText(String.valueOf(this.book.getCopies()));
        bookYearEdit.setText(this.book.getYear());
        bookDescriptionEdit.setText(this.book.getDescription());
        ImageView imageBook = (ImageView) dialogLayout.findViewById(R.id.img_Book);
        imageBook.setImageDrawable(this.coverImage.getDrawable());
        imageBook.setOnClickListener(new PhotoButtonListener(this));
        btn_Close.setOnClickListener(new EditDialogDismissListener(this, dialog));
        btn_Delete.setOnClickListener(new DeleteDialogClickListener(this, dialog));
        // Arguments go in the order name, author, publisher, copies, pages, year, description;
        // SaveEditClickListener assigns them by position, so this order must match its
        // constructor.
        btn_Add.setOnClickListener(new SaveEditClickListener(this, bookNameEdit, bookAuthorEdit, bookPublisherEdit, bookCopiesEdit, bookPagesEdit, bookYearEdit, bookDescriptionEdit));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }
}
