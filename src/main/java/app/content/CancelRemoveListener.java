/*
 * Negative-button handler for the remove confirmation: it only shows a short toast with the
 * adapter's context, reached through the FavoriteRemoveClickListener that built the dialog, and
 * writes nothing.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelRemoveListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(removeListener.dialogListener.adapter.context, "İşlem İptal Edildi",
                Toast.LENGTH_SHORT).show();
    }

    final FavoriteRemoveClickListener removeListener;

    CancelRemoveListener(FavoriteRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }
}
