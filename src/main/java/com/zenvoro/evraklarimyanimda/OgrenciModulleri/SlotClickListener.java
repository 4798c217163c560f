/*
 * Opens the add/delete dialog for one grid cell and uses the cell's kind to choose which part of
 * the shared layout is shown. A header cell (kind 2) gets begin and finish time labels, filled
 * with a start time and the time 30 minutes later. A day cell (kind 1) gets the stored entries of
 * its day and slot, loaded by PlanLoadCallback, together with a subject spinner and a text field.
 * The views it finds are stored on the owning activity, where the time, save, delete and selection
 * listeners reach them. Without a connection only a toast is shown.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvoro.evraklarimyanimda.R;

import java.util.Calendar;
import java.util.List;

class SlotClickListener implements View.OnClickListener {
    private TextView cell;
    /**
     * Cell kind passed by createCell: 1 for day cells, 2 for header cells.
     */
    int ind;
    /**
     * Read directly by the other listener classes, which reach the activity through this field.
     */
    DersCalismaProgrami owner;
    SlotClickListener(DersCalismaProgrami owner, TextView cell, int ind) {
        this.owner=owner;
        this.cell=cell;
        this.ind=ind;
    }

    public void onClick(View v) {
        if (owner.getAppHelper().isOnline()) {
            String info = "";
            int cellId = cell.getId();
            // Maps the id to slot 1 to columnCount: 19 % 8 = 3, while 16 % 8 = 0 becomes slot 8,
            // the last slot of Tuesday.
            int slotNumberOfDay = cellId % owner.getColumnCount();
            if (slotNumberOfDay == 0) {
                slotNumberOfDay = owner.getColumnCount();
            }
            if (ind == 2) {
                // Header ids run from 0 to columnCount - 1, so the id is itself the header child
                // index.
                String time = ((TextView) owner.getTimeHeaderLayout().getChildAt(cellId)).getText().toString();
                // Splitting on the empty string yields single characters. For '08:00\n08:30' index
                // 5 is the line break, which is replaced by a space, giving '08:00 08:30'; this
                // relies on both times having exactly five characters.
                String[] part = time.split("");
                String simpleTime = "";
                String headTime = "";
                String downTime = "";
                for (int i = 0; i <= part.length - 1; i++) {
                    if (i != 5) {
                        simpleTime += part[i];
                    } else {
                        simpleTime += " ";
                    }
                    if (i < 5) {
                        headTime += part[i];
                    }
                    if (i > 5) {
                        downTime += part[i];
                    }

                }
                info = simpleTime;

            } else {
                // Reset before PlanLoadCallback counts the rows of this slot again.
                owner.setEntryCount(0);
                // A day cell takes its time from the header cell of the same slot, so slot 3 reads
                // header child 2.
                String time = ((TextView) owner.getTimeHeaderLayout().getChildAt(slotNumberOfDay - 1)).getText().toString();
                String[] part = time.split("");
                owner.setSelectedTime("");
                for (int i = 0; i <= part.length - 1; i++) {
                    if (i != 5) {
                        owner.setSelectedTime(owner.getSelectedTime() + part[i]);
                    } else {
                        owner.setSelectedTime(owner.getSelectedTime() + " ");
                    }
                }
                // Blocks of columnCount ids pick the day name: with 8 slots, ids 1-8 give
                // Pazartesi, 9-16 Salı, and so on to 49-56 for Pazar.
                if (cellId <= owner.getColumnCount()) {
                    info = "Pazartesi " + owner.getSelectedTime();
                } else if (cellId > owner.getColumnCount() && cellId <= owner.getColumnCount() * 2) {
                    info = "Salı " + owner.getSelectedTime();
                } else if (cellId > owner.getColumnCount() * 2 && cellId <= owner.getColumnCount() * 3) {
                    info = "Çarşamba " + owner.getSelectedTime();
                } else if (cellId > owner.getColumnCount() * 3 && cellId <= owner.getColumnCount() * 4) {
                    info = "Perşembe " + owner.getSelectedTime();
                } else if (cellId > owner.getColumnCount() * 4 && cellId <= owner.getColumnCount() * 5) {
                    info = "Cuma " + owner.getSelectedTime();
                } else if (cellId > owner.getColumnCount() * 5 && cellId <= owner.getColumnCount() * 6) {
                    info = "Cumartesi " + owner.getSelectedTime();
                } else if (cellId > owner.getColumnCount() * 6 && cellId <= owner.getColumnCount() * 7) {
                    info = "Pazar " + owner.getSelectedTime();
                }
            }
            if (ind == 1) {
                // A day slot whose header still shows '00:00\n00:00' cannot be planned, so no
                // dialog opens.
                if (owner.getSelectedTime().equals("00:00 00:00")) {
                    Toast.makeText(owner, "Saat verisini girmelisiniz", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            Dialog dialog = new Dialog(owner);
            final LayoutInflater inflater = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View add_dialog = inflater.inflate(R.layout.class_add_dialog, null);
            LinearLayout yukle = (LinearLayout) add_dialog;
            TextView text = (TextView) yukle.findViewById(R.id.text);
            // Stored on the activity rather than here because the save, selection and load
            // listeners reach these views through owner.
            owner.setRecyclerView((RecyclerView) yukle.findViewById(R.id.processSpinner));
            text.setText(info);
            Button delete = (Button) yukle.findViewById(R.id.delete);
            owner.setSubjectInput((EditText) yukle.findViewById(R.id.subjectText));
            LinearLayout beginTimeLayout = (LinearLayout) yukle.findViewById(R.id.beginTimeLayout);
            TextView sd = yukle.findViewById(R.id.timeHeader);
            LinearLayout subjectNameD = (LinearLayout) yukle.findViewById(R.id.subjectNameD);
            TextView subjectNameW = (TextView) yukle.findViewById(R.id.subjectNameW);
            TextView subjectName = (TextView) yukle.findViewById(R.id.subjectName);
            LinearLayout processLayout = (LinearLayout) yukle.findViewById(R.id.processLayout);
            LinearLayout timeSlotLayout = (LinearLayout) yukle.findViewById(R.id.timeSlotLayout);
            LinearLayout finishTimeLayout = (LinearLayout) yukle.findViewById(R.id.finishTimeLayout);
            Spinner processSpinner = (Spinner) yukle.findViewById(R.id.subjectSpinner);
            ProgressBar progressBar = (ProgressBar) yukle.findViewById(R.id.progressBar);
            // Every kind-specific part starts hidden and disabled; the branch below turns on only
            // the part for this cell kind.
            beginTimeLayout.setVisibility(View.GONE);
            finishTimeLayout.setVisibility(View.GONE);
            owner.getSubjectInput().setVisibility(View.GONE);
            processSpinner.setVisibility(View.GONE);
            processLayout.setVisibility(View.GONE);
            beginTimeLayout.setEnabled(false);
            finishTimeLayout.setEnabled(false);
            owner.getSubjectInput().setEnabled(false);
            processSpinner.setEnabled(false);
            processLayout.setEnabled(false);
            subjectNameD.setVisibility(View.GONE);
            subjectNameW.setVisibility(View.GONE);
            subjectName.setVisibility(View.GONE);
            if (ind == 2) {
                timeSlotLayout.setVisibility(View.VISIBLE);
                subjectName.setVisibility(View.GONE);
                owner.getRecyclerView().setVisibility(View.GONE);
                owner.getSubjectInput().setVisibility(View.GONE);
                owner.getSubjectInput().setEnabled(false);

                sd.setText("Saat Ekle");
                beginTimeLayout.setVisibility(View.VISIBLE);
                finishTimeLayout.setVisibility(View.VISIBLE);
                beginTimeLayout.setEnabled(true);
                finishTimeLayout.setEnabled(true);
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                owner.setStartTimeView((TextView) yukle.findViewById(R.id.beginTime));
                owner.setEndTimeView((TextView) yukle.findViewById(R.id.finishTime));
                String selectedTime;
                // From 23:00 to 05:59 the begin time is set to 06:00, the lower bound
                // showTimePicker also enforces. Otherwise the unrounded current time is used, e.g.
                // at 17:12 the labels start as 17:12 and 17:42.
                if (hour >= 23 || hour < 6) {
                    Toast.makeText(owner, "Saat 23:00'ı geçtiği için başlantıç saati 06:00 sabitlenmiştir", Toast.LENGTH_SHORT).show();
                    selectedTime = "06:00";
                } else { // SIMDIKI SAAT SECILECEK
                    selectedTime = owner.getTimeFormat().format(calendar.getTime());
                }

                owner.getStartTimeView().setText(selectedTime);// 30 dakika ekleyerek yeni saati göster
                owner.getEndTimeView().setText(DersCalismaProgrami.addMinutes(selectedTime, owner.getTimeFormat(), 30));


                // Both picker listeners call showTimePicker, which edits the labels stored on the
                // activity just above.
                beginTimeLayout.setOnClickListener(new StartTimeClickListener(this));
                finishTimeLayout.setOnClickListener(new EndTimeClickListener(this));
            } else {
                timeSlotLayout.setVisibility(View.GONE);
                // Repeats the id-to-slot mapping to build the key prefix 'day,slot', e.g. id 19
                // gives '3,3'.
                int slotNumberOfDayy = cellId % owner.getColumnCount();
                if (slotNumberOfDayy == 0) {
                    slotNumberOfDayy = owner.getColumnCount();
                }
                String name;
                if (cellId <= owner.getColumnCount()) {
                    name = "1," + slotNumberOfDayy;
                } else if (cellId > owner.getColumnCount() && cellId <= owner.getColumnCount() * 2) {
                    name = "2," + slotNumberOfDayy;
                } else if (cellId > owner.getColumnCount() * 2 && cellId <= owner.getColumnCount() * 3) {
                    name = "3," + slotNumberOfDayy;
                } else if (cellId > owner.getColumnCount() * 3 && cellId <= owner.getColumnCount() * 4) {
                    name = "4," + slotNumberOfDayy;
                } else if (cellId > owner.getColumnCount() * 4 && cellId <= owner.getColumnCount() * 5) {
                    name = "5," + slotNumberOfDayy;
                } else if (cellId > owner.getColumnCount() * 5 && cellId <= owner.getColumnCount() * 6) {
                    name = "6," + slotNumberOfDayy;
                } else if (cellId > owner.getColumnCount() * 6 && cellId <= owner.getColumnCount() * 7) {
                    name = "7," + slotNumberOfDayy;
                } else {
                    name = "";
                }
                // Splitting and re-joining through Integer.valueOf leaves the prefix as 'day,slot'
                // with a plain decimal slot, the form PlanLoadCallback compares against.
                String[] isim = name.split(",");
                name = isim[0] + "," + Integer.valueOf(isim[1]);
                // PlanLoadCallback fills the entry list and enables delete only when live rows
                // exist for this prefix; it runs when the data arrives, which can be after the
                // dialog is shown.
                owner.getScheduleRef().h(owner.getFirebaseAuth().f().s())
                        .c(new PlanLoadCallback(this,name, delete));
                sd.setText("Plan Ekle");
                processLayout.setEnabled(true);
                processLayout.setVisibility(View.VISIBLE);
                subjectNameD.setVisibility(View.VISIBLE);
                subjectNameW.setVisibility(View.VISIBLE);
                subjectName.setVisibility(View.VISIBLE);
                owner.getSubjectInput().setVisibility(View.VISIBLE);
                processSpinner.setVisibility(View.VISIBLE);
                owner.getSubjectInput().setEnabled(true);
                processSpinner.setEnabled(true);

                // The adapter and the selection listener get the same list, so spinner positions
                // line up with list indexes.
                List<DropdownItem> items = owner.getSubjectList();

                DropdownAdapter mAdapter = new DropdownAdapter(owner, items);
                processSpinner.setAdapter(mAdapter);

                processSpinner.setOnItemSelectedListener(new SubjectSelectedListener(this, items));


            }
            ImageView close = (ImageView) yukle.findViewById(R.id.close);
            close.setOnClickListener(new DialogDismissListener(this,dialog));
            Button save = (Button) yukle.findViewById(R.id.save);
            // Save and delete receive the raw cell id and derive the storage key from it again
            // with the same rules.
            delete.setOnClickListener(new DeleteClickListener(this, cellId));
            save.setOnClickListener(new SaveClickListener(this, cellId));
            dialog.setContentView(yukle);
            dialog.show();
        } else {
            Toast.makeText(owner, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
