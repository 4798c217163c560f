/*
 * Receives the value looked up for a chosen club name and stores it on the adapter reached through
 * selectedListener, with the name itself as selectedName. Either way it closes the processing
 * dialog that ClubItemSelectedListener opened.
 */
package app.content;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.firebase.database.DataSnapshot;

class ClubValueListener implements ValueEventListener {
    final ClubItemSelectedListener selectedListener; final String value;

    ClubValueListener(ClubItemSelectedListener clubItemSelectedListener, String string) {
        selectedListener = clubItemSelectedListener;
        value = string;
    }

    /**
     * The error callback dismisses the processing dialog, so a failed lookup does not leave it
     * showing.
     */
    @Override
    public void onCancelled(DatabaseError error) {
        // selectedValue and selectedName keep whatever they held before the failed lookup.
        this.selectedListener.loader.radioListener.itemListener.adapter.processingDialog.dismiss();
    }

    @Override
    public void onDataChange(DataSnapshot data) {
        // When c() is false both fields are cleared, so a value from an earlier choice is not
        // kept.
        if (data.c()) {
            String act_val = (String) data.h();
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedValue = act_val;
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedName = value;
        } else {
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedValue = "";
            this.selectedListener.loader.radioListener.itemListener.adapter.selectedName = "";
        }

        this.selectedListener.loader.radioListener.itemListener.adapter.processingDialog.dismiss();
    }
}
