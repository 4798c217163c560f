/*
 * Handles the reply to a read of the user's favorites list when a file is being removed. Each
 * shown entry whose "dosyaid" matches the item's file id gets "goster" set to "0" through n(), and
 * each match starts one transaction on the file's favorite count. Entries are hidden rather than
 * deleted, so the child count and the gapless key numbering the add path relies on stay intact.
 */
package app.content;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

class RemoveFavoriteCallback implements ValueEventListener {
    @Override
    public void onCancelled(DatabaseError databaseError) {
        // A cancelled read also closes the progress dialog so the screen is not left blocked.
        confirmListener.removeListener.dialogListener.adapter.progressDialog.dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot snap) {
        if (snap.c()) {
            int fcount = (int) snap.getChildrenCount();
            // Keys run from "1" to the child count, as in the add path; if the same file is shown
            // under several keys, every one is hidden and the count is lowered once for each.
            for (int j = 1; j <= fcount; j++) {
                String show = (String) snap.child(String.valueOf(j)).child("goster").getValue();
                String fileId = (String) snap.child(String.valueOf(j)).child("dosyaid").getValue();
                if (show.equals("1") && fileId.equals(String.valueOf(confirmListener.removeListener.dialogListener.item.getFileId()))) {
                    //Kaldır.
                    Map<String, Object> favData = new HashMap<String, Object>();
                    favData.put("goster", "0");
                    confirmListener.removeListener.dialogListener.adapter.
                            favoritesRef.child(String.valueOf(j)).n(favData);

                    // The stored count goes down by one; it is not floored, so it can fall below
                    // zero.
                    confirmListener.removeListener.dialogListener.adapter.
                            filesRef.child(String.valueOf(confirmListener.removeListener.dialogListener.item.getFileId())).child("favSayisi").runTransaction(new FavoriteCountStep(confirmListener.removeListener.dialogListener.item, -1));
                }
            }
            Toast.makeText(confirmListener.removeListener.dialogListener.adapter.
                    context, "Dosya Favorilerden Kaldırıldı", Toast.LENGTH_SHORT).show();
        }
        // The progress dialog is dismissed whether or not any entry matched and whether or not
        // snap.c() was true.
        confirmListener.removeListener.dialogListener.adapter.progressDialog.dismiss();
    }

    final ConfirmRemoveListener confirmListener;

    RemoveFavoriteCallback(ConfirmRemoveListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
