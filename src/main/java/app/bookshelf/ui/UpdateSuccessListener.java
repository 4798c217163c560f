/*
 * Success path of the book update. It copies the saved values into the shared Book, applies the
 * same defaults as UpdateConfirmListener, and writes those defaults back into the edit fields. It
 * then passes a change marker to n() on renewRef, shows a toast and dismisses the progress dialog;
 * the edit dialog stays open.
 */
package app.bookshelf.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

class UpdateSuccessListener implements OnSuccessListener<Void> {
    final UpdateConfirmListener confirmListener;

    UpdateSuccessListener(UpdateConfirmListener updateConfirmListener) {
        this.confirmListener = updateConfirmListener;
    }

    public void onSuccess(Void aVoid) {
        // Name, author and publisher are kept as typed here, while the database map held their
        // upper-cased forms.
        this.confirmListener.saveListener.editListener.book.setName(this.confirmListener.title);
        this.confirmListener.saveListener.editListener.book.setAuthor(this.confirmListener.author);
        this.confirmListener.saveListener.editListener.book.setPublisher(this.confirmListener.publisher);
        if (TextUtils.isEmpty(this.confirmListener.year)) {
            this.confirmListener.saveListener.editListener.book.setYear("9999");
            this.confirmListener.saveListener.bookYearEdit.setText("9999");
        } else {
            this.confirmListener.saveListener.editListener.book.setYear(this.confirmListener.year);
        }
        if (TextUtils.isEmpty(this.confirmListener.pageCount)) {
            this.confirmListener.saveListener.editListener.book.setPageCount(1);
            this.confirmListener.saveListener.bookPagesEdit.setText("1");
        } else {
            // Integer.valueOf needs digit-only text; input such as "12a" throws here, after the
            // database call has already succeeded.
            this.confirmListener.saveListener.editListener.book.setPageCount(Integer.valueOf(this.confirmListener.pageCount));
        }
        if (TextUtils.isEmpty(this.confirmListener.copyCount)) {
            this.confirmListener.saveListener.editListener.book.setCopies(1);
            this.confirmListener.saveListener.bookCopiesEdit.setText("1");
        } else {
            this.confirmListener.saveListener.editListener.book.setCopies(Integer.valueOf(this.confirmListener.copyCount));
        }
        this.confirmListener.saveListener.editListener.book.setDescription(this.confirmListener.description);
        // The category is copied as is, so a placeholder choice sets "" on the Book while the
        // database received "Seçiniz...".
        this.confirmListener.saveListener.editListener.book.setCategory(BookShelfAdapter.getCategory(this.confirmListener.saveListener.editListener.adapter));
        Map<String, Object> updateMap = new HashMap();
        // deger joins "g", a random number from 0 to 999, and bookId - 1. Example: random 57 with
        // book 12 gives "g" + "57" + "11" = "g5711".
        updateMap.put("deger", "g" + new Random().nextInt(1000) + String.valueOf(this.confirmListener.saveListener.editListener.book.getBookId() - 1));
        BookShelfAdapter.getRenewRef(this.confirmListener.saveListener.editListener.adapter).n(updateMap);
        Toast.makeText(BookShelfAdapter.getContext(this.confirmListener.saveListener.editListener.adapter), "Kitap Bilgisi Güncellendi", Toast.LENGTH_LONG).show();
        // The progress dialog is dismissed last, after the Book, the fields and the renew marker
        // are updated.
        BookShelfAdapter.getProgressDialog(this.confirmListener.saveListener.editListener.adapter).dismiss();
    }
}
