/*
 * Negative-button handler for the add confirmation: it only shows a short toast with the adapter's
 * context, reached through the FavoriteAddClickListener that built the dialog, and writes nothing.
 */
package app.content;

import android.content.DialogInterface;
import android.widget.Toast;

class CancelAddListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(addListener.dialogListener.adapter.context, "İşlem İptal Edildi",
                Toast.LENGTH_SHORT).show();
    }

    final FavoriteAddClickListener addListener;

    CancelAddListener(FavoriteAddClickListener addListener) {
        this.addListener = addListener;
    }
}
