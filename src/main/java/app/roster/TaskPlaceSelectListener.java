/*
 * Records the chosen task place text and spinner position in the adapter; SaveClickListener
 * validates them and ConfirmUpdateListener turns the position into a task place key through
 * taskPlaceIndexes. Choosing position 1 also opens a non-cancelable alert whose yes button goes to
 * TaskPlaceYesListener and whose no button goes to TaskPlaceNoListener.
 */
package app.roster;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvoro.evraklarimyanimda.R;

/**
 * Listener for selecting a workplace from the task place spinner inside the student card popup.
 * If "Görev Yeri Ekle" (Add Task Place) is selected, it shows an alert with yes/no buttons.
 */
class TaskPlaceSelectListener implements AdapterView.OnItemSelectedListener {

    final TaskPlaceLoader outer;

    TaskPlaceSelectListener(TaskPlaceLoader owner) {
        this.outer = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        final Object listItem = adapterView.getItemAtPosition(i);
        outer.outer.adapter.selectedPlace = listItem.toString();
        // Both fields are set even for position 1, so until another choice is reported
        // SaveClickListener sees "Görev Yeri Ekle" and refuses to save.
        outer.outer.adapter.placeIndex = i;

        // Position 1 is the "Görev Yeri Ekle" entry.
        if (i == 1) {
            Dialog taskPlaceAlertDialog = new Dialog(outer.outer.adapter.context);


            LayoutInflater layoutInflaterTaskPlace;
            View contentViewTaskPlace;
            layoutInflaterTaskPlace = (LayoutInflater) outer.outer.adapter.context
                    .getSystemService(outer.outer.adapter.context.LAYOUT_INFLATER_SERVICE);

            contentViewTaskPlace = layoutInflaterTaskPlace.inflate(R.layout.taskplacealert,
                    null);


            {


                LinearLayout mainlayout3 = (LinearLayout) contentViewTaskPlace;

                Button btnNo = mainlayout3.findViewById(R.id.btnnologout);
                Button btnYes = mainlayout3.findViewById(R.id.abtnyeslogout);

                // Back presses and outside taps leave the alert open; each of its two button
                // listeners dismisses it.
                taskPlaceAlertDialog.setCancelable(false);

                btnYes.setOnClickListener(new TaskPlaceYesListener(this, taskPlaceAlertDialog));

                btnNo.setOnClickListener(new TaskPlaceNoListener(this, taskPlaceAlertDialog));

                taskPlaceAlertDialog.setContentView(mainlayout3);
                taskPlaceAlertDialog.show();

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
