/*
 * On confirmation, closes the options dialog, shows the adapter's shared progress dialog, and
 * passes a ModeratorQuotaLookupListener to b on the owner's quota reference. Every later path of
 * that lookup dismisses the progress dialog again.
 */
package app.content;

import android.content.DialogInterface;

import com.google.firebase.database.DatabaseReference;

class ModeratorQuotaConfirmListener implements DialogInterface.OnClickListener {


    final ModeratorQuotaClickListener clickListener;


    ModeratorQuotaConfirmListener(ModeratorQuotaClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        clickListener.dialog.dismiss();


        // Any progress still showing from an earlier action is closed before it is shown again for
        // this one.
        if(FileAdapter.getProgress(clickListener.options.adapter).isShowing())
        {FileAdapter.getProgress(clickListener.options.adapter).dismiss();}

        FileAdapter.getProgress(clickListener.options.adapter).show();

        // The reference that h gives for the item's owner uid, under the adapter's quota
        // reference.
        DatabaseReference adhRef = FileAdapter.getKotaRef(clickListener.options.adapter).h(clickListener.options.item.getOwnerUid());


        adhRef.b(new ModeratorQuotaLookupListener(this));
    }
}
