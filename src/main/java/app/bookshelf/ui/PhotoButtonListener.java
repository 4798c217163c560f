/*
 * Tapping the cover in the edit dialog checks camera permission, then storage permission, through
 * the adapter's DateHelper. FotoCekActivity opens only when both checks pass. A missing camera
 * permission requests code 1 and a missing storage permission requests code 2; in either case the
 * activity is not started on that tap.
 */
package app.bookshelf.ui;

import android.content.Intent;
import android.view.View;

import com.zenvoro.evraklarimyanimda.Ekranlar.FotoCekActivity;

class PhotoButtonListener implements View.OnClickListener {
    final BookEditClickListener editListener;

    PhotoButtonListener(BookEditClickListener bookEditClickListener) {
        this.editListener = bookEditClickListener;
    }

    public void onClick(View v) {
        if (BookShelfAdapter.getSession(this.editListener.adapter).hasCameraPermission(BookShelfAdapter.getContext(this.editListener.adapter))) {
            if (BookShelfAdapter.getSession(this.editListener.adapter).hasStoragePermission(BookShelfAdapter.getContext(this.editListener.adapter))) {
                Intent pageCamera = new Intent(BookShelfAdapter.getContext(this.editListener.adapter), FotoCekActivity.class);
                // The intent carries the book id under OgrenciSid and the value "2" under
                // sayfaTur; renaming these keys changes what FotoCekActivity receives.
                pageCamera.putExtra("OgrenciSid", String.valueOf(this.editListener.book.getBookId()));
                pageCamera.putExtra("sayfaTur", "2");
                BookShelfAdapter.getContext(this.editListener.adapter).startActivity(pageCamera);
                return;
            }
            BookShelfAdapter.getSession(this.editListener.adapter).requestPermission(BookShelfAdapter.getContext(this.editListener.adapter), 2);
            return;
        }
        BookShelfAdapter.getSession(this.editListener.adapter).requestPermission(BookShelfAdapter.getContext(this.editListener.adapter), 1);
    }
}
