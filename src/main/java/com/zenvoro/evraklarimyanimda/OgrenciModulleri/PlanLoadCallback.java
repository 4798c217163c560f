/*
 * Receives the schedule snapshot for a day-cell dialog and turns the rows stored under one
 * 'day,slot' prefix into a draggable list. It recounts the activity's entryCount from those rows,
 * builds a ScheduleEntry for each row that is not cleared, then stores the resulting ScheduleItems
 * and ScheduleAdapter on the activity before attaching them to the dialog's RecyclerView.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import schedule.ScheduleAdapter;
import schedule.ScheduleDragCallback;
import schedule.ScheduleEntry;
import schedule.ScheduleItems;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.content.res.Resources;
import android.widget.Button;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;

class PlanLoadCallback implements ValueEventListener {
    private Button but;
    private SlotClickListener s;
    /**
     * Prefix to match, e.g. '3,3' for Wednesday slot 3.
     */
    String name;
    PlanLoadCallback(SlotClickListener s,String name,Button but) {
        this.s=s;
        this.name=name;
        this.but=but;
    }
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        s.owner.setEntryCount(0);
        dataSnapshot.e();
        Iterable<DataSnapshot> details = dataSnapshot.d();
        String path;
        String code;
        ArrayList<ScheduleEntry> data = new ArrayList<>();
        int positioni = 0;
        Resources mRes = s.owner.getResources();

        data.clear();
        for (DataSnapshot child : details) {

            path = child.f();
            code = (String) child.h();
            String[] pathList = path.split(",");
            // Only the first two comma fields are compared, so key '3,3,2' matches '3,3'; the full
            // key is kept as the entry text.
            String compare = pathList[0] + "," + pathList[1];
            if (compare.equals(name)) {
                // Cleared '0,0' rows count too, so the next saved row number is one past every row
                // already stored, when rows are numbered 1 to n.
                s.owner.setEntryCount(s.owner.getEntryCount()+1);
                if (!code.equals("0,0")) {
                    String[] info = code.split(",");
                    ScheduleEntry obj = new ScheduleEntry();
                    // Stored values are 'begin,finish,0,text': the name is the fourth field and
                    // code the third. Text after a further comma in the fourth field is not
                    // included.
                    obj.name = info[3];
                    obj.text = path;
                    obj.flag = "1";
                    obj.type = 3;
                    obj.position = positioni;
                    obj.code = info[2];
                    positioni++;
                    data.add(obj);
                }
            }
        }
        // With no live rows the delete button is disabled and a single placeholder row 'Kayıt
        // Bulunamadı!' is shown instead of an empty list.
        if (data.isEmpty()) {
            but.setEnabled(false);
            ScheduleEntry m = new ScheduleEntry();
            m.name = "yok";
            m.text = "Kayıt Bulunamadı!";
            m.flag = "1";
            m.type = 3;
            m.code = "0";
            m.position = positioni;
            data.add(m);
        } else {
            but.setEnabled(true);
        }

        s.owner.setItems(new ScheduleItems(data));
        s.owner.setAdapter(new ScheduleAdapter(s.owner,s.owner.getItems()));

        // hangi list in olacak tanimlama yapiliyor
        s.owner.getRecyclerView().setAdapter(s.owner.getAdapter());

        // yukarda list in tanimlamasini yaptiktan sonra listin LAYOUT ne olacagini tanimliyor
        s.owner.getRecyclerView().setLayoutManager(new LinearLayoutManager(s.owner));

        // surukleme kodunun olusturuldugu callback kismi
        ScheduleDragCallback callback = new ScheduleDragCallback(s.owner,s.owner.getAdapter());

        // surukleme islemine yukarda yapilan callback olayini ekledik
        ItemTouchHelper t = new ItemTouchHelper(callback);

        // yukarda yaptigimiz ayarlari list e gerceklestiriyoruz
        t.attachToRecyclerView(s.owner.getRecyclerView());

    }

    /**
     * A cancelled read sets no adapter, so the dialog's list stays empty.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
