package app.roster;

import android.content.DialogInterface;

/**
 * Listener for the update confirmation. Builds the class info from the selected task place,
 * grade and section and starts the student number conflict check.
 */
class ConfirmUpdateListener implements DialogInterface.OnClickListener {

    final SaveClickListener outer;
    final String phone;

    ConfirmUpdateListener(SaveClickListener owner, String phone) {
        this.outer = owner;
        this.phone = phone;
    }

    /**
     * Closes the confirmation dialog, shows progress and starts the clash check.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        final String placeKey, veli, other, sinifBilgisi;

        // Dismissed first so show() starts from a hidden state.
        if (outer.outer.adapter.progressDialog.isShowing()) {
            outer.outer.adapter.progressDialog.dismiss();
        }
        outer.outer.adapter.progressDialog.show();

        // placeIndex is a spinner position; taskPlaceIndexes maps it to the record key.
        placeKey = (String) outer.outer.adapter.taskPlaceIndexes.get(outer.outer.adapter.placeIndex);
        veli = outer.guardianField.getText().toString().trim();

        other = outer.otherField.getText().toString().trim();

        // Class info is "taskPlaceKey,grade,section", for example "3,5,B".
        sinifBilgisi = placeKey + "," + outer.outer.adapter.grade + "," + outer.outer.adapter.section;

        outer.outer.adapter.classRef.b(new ClassCheckListener(this, placeKey, veli, other, sinifBilgisi));


    }
}
