/*
 * Handles the cancel button of the unfavorite confirmation. Unlike the other cancel handlers here,
 * it also dismisses the form dialog held by UnfavoriteClickListener before showing the
 * cancellation toast.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class UnfavoriteCancelListener implements DialogInterface.OnClickListener {
    final UnfavoriteClickListener unfavoriteListener;

    UnfavoriteCancelListener(UnfavoriteClickListener unfavoriteClickListener) {
        this.unfavoriteListener = unfavoriteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.unfavoriteListener.dialog.dismiss();
        Toast.makeText(CourseFileAdapter.getContext(this.unfavoriteListener.formListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
    }
}
