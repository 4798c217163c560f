/*
 * Positive-button handler for the remove confirmation. It closes the options dialog held by
 * FavoriteRemoveClickListener and shows the shared progress dialog, closing it first if it is
 * already up. It then hands a RemoveFavoriteCallback to favoritesRef.b, and that callback
 * dismisses the progress dialog when it runs.
 */
package app.content;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        removeListener.dialog.dismiss();
        if (removeListener.dialogListener.adapter.progressDialog.isShowing())
            removeListener.dialogListener.adapter.progressDialog.dismiss();
        removeListener.dialogListener.adapter.progressDialog.show();
        removeListener.dialogListener.adapter.favoritesRef.b(new RemoveFavoriteCallback(this));
    }

    final FavoriteRemoveClickListener removeListener;

    ConfirmRemoveListener(FavoriteRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }
}
