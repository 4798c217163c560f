/*
 * Handles a tap on a book row in the records list: it looks up the stored record index for that
 * row and asks whether to delete it, passing that index on to DeleteBookConfirmListener.
 */
package app.roster;

import android.widget.AdapterView;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Listener for clicking on a specific book in the book records popup.
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {

    final BookLoadListener outer;

    BookItemClickListener(BookLoadListener owner) {
        this.outer = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions with no matching entry in indexes are ignored, which keeps the get below in
        // range; labels, bookIds and indexes grow together in BookLoadListener, so a row position
        // addresses the same record in each.
        if (i >= outer.outer.indexes.size()) return;
        final Object listItem = outer.outer.bookList.getItemAtPosition(i);
        int recordIndex = (Integer) outer.outer.indexes.get(i);

        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(outer.outer.outer.outer.adapter.context);
        dialogBuilder.g(listItem.toString() + " kitap kaydını silmek ister misiniz?");
        dialogBuilder.d(false);

        dialogBuilder.l("Sil", new DeleteBookConfirmListener(this, recordIndex));
        dialogBuilder.h("İptal", new DeleteBookCancelListener(this));
        final AlertDialog alertDialog = dialogBuilder.a();
        alertDialog.show();
    }
}
