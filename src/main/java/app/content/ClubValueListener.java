package app.content;

import Y3.a_2;
import Y3.h_2;

import com.google.firebase.database.DataSnapshot;

/**
 * Saves the club's value and name when the entry exists and clears both otherwise. In either case
 * it then dismisses the dialog.
 */
class ClubValueListener implements h_2 {
    final ClubItemSelectedListener selectedListener; final String value;

    ClubValueListener(ClubItemSelectedListener clubItemSelectedListener, String string) {
        selectedListener = clubItemSelectedListener;
        value = string;
    }

    /**
     * The error callback does not dismiss the processing dialog, so a failed lookup leaves it
     * showing.
     */
    @Override
    public void a(a_2 error) {
    }

    @Override
    public void b(DataSnapshot data) {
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
