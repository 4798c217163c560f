/*
 * On confirmation, closes the options dialog, shows the shared progress dialog, and passes a
 * QuotaLookupListener to b on the owner's quota reference.
 */
package app.content;

import android.content.DialogInterface;

import com.google.firebase.database.DatabaseReference;

class QuotaConfirmListener implements DialogInterface.OnClickListener {


    final QuotaClickListener clickListener;


    QuotaConfirmListener(QuotaClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        clickListener.dialog.dismiss();


        // Closes any progress still showing from an earlier action before showing it for this one.
        if(FileAdapter.getProgress(clickListener.options.adapter).isShowing())
        {FileAdapter.getProgress(clickListener.options.adapter).dismiss();}

        FileAdapter.getProgress(clickListener.options.adapter).show();

        // h is called with the item's owner uid on the adapter's quota reference.
        DatabaseReference adhRef = FileAdapter.getKotaRef(clickListener.options.adapter).h(clickListener.options.item.getOwnerUid());


        adhRef.b(new QuotaLookupListener(this));
    }
}
