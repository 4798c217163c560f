/*
 * Handles the negative button of the add-to-favourites confirmation. It only shows a short
 * cancellation toast, and the options dialog stays open.
 */
package app.content;

import android.content.DialogInterface;

class FavoriteAddCancelListener implements DialogInterface.OnClickListener{

    private final OptionsFavoriteAddClickListener clickListener;

    FavoriteAddCancelListener(OptionsFavoriteAddClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.widget.Toast.makeText(FileAdapter.getContext(clickListener.options.adapter),"İşlem İptal Edildi",android.widget.Toast.LENGTH_SHORT).show();
    }
}
