/*
 * Handles the reply to a read of the current user's favorites list when a file is being added. It
 * scans the numbered entries for one that is shown and points at the same file id. Only when none
 * matches does it write a new entry and start a transaction on the file's favorite count. In both
 * cases a toast tells the user the result, and the shared progress dialog that ConfirmAddListener
 * showed before the read is dismissed.
 */
package app.content;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

class AddFavoriteCallback implements ValueEventListener {
    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read also closes the progress dialog, so the screen is not left blocked
        // behind it.
        confirmListener.addListener.dialogListener.adapter.progressDialog.dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot snap) {
        // fcount stays 0 when snap.c() is false, so the first favorite of a user is written under
        // key "1".
        int fcount = 0;
        boolean alreadyAdded = false;
        if (snap.c()) {
            fcount = (int) snap.getChildrenCount();
            // Keys are read from "1" up to the child count, so they must run from 1 without gaps;
            // with three children, keys "1", "2" and "3" are checked and a new entry goes under
            // "4".
            for (int j = 1; j <= fcount; j++) {
                String show = (String) snap.child(String.valueOf(j)).child("goster").getValue();
                String fileId = (String) snap.child(String.valueOf(j)).child("dosyaid").getValue();
                // An entry whose "goster" is not "1" does not count, so a file removed earlier is
                // added again as a new entry rather than by reusing the hidden one.
                if (show.equals("1") && fileId.equals(String.valueOf(confirmListener.addListener.dialogListener.item.getFileId())))
                    alreadyAdded = true;
            }
        }
        if (!alreadyAdded) {
            Map<String, Object> favData = new HashMap<String, Object>();
            favData.put("goster", "1");
            // The file id is stored as a string, matching the string comparison the scan above
            // uses.
            favData.put("dosyaid", String.valueOf(confirmListener.addListener.dialogListener.item.getFileId()));

            confirmListener.addListener.dialogListener.adapter.
                    favoritesRef.child(String.valueOf(fcount + 1)).l(favData);

            // The stored count, not the item's cached one, goes up by one.
            confirmListener.addListener.dialogListener.adapter.
                    filesRef.child(String.valueOf(confirmListener.addListener.dialogListener.item.getFileId())).child("favSayisi").runTransaction(new FavoriteCountStep(confirmListener.addListener.dialogListener.item, 1));
            Toast.makeText(confirmListener.addListener.dialogListener.adapter.context, "Dosya Favorilere Eklendi",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(confirmListener.addListener.dialogListener.adapter.context,
                    "Dosya Zaten Favorilere Eklenmiş Durumda", Toast.LENGTH_SHORT).show();
        }
        confirmListener.addListener.dialogListener.adapter.progressDialog.dismiss();
    }

    /**
     * Path back to the adapter and item, through ConfirmAddListener, FavoriteAddClickListener and
     * FavoriteDialogListener.
     */
    final ConfirmAddListener confirmListener;

    AddFavoriteCallback(ConfirmAddListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
