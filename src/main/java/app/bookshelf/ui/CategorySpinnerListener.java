/*
 * Copies the category spinner's choice into the adapter's category field. Position 0, the
 * placeholder, stores ""; any other position stores that item's text. UpdateConfirmListener later
 * writes this value as kategori, and UpdateSuccessListener copies it to the Book.
 */
package app.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    final BookEditClickListener editListener;

    CategorySpinnerListener(BookEditClickListener bookEditClickListener) {
        this.editListener = bookEditClickListener;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            BookShelfAdapter.setCategory(this.editListener.adapter, "");
            return;
        }
        BookShelfAdapter.setCategory(this.editListener.adapter, adapterView.getItemAtPosition(i).toString());
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
