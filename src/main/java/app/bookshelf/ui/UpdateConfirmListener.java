/*
 * Positive button of the save confirmation. It shows the shared progress dialog and builds the
 * field map for the book's shelf node, using upper-cased name, author and publisher and defaults
 * for empty values. It then passes the map to n() on shelfRef/bookId and attaches the success,
 * failure and completion listeners. An empty year becomes "9999", empty pages and copies become
 * "1", an empty publisher or description becomes "", and an empty category becomes "Seçiniz...".
 */
package app.bookshelf.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final String author;
    final String copyCount;
    final String description;
    final String pageCount;
    final String publisher;
    final SaveEditClickListener saveListener;
    final String title;
    final String year;

    /**
     * Arguments arrive in the order title, author, publisher, year, pages, copies, description.
     */
    UpdateConfirmListener(SaveEditClickListener saveEditClickListener, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.saveListener = saveEditClickListener;
        this.title = str;
        this.author = str2;
        this.publisher = str3;
        this.year = str4;
        this.pageCount = str5;
        this.copyCount = str6;
        this.description = str7;
    }

    public void onClick(DialogInterface dialog, int id) {
        if (BookShelfAdapter.getProgressDialog(this.saveListener.editListener.adapter).isShowing()) {
            BookShelfAdapter.getProgressDialog(this.saveListener.editListener.adapter).dismiss();
        }
        BookShelfAdapter.getProgressDialog(this.saveListener.editListener.adapter).show();
        Map<String, Object> updateMap = new HashMap();
        // Only name, author and publisher are upper-cased, using the default locale; year, counts
        // and description are stored as typed.
        updateMap.put("kitapadi", this.title.toUpperCase());
        updateMap.put("yazari", this.author.toUpperCase());
        if (TextUtils.isEmpty(this.publisher)) {
            updateMap.put("yayinevi", "");
        } else {
            updateMap.put("yayinevi", this.publisher.toUpperCase());
        }
        // Example: a blank year, page count and copy count store yayintarihi "9999", sayfasayisi
        // "1" and adet "1"; UpdateSuccessListener applies the same defaults to the Book.
        if (TextUtils.isEmpty(this.year)) {
            updateMap.put("yayintarihi", "9999");
        } else {
            updateMap.put("yayintarihi", this.year);
        }
        if (TextUtils.isEmpty(this.pageCount)) {
            updateMap.put("sayfasayisi", "1");
        } else {
            updateMap.put("sayfasayisi", this.pageCount);
        }
        if (TextUtils.isEmpty(this.copyCount)) {
            updateMap.put("adet", "1");
        } else {
            updateMap.put("adet", this.copyCount);
        }
        if (TextUtils.isEmpty(this.description)) {
            updateMap.put("aciklama", "");
        } else {
            updateMap.put("aciklama", this.description);
        }
        // The category comes from the adapter field set by CategorySpinnerListener, not from this
        // listener's constructor.
        if (TextUtils.isEmpty(BookShelfAdapter.getCategory(this.saveListener.editListener.adapter))) {
            updateMap.put("kategori", "Seçiniz...");
        } else {
            updateMap.put("kategori", BookShelfAdapter.getCategory(this.saveListener.editListener.adapter));
        }
        // All values stay strings in the map, and the node key is the getBookId() value of the
        // edited book.
        BookShelfAdapter.getShelfRef(this.saveListener.editListener.adapter).child(String.valueOf(this.saveListener.editListener.book.getBookId())).n(updateMap).addOnSuccessListener(new UpdateSuccessListener(this)).addOnFailureListener(new UpdateFailureListener(this)).addOnCompleteListener(new UpdateCompleteListener(this));
    }
}
