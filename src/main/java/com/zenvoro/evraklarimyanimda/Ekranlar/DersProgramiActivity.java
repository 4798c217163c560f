/*
 * Lesson timetable screen opened from ProfilActivity (teacher schedule panel, student lesson-plan
 * panel; extras SAYFA and GELEN_KAYIT_TURU) and from AyarlarActivity (SA "5"). A student's
 * timetable is the study timetable, OgrenciModulleri.DersCalismaProgrami, which this screen opens
 * in its place. A teacher edits here what BanaOzel, the widget, NotGirisiActivity and app.tracking
 * read:
 * - dersprogrami/<uid>/"day,hour" = "class,lesson" ("0,0" for an empty hour), day 1 Pazartesi to
 *   7 Pazar, hour 1 to 12, as the sign-in bootstrap lays it out;
 * - users/<uid>/haftalikderssaati = lesson hours per day, users/<uid>/nobetgunum = duty day
 *   ("1" Pazartesi to "7" Pazar, "0" none);
 * - derssaatlerim/<uid>/<Calendar day, Pazar=1>/<hour> = "HH:mm", one set of lesson times written
 *   for every day.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.OgrenciModulleri.DersCalismaProgrami;
import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DersProgramiActivity extends AppCompatActivity {

    /**
     * Days are numbered 1 to 7 in timetable keys, and DAY_NAMES holds them at index day - 1, so
     * key "1,3" is the third hour of Pazartesi.
     */
    static final int DAYS = 7;
    /**
     * This is the upper bound for hours per day: the hours spinner offers 1 to 12, lessonTimes has
     * 12 slots, and saveCell fills 7 x 12 keys.
     */
    static final int MAX_HOURS = 12;
    /**
     * This is what is stored for an empty hour. buildSchedule and editCell treat a cell as empty
     * whenever either side of the comma is "0", so "0,Matematik" also shows as Boş.
     */
    static final String EMPTY_CELL = "0,0";
    static final String[] DAY_NAMES = {"Pazartesi", "Salı", "Çarşamba", "Perşembe", "Cuma", "Cumartesi", "Pazar"};

    private DatabaseReference scheduleRef;
    private DatabaseReference userRef;
    private DatabaseReference lessonTimesRef;
    private DatabaseReference lessonCodeRef;
    /**
     * Both persistent listeners are kept in fields so that onDestroy can detach them from the same
     * references.
     */
    private ValueEventListener lessonTimesListener;
    private ValueEventListener scheduleListener;

    /** Last read timetable, "day,hour" -> "class,lesson". */
    private final Map<String, String> cells = new HashMap<>();
    /** Lesson times by hour, index 0 = 1st hour. */
    private final String[] lessonTimes = new String[MAX_HOURS];
    /** Lesson names offered when a cell is edited (derskodu keys). */
    private final ArrayList<String> lessonNames = new ArrayList<>();
    /**
     * This is the number of hours shown until the users record is read; after that read it stays
     * within 1 to 12.
     */
    private int hoursPerDay = 8;
    /**
     * This is the duty day code as stored, "0" for none; it equals the duty spinner's position.
     */
    private String dutyDay = "0";

    private Spinner hoursSpinner;
    private Spinner dutySpinner;
    private LinearLayout timesLayout;
    private LinearLayout scheduleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userType = getIntent().getStringExtra("GELEN_KAYIT_TURU");
        // Only a non-null type other than "1" is sent to the study timetable, with SAYFA passed
        // on. A missing type keeps the caller on this screen. finish and return stop the rest of
        // onCreate.
        if (userType != null && !"1".equals(userType)) {
            Intent intent = new Intent(this, DersCalismaProgrami.class);
            intent.putExtra("SAYFA", getIntent().getStringExtra("SAYFA"));
            startActivity(intent);
            finish();
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user there is no uid for the references below, so the login screen
        // opens instead.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_ders_programi);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        scheduleRef = database.getReference("dersprogrami").child(user.getUid());
        userRef = database.getReference("users").child(user.getUid());
        lessonTimesRef = database.getReference("derssaatlerim").child(user.getUid());
        lessonCodeRef = database.getReference("derskodu");

        hoursSpinner = (Spinner) findViewById(R.id.dersSaatiSpinner);
        dutySpinner = (Spinner) findViewById(R.id.nobetGunuSpinner);
        timesLayout = (LinearLayout) findViewById(R.id.dersSaatleriLayout);
        scheduleLayout = (LinearLayout) findViewById(R.id.dersProgramiLayout);

        ArrayList<String> hourItems = new ArrayList<>();
        for (int i = 1; i <= MAX_HOURS; i++) {
            hourItems.add(String.valueOf(i));
        }
        // Positions 0 to 11 stand for 1 to 12 hours, hence setSelection(hoursPerDay - 1) and
        // hoursPerDay = position + 1.
        hoursSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, R.id.view_499, hourItems));
        ArrayList<String> dutyItems = new ArrayList<>();
        // Position 0 is the no-duty entry and positions 1 to 7 follow DAY_NAMES, so a spinner
        // position written as text is the nobetgunum code.
        dutyItems.add("Nöbet Yok");
        for (String day : DAY_NAMES) {
            dutyItems.add(day);
        }
        dutySpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, R.id.view_499, dutyItems));

        // Each hour gets default text so that buildTimes has something to show before
        // derssaatlerim is read.
        for (int i = 0; i < MAX_HOURS; i++) {
            lessonTimes[i] = "00:00";
        }

        // This is read once, and only the keys of derskodu become suggestions. A cell dialog
        // opened before this read finishes gets an adapter over the list as it stands at that
        // moment.
        lessonCodeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    lessonNames.add(child.getKey());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Only a string value is parsed; a missing or non-string value leaves the default
                // of 8.
                Object hours = snapshot.child("haftalikderssaati").getValue();
                if (hours instanceof String) {
                    try {
                        // The value is clamped to 1..12: "15" gives 12, "0" gives 1, and text such
                        // as "x" falls back to 8.
                        hoursPerDay = Math.max(1, Math.min(MAX_HOURS, Integer.parseInt((String) hours)));
                    } catch (NumberFormatException e) {
                        hoursPerDay = 8;
                    }
                }
                Object duty = snapshot.child("nobetgunum").getValue();
                if (duty instanceof String) {
                    dutyDay = (String) duty;
                }
                // The selections are set before the listeners are attached. A Spinner still
                // reports its current selection to a new listener when it is laid out, and the
                // equality checks in both listeners turn that report into no write.
                hoursSpinner.setSelection(hoursPerDay - 1);
                int dutyPosition = 0;
                try {
                    dutyPosition = Integer.parseInt(dutyDay);
                } catch (NumberFormatException ignored) {
                }
                // Codes outside 0..7 and unparsable text show as no duty, while dutyDay keeps the
                // stored text.
                dutySpinner.setSelection(dutyPosition >= 0 && dutyPosition <= DAYS ? dutyPosition : 0);
                hoursSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // This writes only on a real change, so the initial selection does not
                        // write back the value just read.
                        if (position + 1 != hoursPerDay) {
                            hoursPerDay = position + 1;
                            Map<String, Object> update = new HashMap<>();
                            update.put("haftalikderssaati", String.valueOf(hoursPerDay));
                            // The record is updated and both grids are redrawn from local state at
                            // once, without waiting for the write to finish.
                            userRef.updateChildren(update);
                            buildTimes();
                            buildSchedule();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                dutySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // This is the same guard as for the hours spinner: with "3" stored and
                        // position 3 selected, nothing is written.
                        if (!String.valueOf(position).equals(dutyDay)) {
                            dutyDay = String.valueOf(position);
                            Map<String, Object> update = new HashMap<>();
                            update.put("nobetgunum", dutyDay);
                            userRef.updateChildren(update);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                // This is the first drawing with the hour count just read; the schedule listener
                // may already have drawn with the default of 8.
                buildTimes();
                buildSchedule();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });

        // The times are the same every day, so Monday's ("2") are the ones shown.
        lessonTimesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Hours 1..12 of the read day are loaded; a missing or non-string hour shows
                // "00:00".
                for (int i = 1; i <= MAX_HOURS; i++) {
                    Object time = snapshot.child(String.valueOf(i)).getValue();
                    lessonTimes[i - 1] = time instanceof String ? (String) time : "00:00";
                }
                buildTimes();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        // Only the Monday child is watched; saveLessonTime writes every day, so a change still
        // arrives here.
        lessonTimesRef.child("2").addValueEventListener(lessonTimesListener);

        scheduleListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The map is cleared first so that keys removed from the database stop showing.
                // Non-string children are skipped and appear as Boş.
                cells.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    if (child.getValue() instanceof String) {
                        cells.put(child.getKey(), (String) child.getValue());
                    }
                }
                buildSchedule();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        scheduleRef.addValueEventListener(scheduleListener);
    }

    /** One time cell per lesson hour; a tap picks that hour's start time. */
    private void buildTimes() {
        // The layout is rebuilt from scratch on each call, so calling this after any change to
        // hoursPerDay or lessonTimes is enough.
        timesLayout.removeAllViews();
        for (int hour = 1; hour <= hoursPerDay; hour++) {
            final int lessonHour = hour;
            // Hour 3 with "10:20" reads "3.Ders" above "10:20".
            TextView cell = newCell(hour + ".Ders\n" + lessonTimes[hour - 1]);
            cell.setTag("saat," + hour);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickLessonTime(lessonHour);
                }
            });
            timesLayout.addView(cell);
        }
    }

    /** One row per day, one cell per lesson hour; a tap edits that cell. */
    private void buildSchedule() {
        scheduleLayout.removeAllViews();
        for (int day = 1; day <= DAYS; day++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView dayLabel = newCell(DAY_NAMES[day - 1]);
            dayLabel.setBackgroundResource(R.color.renk_satir_arka);
            row.addView(dayLabel);
            for (int hour = 1; hour <= hoursPerDay; hour++) {
                final String key = day + "," + hour;
                // The limit of 2 splits at the first comma only: "9A,Türkçe" gives "9A" and
                // "Türkçe". A value without a comma gives one part and counts as empty.
                String[] parts = valueOf(key).split(",", 2);
                boolean empty = parts.length < 2 || "0".equals(parts[0]) || "0".equals(parts[1]);
                TextView cell = newCell(empty ? "Boş" : parts[0] + "\n" + parts[1]);
                cell.setBackgroundResource(empty ? R.color.bos : R.color.renk_sistem_plan);
                cell.setTag(key);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editCell(key);
                    }
                });
                row.addView(cell);
            }
            scheduleLayout.addView(row);
        }
    }

    private String valueOf(String key) {
        String value = cells.get(key);
        return value == null ? EMPTY_CELL : value;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (96 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(1, 1, 1, 1);
        cell.setLayoutParams(params);
        cell.setMinLines(2);
        cell.setPadding(6, 6, 6, 6);
        cell.setTextSize(12);
        cell.setText(text);
        return cell;
    }

    /** Class and lesson of one hour; "Boşalt" writes the empty cell back. */
    private void editCell(final String key) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ders_programi_hucre, null);
        final EditText classInput = (EditText) view.findViewById(R.id.hucreSinif);
        final AutoCompleteTextView lessonInput = (AutoCompleteTextView) view.findViewById(R.id.hucreDers);
        lessonInput.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, R.id.view_499, lessonNames));
        // Suggestions appear after one typed character.
        lessonInput.setThreshold(1);
        String[] parts = valueOf(key).split(",", 2);
        // The fields are prefilled only for a filled cell, so an empty hour opens with blank
        // inputs.
        if (parts.length == 2 && !"0".equals(parts[0]) && !"0".equals(parts[1])) {
            classInput.setText(parts[0]);
            lessonInput.setText(parts[1]);
        }
        // Key "3,5" gives the title "Çarşamba 5.Ders".
        String[] dayHour = key.split(",");
        new AlertDialog.Builder(this)
                .setTitle(DAY_NAMES[Integer.parseInt(dayHour[0]) - 1] + " " + dayHour[1] + ".Ders")
                .setView(view)
                .setPositiveButton("Kaydet", (dialog, which) -> {
                    // Commas become spaces because the stored value is split at its first comma;
                    // "9,A" is saved as "9 A".
                    String className = classInput.getText().toString().replace(",", " ").trim();
                    String lesson = lessonInput.getText().toString().replace(",", " ").trim();
                    // Input that is blank after trimming saves nothing, and the dialog still
                    // closes, because its button clicks dismiss it.
                    if (className.isEmpty() || lesson.isEmpty()) {
                        Toast.makeText(this, "Sınıf ve ders bilgisini giriniz", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    saveCell(key, className + "," + lesson);
                })
                .setNeutralButton("Boşalt", (dialog, which) -> saveCell(key, EMPTY_CELL))
                .setNegativeButton("İptal", null)
                .show();
    }

    /** Writes the cell, and "0,0" for every hour the timetable still lacks, as readers expect all 7 x 12. */
    private void saveCell(String key, String value) {
        // The filler is based on cells as last read: for a timetable with no keys all 84 are
        // written, and for a full one none are.
        Map<String, Object> update = new HashMap<>();
        for (int day = 1; day <= DAYS; day++) {
            for (int hour = 1; hour <= MAX_HOURS; hour++) {
                if (!cells.containsKey(day + "," + hour)) {
                    update.put(day + "," + hour, EMPTY_CELL);
                }
            }
        }
        // This is put last so that the edited value replaces any filler written for the same key.
        update.put(key, value);
        // updateChildren leaves other keys as they are; the schedule listener then refreshes cells
        // and the grid.
        scheduleRef.updateChildren(update);
        // The message is shown as soon as the write is handed over, not when it succeeds.
        Toast.makeText(this, "Kayıt İşlemi Tamamlandı", Toast.LENGTH_SHORT).show();
    }

    private void pickLessonTime(final int hour) {
        String[] time = lessonTimes[hour - 1].split(":");
        // The dialog starts at 08:30 only when the stored text does not parse; the default "00:00"
        // opens at 00:00. A missing part or a non-number throws a RuntimeException subclass, which
        // is caught here.
        int h = 8;
        int m = 30;
        try {
            h = Integer.parseInt(time[0]);
            m = Integer.parseInt(time[1]);
        } catch (RuntimeException ignored) {
        }
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The time is zero-padded 24-hour text, so 9:05 becomes "09:05"; Locale.ROOT keeps
                // the digits ASCII.
                saveLessonTime(hour, String.format(Locale.ROOT, "%02d:%02d", hourOfDay, minute));
            }
        }, h, m, true).show();
    }

    /** The hour's time for every day (derssaatlerim/<uid>/<1..7>/<hour>). */
    void saveLessonTime(int hour, String time) {
        Map<String, Object> update = new HashMap<>();
        for (int day = 1; day <= DAYS; day++) {
            // The keys are paths, so hour 3 writes "1/3" to "7/3" in one update and leaves the
            // other hours of each day in place.
            update.put(day + "/" + hour, time);
        }
        lessonTimesRef.updateChildren(update);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an onCreate that returned early, where neither the listener nor
        // the reference was set.
        if (lessonTimesListener != null) {
            lessonTimesRef.child("2").removeEventListener(lessonTimesListener);
        }
        if (scheduleListener != null) {
            scheduleRef.removeEventListener(scheduleListener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At the task root, back opens the profile screen instead of leaving the app; otherwise
        // normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isTaskRoot()) {
            startActivity(new Intent(this, ProfilActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
