/*
 * Handles the cancel button of the delete confirmation alert, reaching the adapter's context
 * through the click listener that built the alert.
 */
package app.content;

import android.content.DialogInterface;

class FavoriteDeleteCancelListener implements DialogInterface.OnClickListener{

    private final FavoriteDeleteClickListener clickListener;

    /**
     * Kept only for its options.adapter, the source of the toast's context.
     */
    FavoriteDeleteCancelListener(FavoriteDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling only shows a toast; the options dialog stays open.
        android.widget.Toast.makeText(FileAdapter.getContext(clickListener.options.adapter),"İşlem İptal Edildi",android.widget.Toast.LENGTH_SHORT).show();
    }
}
