/*
 * Shows a weekly study timetable of seven day rows by columnCount slots, with a header row holding
 * the time range of each slot, and fills it from data reached through scheduleRef. onCreate finds
 * the layouts and calls refreshSchedule, which rebuilds every cell with arrangeCells and
 * createCell and then writes stored texts into them in loadSchedule. Each cell carries a
 * SlotClickListener that opens the add/delete dialog. The listener classes of this package read
 * and replace this activity's dialog-related fields through the package-private accessors, so only
 * the views of the most recently opened dialog are held. A confirmed save or delete calls
 * refreshSchedule again, so the grid is always redrawn from the stored data.
 */
package com.zenvoro.evraklarimyanimda.OgrenciModulleri;

import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;

import schedule.ScheduleAdapter;
import schedule.ScheduleItems;

import formatting.LabelFormatter;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DersCalismaProgrami extends AppCompatActivity {


    private FirebaseAuth.AuthStateListener authListener;
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private FirebaseAuth auth;
    private FirebaseDatabase database = FirebaseDatabase.b();
    private LocalCacheHelper preferences = new LocalCacheHelper(this);
    /**
     * All timetable reads and writes except ConfirmDeleteListener's go through this reference,
     * combined with a value obtained from auth at each call; loadSchedule, PlanLoadCallback and
     * ConfirmSaveListener use the same combination, so they see the same entries.
     */
    private DatabaseReference scheduleRef = database.f("dersCalismaProgrami");
    private ProgressDialog progressDialog;

    /**
     * Slots per day, which is also the number of header cells. createCell divides the screen width
     * by it and every id-to-day calculation in the listeners uses it, so it must be set before the
     * first arrangeCells call.
     */
    private int columnCount;
    /**
     * Shared 24-hour pattern used to format and parse slot times in showTimePicker, addMinutes,
     * SlotClickListener and SaveClickListener; parsed values carry only a time of day.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Begin and finish labels of the currently open header dialog, assigned by SlotClickListener.
     * showTimePicker reads and writes them, so it can only run after a header dialog has stored
     * them here.
     */
    private TextView startTimeView, endTimeView = null;
    /**
     * Text field of the currently open day-slot dialog; SubjectSelectedListener fills it and
     * SaveClickListener reads it.
     */
    private EditText subjectInput;

    private LinearLayout mondayLayout, tuesdayLayout, wednesdayLayout, thursdayLayout, fridayLayout, saturdayLayout, sundayLayout;
    private LinearLayout daySelectorLayout, timeHeaderLayout;
    private String pageExtra;
    private RecyclerView recyclerView;
    private ScheduleAdapter adapter;
    /**
     * Number of stored rows under the open dialog's day and slot, cleared rows included, as
     * counted by PlanLoadCallback. ConfirmSaveListener increments it to number the next row and
     * ConfirmDeleteListener clears rows 1 to this value.
     */
    private int entryCount;
    /**
     * The clicked day cell's header text with the line break replaced by a space, e.g. '08:00
     * 08:30'; '00:00 00:00' means the slot has no time yet.
     */
    private String selectedTime;
    /**
     * Day code compared with '1' to '7' in loadSchedule to pick the highlighted day selector.
     */
    private String selectedDay;
    private ScheduleItems items;

    private DateHelper appHelper = new DateHelper(this);

    private ArrayList processRows = new ArrayList<>();

    private ArrayList slotRows = new ArrayList<>();
    private ArrayList userInfo = new ArrayList<>();

    private boolean adsRemoved = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_schedule_day);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        timeFormat = new SimpleDateFormat("HH:mm");
        userInfo = appHelper.getDateInfo();
        // Index 2 of the user info list supplies the day code; in loadSchedule '2' highlights
        // Monday and '1' Sunday, the same order as Calendar.DAY_OF_WEEK.
        selectedDay = (String) userInfo.get(2);
        adsRemoved = preferences.getBoolean(this, "no_ads", false, 2);


        auth = FirebaseAuth.getInstance();
        // When firebaseAuth.f() yields null, the callback opens LoginActivity with GelenKayit_Turu
        // set to '0' and closes this screen so the timetable is not left open.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                if (firebaseAuth.f() == null) {
                    Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                    in.putExtra("GelenKayit_Turu", "0");
                    startActivity(in);
                    finish();
                }
            }
        };
        // Offline, the screen closes before the layouts below are looked up and built.
        if (!appHelper.isOnline()) {
            Toast.makeText(this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Eight slots: each day row gets 8 cells and the header 8 time cells. Set before
        // refreshSchedule because createCell divides by it.
        columnCount = 8;

        // Shown while loadSchedule waits for data and dismissed in both of its listener callbacks;
        // not cancelable, so the user waits for one of them.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Veri hazırlanıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");

        pageExtra = getIntent().getStringExtra("SAYFA");


        mondayLayout = (LinearLayout) findViewById(R.id.mondayLayout);
        tuesdayLayout = (LinearLayout) findViewById(R.id.tuesdayLayout);
        wednesdayLayout = (LinearLayout) findViewById(R.id.wednesdayLayout);
        thursdayLayout = (LinearLayout) findViewById(R.id.thursdayLayout);
        fridayLayout = (LinearLayout) findViewById(R.id.fridayLayout);
        saturdayLayout = (LinearLayout) findViewById(R.id.saturdayLayout);
        sundayLayout = (LinearLayout) findViewById(R.id.sundayLayout);

        daySelectorLayout = (LinearLayout) findViewById(R.id.daySelectorLayout);
        timeHeaderLayout = (LinearLayout) findViewById(R.id.timeHeaderLayout);


        // Must come after the layout lookups above, because arrangeCells clears and fills those
        // layouts and loadSchedule looks up their children by index.
        refreshSchedule();

    }

    @Override
    protected void onStart() {
        super.onStart();
        auth.addAuthStateListener(authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authListener != null) {
            auth.removeAuthStateListener(authListener);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When this activity is the only one in its task, Back opens ProfilActivity with a custom
        // transition instead of leaving the app. Offline, the key is still consumed and the screen
        // stays; in any other case the default Back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isTaskRoot()) {
                if (appHelper.isOnline()) {
                    Intent profilSayfasi = new Intent(DersCalismaProgrami.this,
                            ProfilActivity.class);
                    startActivity(profilSayfasi);
                    finish();
                    overridePendingTransition(R.anim.enter2, R.anim.exit);
                } else {
                    Toast.makeText(this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every menu action is handed to DateHelper; ids not listed fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.actionToogleCarsaf:
                appHelper.toggleCarsaf(this);
                return true;
            case R.id.actionNightMode:
                appHelper.toggleNightMode(this);
                return true;
            case R.id.contactMail:
                appHelper.sendFeedbackEmail();
                return true;
            case R.id.removeAds:
                appHelper.removeAds(this);
                return true;
            case R.id.actionRateApp:
                appHelper.rateApp(this, "1");
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //region Arrange Boxes
    private void arrangeCells(int num) {
        // Clearing every row first keeps a refresh from appending a second grid after the old one;
        // the old cells and their click listeners are dropped with them.
        mondayLayout.removeAllViews();
        tuesdayLayout.removeAllViews();
        wednesdayLayout.removeAllViews();
        thursdayLayout.removeAllViews();
        fridayLayout.removeAllViews();
        saturdayLayout.removeAllViews();
        sundayLayout.removeAllViews();
        timeHeaderLayout.removeAllViews();
        // Header cells get ids 0 to columnCount - 1 and kind 2, so SlotClickListener can use a
        // header id directly as the child index in timeHeaderLayout.
        for (int b = 0; b <= columnCount - 1; b++) {
            //Sadece saat duzenlemesi
            View cell = createCell((b), 2);
            timeHeaderLayout.addView(cell);
        }
        //Sadece gun duzenlemesi
        for (int y = 1; y <= num * 7; y++) {
            // Day cells get ids 1 to num * 7 and kind 1. With num = 8, ids 1-8 go to Monday, 9-16
            // to Tuesday and so on to 49-56 for Sunday; the listeners recover the day and slot
            // from this id.
            View cell = createCell(y, 1);

            // Each test places y in num * (k - 1) + 1 to num * k for day k, e.g. y = 20 lies in
            // 17..24 and lands in Wednesday; continue skips the remaining tests once the row is
            // found.
            if (y <= num && y >= 1 + (num * 0)) {
                mondayLayout.addView(cell);
                continue;
            }
            if (y <= num * 2 && y >= 1 + (num * 1)) {
                tuesdayLayout.addView(cell);
                continue;

            }
            if (y <= num * 3 && y >= 1 + (num * 2)) {
                wednesdayLayout.addView(cell);
                continue;

            }
            if (y <= num * 4 && y >= 1 + (num * 3)) {
                thursdayLayout.addView(cell);
                continue;

            }
            if (y <= num * 5 && y >= 1 + (num * 4)) {
                fridayLayout.addView(cell);
                continue;

            }
            if (y <= num * 6 && y >= 1 + (num * 5)) {
                saturdayLayout.addView(cell);
                continue;

            }
            if (y <= num * 7 && y >= 1 + (num * 6)) {
                sundayLayout.addView(cell);
            }
        }

    }
    //endregion


    void refreshSchedule() {

        // Closes a dialog still shown by an earlier load before the grid is rebuilt.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The cells must exist before loadSchedule runs, because it fetches them by child index
        // and casts them to TextView.
        arrangeCells(columnCount);


        loadSchedule();
    }

    /**
     * Registers a ValueEventListener on scheduleRef, combined with a value from auth, and writes the
     * received snapshot into the existing cells. When offline nothing is requested and the cells
     * keep the texts createCell gave them.
     */
    private void loadSchedule() {

        if (appHelper.isOnline()) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Shown here and dismissed in every branch of the listener below.
            progressDialog.show();

            scheduleRef.h(auth.f().s()).c(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // When this check on the snapshot fails, the cells keep their createCell texts
                    // and only the progress dialog closes.
                    if (dataSnapshot.c()) {
                        dataSnapshot.e();
                        String deger;
                        String key;
                        Iterable<DataSnapshot> pazartesi = dataSnapshot.d();
                        // First pass: counts stored keys per 'day,slot' prefix. Header times use
                        // keys '0,d' and entries 'day,slot,row', so keys '1,3,1' and '1,3,2' give
                        // satirlar['1,3'] = 2, and each header key counts once under itself.
                        Map<String, Integer> satirlar = new HashMap<>();

                        for (DataSnapshot child : pazartesi) {
                            key = child.f();
                            deger = (String) child.h();

                            // Only the first two comma fields form the prefix, so the row number
                            // is dropped and all rows of one slot add to the same count.
                            String[] listele = key.split(",");
                            String temp = listele[0] + "," + listele[1];
                            if (satirlar.containsKey(temp)) {
                                satirlar.put(temp, satirlar.get(temp) + 1);
                            } else {
                                satirlar.put(temp, 1);
                            }
                        }

                        // Second pass: e = 0 is the header row and e = 1 to 7 are Monday to
                        // Sunday; d runs over slots 1 to columnCount and always picks child d - 1
                        // of the matching layout.
                        for (int e = 0; e <= 7; e++) {
                            for (int d = 1; d <= columnCount; d++) {
                                if (e == 0) {
                                    TextView cell = ((TextView) timeHeaderLayout.getChildAt(d - 1));
                                    // A header value is 'begin,finish', e.g. '08:00,08:30' shows
                                    // as 08:00 above 08:30 in beyaz. A missing key or '0,0' shows
                                    // '00:00\n00:00' in siyah_alt, the text SlotClickListener
                                    // treats as no time set.
                                    if (dataSnapshot.j(e + "," + d)) {
                                        deger = (String) dataSnapshot.b(e + "," + d).h();
                                        String[] listele = deger.split(",");
                                        if (deger.equals("0,0")) {
                                            cell.setText("00:00\n00:00");
                                            cell.setTextColor(getColor(R.color.siyah_alt));
                                        } else {
                                            cell.setText(listele[0] + "\n" + listele[1]);
                                            cell.setTextColor(getColor(R.color.beyaz));
                                        }
                                    } else {
                                        cell.setText("00:00\n00:00");
                                        cell.setTextColor(getColor(R.color.siyah_alt));

                                    }
                                }
                                // Monday: day selector child 1 gets day_two when selectedDay is
                                // '2' and day_one otherwise; this runs once per slot d and only
                                // repeats the same background.
                                if (e == 1) {
                                    int count = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    TextView cell = ((TextView) mondayLayout.getChildAt(d - 1));
                                    TextView goster = ((TextView) daySelectorLayout.getChildAt(1));
                                    if (selectedDay.equals("2")) {
                                        goster.setBackgroundResource(R.drawable.day_two);
                                    } else {
                                        goster.setBackgroundResource(R.drawable.day_one);
                                    }

                                    final String look = e + "," + d;
                                    // detay is the row count from the first pass, and rows 1 to
                                    // detay are looked up under 'e,d,y'. Rows holding '0,0' were
                                    // cleared by a delete and are skipped without taking a number,
                                    // so the cell reads e.g. '1.Fizik\n2.Kimya\n' with no gaps.
                                    final int detay = satirlar.getOrDefault(look, 0);
                                    for (int y = 1; y <= detay; y++) {
                                        if (dataSnapshot.j(look + "," + y)) {
                                            deger = (String) dataSnapshot.b(look + "," + y).h();
                                            if (!deger.equals("0,0")) {
                                                count++;
                                                String name = parseSubjectName(deger);
                                                stringBuilder.append(count + ".").append(name).append("\n");

                                            }
                                        }
                                    }
                                    cell.setText(stringBuilder.toString());
                                }
                                // Tuesday, the same steps as Monday with selector child 2,
                                // highlighted when selectedDay is '3'.
                                if (e == 2) {
                                    int count = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    TextView cell = ((TextView) tuesdayLayout.getChildAt(d - 1));
                                    TextView goster = ((TextView) daySelectorLayout.getChildAt(2));
                                    if (selectedDay.equals("3")) {
                                        goster.setBackgroundResource(R.drawable.day_two);
                                    } else {
                                        goster.setBackgroundResource(R.drawable.day_one);
                                    }

                                    String look = e + "," + d;
                                    int detay = satirlar.getOrDefault(look, 0);

                                    for (int y = 1; y <= detay; y++) {
                                        if (dataSnapshot.j(look + "," + y)) {
                                            deger = (String) dataSnapshot.b(look + "," + y).h();
                                            if (!deger.equals("0,0")) {
                                                count++;
                                                String name = parseSubjectName(deger);
                                                stringBuilder.append(count + ".").append(name).append("\n");

                                            }
                                        }
                                    }
                                    cell.setText(stringBuilder.toString());
                                }
                                // Wednesday, with selector child 3, highlighted when selectedDay
                                // is '4'.
                                if (e == 3) {
                                    int count = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    TextView cell = ((TextView) wednesdayLayout.getChildAt(d - 1));
                                    TextView goster = ((TextView) daySelectorLayout.getChildAt(3));
                                    if (selectedDay.equals("4")) {
                                        goster.setBackgroundResource(R.drawable.day_two);
                                    } else {
                                        goster.setBackgroundResource(R.drawable.day_one);
                                    }

                                    String look = e + "," + d;
                                    int detay = satirlar.getOrDefault(look, 0);

                                    for (int y = 1; y <= detay; y++) {
                                        if (dataSnapshot.j(look + "," + y)) {
                                            deger = (String) dataSnapshot.b(look + "," + y).h();
                                            if (!deger.equals("0,0")) {
                                                count++;
                                                String name = parseSubjectName(deger);
                                                stringBuilder.append(count + ".").append(name).append("\n");

                                            }
                                        }
                                    }
                                    cell.setText(stringBuilder.toString());
                                }
                                // Thursday, with selector child 4, highlighted when selectedDay is
                                // '5'.
                                if (e == 4) {
                                    int count = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    TextView cell = ((TextView) thursdayLayout.getChildAt(d - 1));
                                    TextView goster = ((TextView) daySelectorLayout.getChildAt(4));
                                    if (selectedDay.equals("5")) {
                                        goster.setBackgroundResource(R.drawable.day_two);
                                    } else {
                                        goster.setBackgroundResource(R.drawable.day_one);
                                    }

                                    String look = e + "," + d;
                                    int detay = satirlar.getOrDefault(look, 0);

                                    for (int y = 1; y <= detay; y++) {
                                        if (dataSnapshot.j(look + "," + y)) {
                                            deger = (String) dataSnapshot.b(look + "," + y).h();
                                            if (!deger.equals("0,0")) {
                                                count++;
                                                String name = parseSubjectName(deger);
                                                stringBuilder.append(count + ".").append(name).append("\n");

                                            }
                                        }
                                    }
                                    cell.setText(stringBuilder.toString());
                                }
                                // Friday, with selector child 5, highlighted when selectedDay is
                                // '6'.
                                if (e == 5) {
                                    int count = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    TextView cell = ((TextView) fridayLayout.getChildAt(d - 1));
                                    TextView goster = ((TextView) daySelectorLayout.getChildAt(5));
                                    if (selectedDay.equals("6")) {
                                        goster.setBackgroundResource(R.drawable.day_two);
                                    } else {
                                        goster.setBackgroundResource(R.drawable.day_one);
                                    }

                                    String look = e + "," + d;
                                    int detay = satirlar.getOrDefault(look, 0);

                                    for (int y = 1; y <= detay; y++) {
                                        if (dataSnapshot.j(look + "," + y)) {
                                            deger = (String) dataSnapshot.b(look + "," + y).h();
                                            if (!deger.equals("0,0")) {
                                                count++;
                                                String name = parseSubjectName(deger);
                                                stringBuilder.append(count + ".").append(name).append("\n");

                                            }
                                        }
                                    }
                                    cell.setText(stringBuilder.toString());
                                }
                                // Saturday, with selector child 6, highlighted when selectedDay is
                                // '7'.
                                if (e == 6) {
                                    int count = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    TextView cell = ((TextView) saturdayLayout.getChildAt(d - 1));
                                    TextView goster = ((TextView) daySelectorLayout.getChildAt(6));
                                    if (selectedDay.equals("7")) {
                                        goster.setBackgroundResource(R.drawable.day_two);
                                    } else {
                                        goster.setBackgroundResource(R.drawable.day_one);
                                    }

                                    String look = e + "," + d;
                                    int detay = satirlar.getOrDefault(look, 0);

                                    for (int y = 1; y <= detay; y++) {
                                        if (dataSnapshot.j(look + "," + y)) {
                                            deger = (String) dataSnapshot.b(look + "," + y).h();
                                            if (!deger.equals("0,0")) {
                                                count++;
                                                String name = parseSubjectName(deger);
                                                stringBuilder.append(count + ".").append(name).append("\n");

                                            }
                                        }
                                    }
                                    cell.setText(stringBuilder.toString());
                                }
                                // Sunday uses selector child 7 but matches selectedDay '1',
                                // following the Calendar.DAY_OF_WEEK order where the week starts
                                // on Sunday.
                                if (e == 7) {
                                    int count = 0;
                                    StringBuilder stringBuilder = new StringBuilder();
                                    TextView cell = ((TextView) sundayLayout.getChildAt(d - 1));
                                    TextView goster = ((TextView) daySelectorLayout.getChildAt(7));
                                    if (selectedDay.equals("1")) {
                                        goster.setBackgroundResource(R.drawable.day_two);
                                    } else {
                                        goster.setBackgroundResource(R.drawable.day_one);
                                    }

                                    String look = e + "," + d;
                                    int detay = satirlar.getOrDefault(look, 0);

                                    for (int y = 1; y <= detay; y++) {
                                        if (dataSnapshot.j(look + "," + y)) {
                                            deger = (String) dataSnapshot.b(look + "," + y).h();
                                            if (!deger.equals("0,0")) {
                                                count++;
                                                String name = parseSubjectName(deger);
                                                stringBuilder.append(count + ".").append(name).append("\n");
                                            }
                                        }
                                    }
                                    cell.setText(stringBuilder.toString());
                                }
                            }
                        }
                        // Dismissed only after every header and day cell has been written.
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A cancelled read only closes the progress dialog; the cells keep whatever
                    // text they already had.
                    progressDialog.dismiss();
                }
            });
        }

    }

    /**
     * tip '1' edits the begin label and any other value the finish label. The picker opens at the
     * label's current HH:mm and falls back to the device's current time when the label is empty or
     * cannot be split into two numbers.
     */
    void showTimePicker(final String tip) {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // TextView'den mevcut zamanı al
        String timeString;
        if (tip.equals("1")) {
            timeString = startTimeView.getText().toString();
        } else {
            timeString = endTimeView.getText().toString();
        }
        // Eğer bir zaman seçilmemişse varsayılan saat kullanılacak
        if (timeString != null && !timeString.isEmpty()) {
            // Zaman formatını ayrıştır
            try {
                // '14:35' splits into hour 14 and minute 35; a malformed label is only logged and
                // the current-time defaults stay.
                String[] parts = timeString.split(":");
                hour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
                // Eğer saat 6 ile 23 arasında değilse uyar

                if (selectedHour < 6 || selectedHour > 23) {
                    // Hours 0 to 5 are refused and the labels stay unchanged; every hour from 6
                    // through 23 is accepted.
                    Toast.makeText(getApplicationContext(), "Lütfen 06:00 ile 23:00 arasında bir saat seçin.", Toast.LENGTH_SHORT).show();
                } else {
                    // Geçerli zamanı belirle
                    int roundedMinute = Math.min((int) (Math.round(selectedMinute / 5.0) * 5), 55);
                    // The minute was rounded to the nearest multiple of five, at most 55, before
                    // formatting, e.g. 17:07 becomes 17:05 and 17:08 becomes 17:10.
                    String selectedTime = String.format(Locale.getDefault(), "%02d:%02d", selectedHour, roundedMinute);
                    if (tip.equals("1")) {
                        startTimeView.setText(selectedTime);
                        // Choosing a begin time also resets the finish time to 30 minutes later,
                        // e.g. 17:05 gives 17:35, so a custom finish time has to be picked after
                        // the begin time.
                        endTimeView.setText(addMinutes(startTimeView.getText().toString(), timeFormat, 30));
                    } else {
                        endTimeView.setText(selectedTime);
                    }
                }
            }
        };
        // true selects the 24-hour picker, matching the HH:mm labels.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, listener, hour, minute, true);
        timePickerDialog.show();
    }

    /**
     * Turns a stored value 'begin,finish,0,text' into the short label shown in a day cell. Fields
     * from index 3 on are joined back with commas because the text may contain commas, then cut at
     * the first ' — ' to keep only the title. Example: '00:00,00:00,0,Konu Tekrarı — Özet çıkarma,
     * not gözden geçirme' becomes 'Konu Tekrarı — Özet çıkarma, not gözden geçirme', then 'Konu
     * Tekrarı', which LabelFormatter.format receives. A value with fewer than four fields gives an
     * empty string before formatting.
     */
    private String parseSubjectName(String deger) {
        String[] parcalar = deger.split(",");
        StringBuilder nameBuilder = new StringBuilder();
        for (int ix = 3; ix < parcalar.length; ix++) {
            nameBuilder.append(parcalar[ix]);
            if (ix < parcalar.length - 1) {
                nameBuilder.append(",");
            }
        }
        String fullSubject = nameBuilder.toString();
        String[] subjectLines = fullSubject.split(" — ");
        String subjectLine = subjectLines[0];
        String nameSection = LabelFormatter.format(subjectLine);
        return (nameSection);
    }


    /**
     * ind 1 makes a day cell and any other value a header cell. Both are one columnCount-th of the
     * screen width wide, e.g. 1080 / 8 = 135 px, with heights from cell_height for day cells and
     * column_height for header cells.
     */
    private View createCell(int id, int ind) {
        // Get screen width and height
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Define dimensions for the cells
        int cellWidth = screenWidth / columnCount;
        int cellHeight = (int) getResources().getDimension(R.dimen.cell_height);
        int cellColHeader = screenWidth / columnCount;
        int cellColSize = (int) getResources().getDimension(R.dimen.column_height);

        // Create a new TextView
        TextView cell = new TextView(this);
        if (ind == 1) {
            cell.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
        } else {
            cell.setLayoutParams(new ViewGroup.LayoutParams(cellColHeader, cellColSize));
        }

        // Set padding and other properties
        cell.setPadding(4, 4, 4, 4);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(false);
        cell.setVerticalScrollBarEnabled(true);
        // This id is what SlotClickListener and the save and delete listeners decode into a day
        // and a slot, so it must follow the numbering from arrangeCells.
        cell.setId(id);

        // Day cells stay empty until loadSchedule fills them; header cells start as '00:00\n00:00'
        // in bold italic, the text that marks a slot without a time.
        if (ind == 1) {
            cell.setTypeface(null, Typeface.NORMAL);
        } else {
            // Set default text
            cell.setText("00:00\n00:00");
            cell.setTypeface(null, Typeface.BOLD_ITALIC);
        }

        cell.setTextSize(10);
        cell.setTextColor(getResources().getColor(R.color.yazirengi));
        // Set background drawable
        cell.setBackgroundResource(R.drawable.day_one);
        // Each cell gets its own listener holding the cell and its kind, so the click handler
        // reads the id from the cell itself.
        cell.setOnClickListener(new SlotClickListener(this, cell, ind));
        return cell;
    }

    /**
     * Adds minutes to an HH:mm string with the given format. The parsed value carries no real
     * date, so the result wraps past midnight, e.g. '23:50' plus 30 gives '00:20'. Returns null
     * when the string cannot be parsed.
     */
    public static String addMinutes(String timeString, SimpleDateFormat timeFormat, int minutesToAdd) {
        try {
            // Bugünün tarihini al ve timeString'i ayarla
            Calendar calendar = Calendar.getInstance();
            Date date = timeFormat.parse(timeString); // timeString'i tarih nesnesine dönüştür
            calendar.setTime(date); // Calendar nesnesine ayarla

            // Dakika ekle
            calendar.add(Calendar.MINUTE, minutesToAdd);

            // Güncellenmiş zamanı formatlayıp döndür
            return timeFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace(); // Hata durumunda hata mesajını yazdır
            return null; // Hata durumunda null döner
        }
    }

    /**
     * Builds the dropdown entries for the day-slot dialog: header rows split the list into groups,
     * and item rows carry a title, a subtitle and a system icon. The same list goes to
     * DropdownAdapter and SubjectSelectedListener, so a spinner position indexes the same entry in
     * both.
     */
    List<DropdownItem> getSubjectList() {
        List<DropdownItem> list = new ArrayList<>();
        list.add(DropdownItem.header("Dersler"));
        list.add(DropdownItem.item("Matematik",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Türkçe",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Edebiyat",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Fen Bilimleri",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Fizik",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Kimya",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Biyoloji",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Sosyal Bilgiler",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Tarih",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("İnkılap Tarihi ve Atatürkçülük",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.header("Akademik"));
        list.add(DropdownItem.item("Ders Çalışma (Konu Öğrenme)",
                "Yeni konu anlatımı / not alma", android.R.drawable.ic_menu_info_details));
        list.add(DropdownItem.item("Konu Tekrarı",
                "Özet çıkarma, not gözden geçirme", android.R.drawable.ic_menu_recent_history));
        list.add(DropdownItem.item("Soru Çözümü",
                "Konu testleri / karışık test", android.R.drawable.ic_menu_edit));
        list.add(DropdownItem.item("Yaprak Test",
                "Branş özel test uygulaması", android.R.drawable.ic_menu_agenda));
        list.add(DropdownItem.item("Deneme Sınavı",
                "TYT/AYT/LGS tam deneme", android.R.drawable.ic_menu_today));
        list.add(DropdownItem.item("Deneme Analizi",
                "Yanlış/boş soruların analizi", android.R.drawable.ic_menu_search));
        list.add(DropdownItem.item("Video Ders",
                "Konuyu video ile pekiştirme", android.R.drawable.ic_media_play));
        list.add(DropdownItem.item("Okuma/Paragraf", "Paragraf/kitap okuma",
                android.R.drawable.ic_menu_view));
        list.add(DropdownItem.item("Kelime/Grammar",
                "Yabancı dil çalışma", android.R.drawable.ic_menu_sort_alphabetically));
        list.add(DropdownItem.item("Proje/Ödev",
                "Uzun ödev ya da proje çalışması", android.R.drawable.ic_menu_save));
        list.add(DropdownItem.item("Laboratuvar/Deney", "Fen deneyleri / uygulama",
                android.R.drawable.ic_menu_compass));
        list.add(DropdownItem.header("Destekleyici"));
        list.add(DropdownItem.item("Planlama & Hedef",
                "Haftalık plan / hedef güncelleme", android.R.drawable.ic_menu_my_calendar));
        list.add(DropdownItem.item("Etüt/Dershane",
                "Kurumsal etüt saati", android.R.drawable.ic_menu_week));
        list.add(DropdownItem.item("Tekrar (Hızlı)",
                "Kısa özet, formül, kavram tekrar", android.R.drawable.ic_menu_revert));
        list.add(DropdownItem.header("Dinlenme & Sağlık"));
        list.add(DropdownItem.item("Mola", "10\u201315 dk nefes/gerinme",
                android.R.drawable.ic_menu_rotate));
        list.add(DropdownItem.item("Spor/Koşu", "30 dk hafif egzersiz",
                android.R.drawable.ic_media_ff));
        list.add(DropdownItem.item("Hobi/Müzik",
                "Rahatlama, zihni boşaltma", android.R.drawable.ic_menu_slideshow));
        list.add(DropdownItem.item("Uyku", "Erken uyku düzeni",
                android.R.drawable.ic_lock_idle_alarm));
        return list;
    }

    /**
     * The accessors below let the listener classes share state with this activity; each slot
     * dialog replaces the views and counters stored through the setters.
     */
    DateHelper getAppHelper() {
        return appHelper;
    }

    int getColumnCount() {
        return columnCount;
    }

    LinearLayout getTimeHeaderLayout() {
        return timeHeaderLayout;
    }

    int getEntryCount() {
        return entryCount;
    }

    void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    String getSelectedTime() {
        return selectedTime;
    }

    void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Set by every slot dialog, header dialogs included, where the list stays hidden.
     */
    void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    EditText getSubjectInput() {
        return subjectInput;
    }

    void setSubjectInput(EditText subjectInput) {
        this.subjectInput = subjectInput;
    }

    TextView getStartTimeView() {
        return startTimeView;
    }

    void setStartTimeView(TextView startTimeView) {
        this.startTimeView = startTimeView;
    }

    TextView getEndTimeView() {
        return endTimeView;
    }

    void setEndTimeView(TextView endTimeView) {
        this.endTimeView = endTimeView;
    }

    SimpleDateFormat getTimeFormat() {
        return timeFormat;
    }

    /**
     * ConfirmDeleteListener builds its own path from getDatabase() with the same name instead of
     * using this reference.
     */
    DatabaseReference getScheduleRef() {
        return scheduleRef;
    }

    FirebaseAuth getFirebaseAuth() {
        return auth;
    }

    FirebaseDatabase getDatabase() {
        return database;
    }

    ScheduleItems getItems() {
        return items;
    }

    void setItems(ScheduleItems items) {
        this.items = items;
    }

    ScheduleAdapter getAdapter() {
        return adapter;
    }

    void setAdapter(ScheduleAdapter adapter) {
        this.adapter = adapter;
    }

}
