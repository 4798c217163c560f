/*
 * Handles choices in the club spinner that ClubSpinnerLoader fills. Picking the placeholder clears
 * the adapter's selectedValue and selectedName. Picking a club name shows the processing dialog
 * and hands a ClubValueListener for that name to clubCodesRef; that listener then sets both fields
 * and closes the dialog.
 */
package app.content;

import android.view.View;
import android.widget.AdapterView;

class ClubItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ClubSpinnerLoader loader;

    ClubItemSelectedListener(ClubSpinnerLoader spinnerLoader) {
        loader = spinnerLoader;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // on selecting a spinner item
        final Object selectedItem = parent.getItemAtPosition(pos);
        // Matches only the exact placeholder text that ClubSpinnerLoader puts at position 0, so no
        // lookup starts and the dialog is left alone.
        if (selectedItem.toString().equals("Seçiniz...")) {
            loader.radioListener.itemListener.adapter.selectedValue = "";
            loader.radioListener.itemListener.adapter.selectedName = "";
        } else {

            if (loader.radioListener.itemListener.adapter.processingDialog.isShowing())
                loader.radioListener.itemListener.adapter.processingDialog.dismiss();
            loader.radioListener.itemListener.adapter.processingDialog.show();
            final String tmpVal = selectedItem.toString();
            loader.radioListener.itemListener.adapter.clubCodesRef
                    .h(tmpVal).b(new ClubValueListener(this, tmpVal));
        }
        
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
