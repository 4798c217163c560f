/*
 * Receives the owner's quota record after confirmation and grants a fixed increase to both the
 * quota and its maximum. When the new maximum stays within the cap, the values are written back
 * through n, and the outcome goes to the success, failure and completion listeners. Every other
 * path, including onCancelled, closes the progress dialog here.
 */
package app.content;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

class ModeratorQuotaLookupListener implements ValueEventListener {
    final ModeratorQuotaConfirmListener confirmListener;

    ModeratorQuotaLookupListener(ModeratorQuotaConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        FileAdapter.getProgress(confirmListener.clickListener.options.adapter).dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Reached through the confirm and click listeners, and gives the adapter and the item's
        // owner uid.
        FileOptionsClickListener options = confirmListener.clickListener.options;

        // When c() is false, the final branch closes the progress dialog and shows the no-data
        // toast.
        if(dataSnapshot.c()) {

            String kota = (String) dataSnapshot.b("kota").h();
            String max  = (String) dataSnapshot.b("max").h();
            // both values grow by 10 MB; the new maximum may not exceed 500 MB
            Long kotaUP = Long.valueOf(kota) + 10485760L;
            // Long.valueOf throws NumberFormatException if either string is null or not a whole
            // number, so both children must hold digits.
            Long maxUP = Long.valueOf(max) + 10485760L;

            // The cap applies to max only. For example, max 513802240 gives exactly 524288000 and
            // is written, while max 514850816 gives 525336576 and is refused with the limit toast.
            if(maxUP <= 524288000L)
            {
                Map updateItem = new HashMap();
                // Stored back as decimal strings, matching how they are read above.
                updateItem.put("kota",String.valueOf(kotaUP));
                updateItem.put("max",String.valueOf(maxUP));

                FileAdapter.getKotaRef(options.adapter).h(options.item.getOwnerUid())
                        .n(updateItem)
                        .addOnSuccessListener(new ModeratorQuotaSuccessListener(this))
                        .addOnFailureListener(new ModeratorQuotaFailureListener(this))
                        .addOnCompleteListener(new ModeratorQuotaCompleteListener(this));
            }
            else
            {
                FileAdapter.getProgress(options.adapter).dismiss();
                Toast.makeText(FileAdapter.getContext(options.adapter),"Kullanıcı Maksimum Kotaya Ulaştı",Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            FileAdapter.getProgress(options.adapter).dismiss();
            Toast.makeText(FileAdapter.getContext(options.adapter),"Kullanıcı Verisi Bulunamadı!",Toast.LENGTH_SHORT).show();
        }

    }
}
