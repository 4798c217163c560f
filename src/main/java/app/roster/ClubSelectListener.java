/*
 * Stores the chosen club name in the adapter's club field, where ClassCheckListener and
 * UpdateSuccessListener read it; the placeholder at position 0 stores an empty string.
 */
package app.roster;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for selecting a club from the clubs spinner.
 */
class ClubSelectListener implements AdapterView.OnItemSelectedListener {

    final ClubSpinnerLoader outer;

    ClubSelectListener(ClubSpinnerLoader spinnerClub) {
        this.outer = spinnerClub;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        final Object listItem = adapterView.getItemAtPosition(i);

        if (i == 0) {
            outer.outer.adapter.club = "";
        } else {

            // Any other position stores the displayed text unchanged.
            outer.outer.adapter.club = listItem.toString();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
