/*
 * Reads the owner's quota record for the favourite dialog's grant and raises both "kota" and "max"
 * by a fixed step. If the new maximum is within the cap, the values are written through n with
 * success, failure and completion listeners. Otherwise, or when c() is false, or when the read is
 * cancelled, the progress dialog is closed here.
 */
package app.content;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

class QuotaLookupListener implements ValueEventListener {
    final QuotaConfirmListener confirmListener;

    QuotaLookupListener(QuotaConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    @Override
    public void onCancelled(DatabaseError error) {
        FileAdapter.getProgress(confirmListener.clickListener.options.adapter).dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Reached through the confirm and click listeners, and gives the adapter and the owner
        // uid.
        FileOptionsClickListener options = confirmListener.clickListener.options;

        // When c() is false, the final branch closes the progress dialog and shows the no-data
        // toast.
        if(dataSnapshot.c()) {

            String kota = (String) dataSnapshot.b("kota").h();
            String max  = (String) dataSnapshot.b("max").h();
            // both values grow by 10 MB; the new maximum may not exceed 500 MB
            Long kotaUP = Long.valueOf(kota) + 10485760L;
            // Long.valueOf throws NumberFormatException for a null or non-numeric string, so both
            // children must hold whole numbers.
            Long maxUP = Long.valueOf(max) + 10485760L;

            // Only max is checked. For example, 513802240 grows to exactly 524288000 and passes,
            // while 514850816 grows to 525336576 and is refused.
            if(maxUP <= 524288000L)
            {
                Map updateItem = new HashMap();
                // Written back as decimal strings, the same form the reads above expect.
                updateItem.put("kota",String.valueOf(kotaUP));
                updateItem.put("max",String.valueOf(maxUP));

                FileAdapter.getKotaRef(options.adapter).h(options.item.getOwnerUid())
                        .n(updateItem)
                        .addOnSuccessListener(new QuotaSuccessListener(this))
                        .addOnFailureListener(new QuotaFailureListener(this))
                        .addOnCompleteListener(new QuotaCompleteListener(this));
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
