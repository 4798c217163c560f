package app.content;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * Moves a file's stored favSayisi by one in a transaction, so a change that another user makes at
 * the same time is kept, and then gives the row's item the stored count.
 */
class FavoriteCountStep implements Transaction.Handler {
    private final FileItem item;
    private final long step;

    FavoriteCountStep(FileItem item, long step) {
        this.item = item;
        this.step = step;
    }

    @Override
    public Transaction.Result doTransaction(MutableData count) {
        // Firebase may first call this without a local value; it calls again with the server's.
        if (count.getValue() != null) {
            count.setValue(String.valueOf(Long.valueOf(String.valueOf(count.getValue())) + step));
        }
        return Transaction.success(count);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot count) {
        if (committed && count.exists()) {
            item.setFavoriteCount(String.valueOf(count.getValue()));
        }
    }
}
