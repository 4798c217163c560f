/*
 * Positive-button handler for the add confirmation. It closes the options dialog held by
 * FavoriteAddClickListener and shows the shared progress dialog, closing it first if it is already
 * up. It then hands an AddFavoriteCallback to favoritesRef.b, and that callback dismisses the
 * progress dialog when it runs.
 */
package app.content;

import android.content.DialogInterface;

class ConfirmAddListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        addListener.dialog.dismiss();
        if (addListener.dialogListener.adapter.progressDialog.isShowing())
            addListener.dialogListener.adapter.progressDialog.dismiss();
        addListener.dialogListener.adapter.progressDialog.show();
        addListener.dialogListener.adapter.favoritesRef.b(new AddFavoriteCallback(this));
    }

    final FavoriteAddClickListener addListener;

    ConfirmAddListener(FavoriteAddClickListener addListener) {
        this.addListener = addListener;
    }
}
