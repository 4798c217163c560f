/*
 * Success path of the delete update. It dismisses the progress dialog, passes {deger: "s" +
 * bookId} to n() on renewRef, shows a toast, and closes the edit dialog. Example: deleting book 12
 * sends deger "s12", unlike the "g"-prefixed value that UpdateSuccessListener sends.
 */
package app.bookshelf.ui;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

class DeleteSuccessListener implements OnSuccessListener<Void> {
    final DeleteConfirmListener confirmListener;

    DeleteSuccessListener(DeleteConfirmListener deleteConfirmListener) {
        this.confirmListener = deleteConfirmListener;
    }

    public void onSuccess(Void aVoid) {
        BookShelfAdapter.getProgressDialog(this.confirmListener.dialogListener.editListener.adapter).dismiss();
        Map<String, Object> updateMap = new HashMap();
        updateMap.put("deger", "s" + String.valueOf(this.confirmListener.dialogListener.editListener.book.getBookId()));
        BookShelfAdapter.getRenewRef(this.confirmListener.dialogListener.editListener.adapter).n(updateMap);
        Toast.makeText(BookShelfAdapter.getContext(this.confirmListener.dialogListener.editListener.adapter), "Kitap Kaydı Silindi", Toast.LENGTH_SHORT).show();
        this.confirmListener.dialogListener.dialog.dismiss();
    }
}
