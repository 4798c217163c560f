/*
 * Save button of the book edit dialog. It trims all seven fields and rejects an empty name or
 * author with a toast. Otherwise it opens a confirmation whose positive button is an
 * UpdateConfirmListener holding the trimmed values, and whose negative button shows a cancel
 * toast. The EditText references are kept so that UpdateSuccessListener can write defaults back
 * into the year, pages and copies fields.
 */
package app.bookshelf.ui;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SaveEditClickListener implements View.OnClickListener {
    final BookEditClickListener editListener;
    final EditText bookAuthorEdit;
    final EditText bookCopiesEdit;
    final EditText bookDescriptionEdit;
    final EditText bookNameEdit;
    final EditText bookPagesEdit;
    final EditText bookPublisherEdit;
    final EditText bookYearEdit;

    /**
     * Parameters arrive in the order name, author, publisher, copies, pages, year, description,
     * matching BookEditClickListener's call.
     */
    SaveEditClickListener(BookEditClickListener bookEditClickListener, EditText editText, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, EditText editText7) {
        this.editListener = bookEditClickListener;
        this.bookNameEdit = editText;
        this.bookAuthorEdit = editText2;
        this.bookPublisherEdit = editText3;
        this.bookCopiesEdit = editText4;
        this.bookPagesEdit = editText5;
        this.bookYearEdit = editText6;
        this.bookDescriptionEdit = editText7;
    }

    public void onClick(View view) {
        String bookName = this.bookNameEdit.getText().toString().trim();
        String bookAuthor = this.bookAuthorEdit.getText().toString().trim();
        String bookPublisher = this.bookPublisherEdit.getText().toString().trim();
        String bookCopies = this.bookCopiesEdit.getText().toString().trim();
        String bookPages = this.bookPagesEdit.getText().toString().trim();
        String year = this.bookYearEdit.getText().toString().trim();
        String bookDescription = this.bookDescriptionEdit.getText().toString().trim();
        // Only name and author are required; the other fields may be empty and get defaults in
        // UpdateConfirmListener. Name is checked first, so when both are empty only the name toast
        // shows.
        if (TextUtils.isEmpty(bookName)) {
            Toast.makeText(BookShelfAdapter.getContext(this.editListener.adapter), "Kitap adı boş bırakılamaz", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(bookAuthor)) {
            Toast.makeText(BookShelfAdapter.getContext(this.editListener.adapter), "Kitap yazarı boş bırakılamaz", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(BookShelfAdapter.getContext(this.editListener.adapter));
            builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
            builder.setCancelable(false);
            String str = bookName;
            String str2 = bookAuthor;
            String str3 = bookPublisher;
            String str4 = year;
            String str5 = bookPages;
            String str6 = bookCopies;
            String str7 = bookDescription;
            // UpdateConfirmListener takes title, author, publisher, year, pages, copies,
            // description in that order, which differs from this class's constructor order.
            builder.setPositiveButton("Onayla", new UpdateConfirmListener(this, str, str2, str3, str4, str5, str6, str7));
            builder.setNegativeButton("İptal Et", new UpdateCancelListener(this));
            builder.create().show();
        }
    }
}
