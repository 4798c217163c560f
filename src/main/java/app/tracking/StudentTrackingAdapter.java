/*
 * List adapter that shows one row per StudentEntry from dataSource and wires up the row's buttons.
 * getView inflates a fresh row each time and fills in the class text, the quantity spinner, the
 * four tinted option buttons and the photo. It binds the report, tracking and delete buttons to
 * that row's item. The report button hands off to ReportClickListener, whose chain of listeners
 * reads and writes the package-private fields declared here. The tracking button runs the same
 * schedule-to-score lookups inside a dialog but keeps its subject and category lists local.
 */
package app.tracking;

import com.google.firebase.database.ValueEventListener;

import app.appointment.DateHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.OnProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenvoro.evraklarimyanimda.R;

public class StudentTrackingAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to get a layout inflater. The report listeners
     * use it for dialogs, toasts, the file provider and startActivity.
     */
    Context context;
    /**
     * getEntries() supplies the rows, and a position indexes straight into that list.
     */
    TrackingSource dataSource;
    /**
     * One dialog shared by all rows and the report chain. ReportConfirmListener shows it, and the
     * chain's listeners dismiss it on failure or after the PDF step. It stays null until a row
     * that is not a "yok" row is bound.
     */
    ProgressDialog progressDialog;

    // FIREBASE AYAR
    FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Set in the constructor. user.s() is called there, so user must be non-null at that point.
     */
    FirebaseUser user;
    com.google.firebase.database.FirebaseDatabase database;

    /**
     * Fetched and initialised each time a photo URL lookup succeeds, right before the image is
     * displayed.
     */
    ImageLoader imageLoader;

    /**
     * The last score summary built by the tracking dialog. It is cleared when the dialog opens and
     * replaced by each category that answers.
     */
    String summaryText = "";
    /**
     * Sum of the category scores for the PDF. WeeklyRowsListener sets it to 0 and
     * ReportBuildListener adds each category's score.
     */
    double total = 0;
    /**
     * keys and the four value lists below are parallel: entry i in each one describes the same
     * category, because ReportBuildListener appends exactly one item to each per call.
     * WeeklyRowsListener empties them all before the lookups of a report start.
     */
    ArrayList<String> keys = new ArrayList<>();
    ArrayList<String> artiValues = new ArrayList<String>();
    ArrayList<String> eksiValues = new ArrayList<String>();
    ArrayList<String> yarimValues = new ArrayList<String>();
    ArrayList<String> totalValues = new ArrayList<String>();
    /**
     * Labels of the quantity spinner. The same list object backs every row's ArrayAdapter, and
     * each getView refills it with the same five labels.
     */
    ArrayList<String> quantityOptions = new ArrayList<>();
    /**
     * Used only by the report chain. ReportConfirmListener clears both lists. WeeklyRowsListener
     * fills subjects from the schedule and categories from fixed labels plus those subjects. The
     * tracking dialog shadows them with local lists.
     */
    ArrayList<String> subjects = new ArrayList<>();
    ArrayList<String> categories = new ArrayList<>();

    com.google.firebase.storage.FirebaseStorage storage ;
    StorageReference storageRef;

    /**
     * homeworkRef, scheduleRef and usersRef are each derived from a fixed string and user.s(),
     * while classCodeRef comes only from a fixed string. The report chain and the row buttons read
     * through all four.
     */
    DatabaseReference homeworkRef;
    DatabaseReference scheduleRef;
    DatabaseReference usersRef;
    DatabaseReference classCodeRef;
    /**
     * Quantity from the most recent spinner selection in any row. The count for each entry is kept
     * on its item through setQuantity.
     */
    int quantity;
    /**
     * Used for the storage permission check, the photo file check and the date printed in the
     * report.
     */
    DateHelper fileHelper;
    /**
     * Slots per day in the schedule. Both the tracking dialog and ScheduleLoadListener set it from
     * the same source, and both schedule loops use it as their inner bound.
     */
    int weeklyHours;

    /**
     * user is fetched first because the three user-specific references are built from user.s().
     */
    public StudentTrackingAdapter(Context context, TrackingSource dataSource) {

        user = FirebaseAuth.getInstance().f();
        database = com.google.firebase.database.FirebaseDatabase.b();
        storage=com.google.firebase.storage.FirebaseStorage.f();
        storageRef=storage.m();
        homeworkRef = database.f("odevtakip").h(user.s());
        scheduleRef = database.f("dersprogrami").h(user.s());
        usersRef = database.f("users").h(user.s());
        classCodeRef= database.f("derskodu");
        fileHelper = new DateHelper(this.context);
        quantity=1;
        weeklyHours=0;

        this.context = context;
        this.dataSource = dataSource;
    }

    @Override
    public int getCount() {
        return dataSource.getEntries().size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getEntries().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every entry must be a StudentEntry, or this cast throws ClassCastException.
        StudentEntry t = (StudentEntry) getItem(position);
        return t.getId();
    }

    /**
     * Inflates a new row on every call without reusing convertView, so every listener below is
     * bound to this position's item and its views.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StudentEntry item = (StudentEntry) getItem(position);

        // An entry whose section is "yok" gets only the empty_list_item layout, with no listeners
        // and no progress dialog setup.
        if (item.getSection().equals("yok")) {
            LinearLayout view = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.empty_list_item, null);
            return view;

        } else {
            // The dialog is made on the first getView and kept on the shared field, so the report
            // chain shows and dismisses the same instance.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            // These settings are applied again on each bind, with the same values every time.
            progressDialog.setMax(100); // Progress Dialog Max Value
            progressDialog.setMessage("Veri hazırlanıyor"); // Setting Message
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Lütfen bekleyiniz"); // Setting Title


            final LinearLayout view = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.list_item_liste, null);

            final TextView classInfo = (TextView) view.findViewById(R.id.class_info);
            TextView number = (TextView) view.findViewById(R.id.number);

            // getClassInfo() needs at least three comma-separated parts. A part 1 of "0" or "13"
            // gets a fixed word. Otherwise parts 1 and 2 are joined, so "x,5,A" with section "B"
            // shows "5A/B".
            String[] yearStr = item.getClassInfo().split(",");
            if (yearStr[1].equals("0")) {
                classInfo.setText("Anasınıfı " + yearStr[2] + "/" + item.getSection());
            } else if (yearStr[1].equals("13")) {
                classInfo.setText("Özel Eğitim " + yearStr[2] + "/" + item.getSection());
            } else {
                classInfo.setText(yearStr[1] + "" + yearStr[2] + "/" + item.getSection());
            }

            // Rebuilt before the spinner is bound, so the list holds five labels whichever row is
            // bound first.
            quantityOptions.clear();
            quantityOptions.add("1 adet");
            quantityOptions.add("2 adet");
            quantityOptions.add("3 adet");
            quantityOptions.add("4 adet");
            quantityOptions.add("5 adet");

            final TextView nameText = (TextView) view.findViewById(R.id.name_text);
            // One-based row number: position 0 shows "1) ".
            number.setText(String.valueOf(position + 1) + ") ");

            final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
            final Spinner quantitySpinner = (Spinner) view.findViewById(R.id.quantity_spinner);


            quantitySpinner.setAdapter(
                    new ArrayAdapter<String>(this.context, R.layout.quantity_spinner_row_nothing_selected,
                            R.id.txt_quantity, quantityOptions));

            // Any label that is not "1" to "4 adet" falls through to 5. The spinner starts at the
            // entry's saved quantity, so its own initial selection keeps that quantity.
            quantitySpinner.setSelection(item.getNoteCount() - 1);
            // Maps the selected label back to a number from 1 to 5, so "3 adet" gives 3. The value
            // is stored in the shared quantity field and on this row's item.
            quantitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final Object selectedItem = parent.getItemAtPosition(position);
                    if (selectedItem.toString().equals("1 adet")) {
                        quantity = 1;
                    } else if (selectedItem.toString().equals("2 adet")) {

                        quantity = 2;
                    } else if (selectedItem.toString().equals("3 adet")) {

                        quantity = 3;
                    } else if (selectedItem.toString().equals("4 adet")) {

                        quantity = 4;
                    } else {

                        quantity = 5;
                    }
                    // Keeps the count for each entry, since the quantity field is overwritten by
                    // every row.
                    item.setQuantity(quantity);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Half the yarim count plus the arti count. The float cast happens before the
            // division, so yarim 3 and arti 4 give 1.5 + 4 = 5.5, where integer division would
            // drop the half and give 5. Integer.valueOf throws on text that is not a whole number.
            float artiScore = (float) Integer.valueOf(item.getYarimScore()) / 2 + Integer.valueOf(item.getArtiScore());

            TextView arti = (TextView) view.findViewById(R.id.list_item_artiscore);
            arti.setText("Artı : " + String.valueOf(artiScore));

            TextView eksi = (TextView) view.findViewById(R.id.list_item_eksiscore);
            // Eksi is shown exactly as the entry returns it, with no arithmetic.
            eksi.setText("Eksi : " + item.getEksiScore());

            final ImageView photo = (ImageView) view.findViewById(R.id.student_photo);

            // When the entry holds no photo, the local copy is tried first and remote storage is
            // used only when fileHelper reports it missing.
            if (item.getPhoto() == null) {

                // photo değeri null ise dosyayı hafızada kontrol ederiz
                boolean photoExists = fileHelper.fileExists(context, item.getPhotoName());

                if (photoExists) {
                    // dosya hafızada var ise uri olarak okuruz
                    Uri fileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/download/" + item.getPhotoName() + ".jpg"));
                    photo.setImageURI(fileUri);
                } else {
                    // The lookup path is uid/sinifim/<entry id>/<photoName>. The cache write below
                    // downloads from the same path into the local file.
                    storageRef.b(auth.j().toString())
                            .b("sinifim")
                            .b(String.valueOf(item.getId()))
                            .b(item.getPhotoName()).i()
                            .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    // The loader is initialised with the default configuration
                                    // each time a URL arrives, then shows the image from that URL
                                    // in this row's photo view.
                                    imageLoader = ImageLoader.getInstance();
                                    imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                                    String url = String.valueOf(uri);
                                    imageLoader.displayImage(url, photo);
                                    // firebase storage dan gelen resmi mobil hafızaya yazdık
                                    final File file = new File(Environment.getExternalStorageDirectory() + "/download/" + item.getPhotoName() + ".jpg");
                                    storageRef.b(auth.j().toString())
                                            .b("sinifim")
                                            .b(String.valueOf(item.getId()))
                                            .b(item.getPhotoName())
                                            .k(file)
                                            .addOnSuccessListener(new OnSuccessListener<com.google.firebase.storage.StorageTask.SnapshotBase>() {
                                                @Override
                                                public void onSuccess(com.google.firebase.storage.StorageTask.SnapshotBase taskSnapshot) {

                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception exception) {
                                                }
                                            })
                                            .r(new OnProgressListener<com.google.firebase.storage.StorageTask.SnapshotBase>() {
                                                @Override
                                                public void onProgress(com.google.firebase.storage.StorageTask.SnapshotBase taskSnapshot) {
                                                    cleanUp(taskSnapshot);
                                                }

                                                private void cleanUp(com.google.firebase.storage.StorageTask.SnapshotBase taskSnapshot) {
                                                    taskSnapshot.b();
                                                    taskSnapshot.c();
                                                }
                                            });

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        // If the URL lookup fails, the row shows the ogrenci_foto_yok placeholder
                        // drawable.
                        @Override
                        public void onFailure(Exception e) {
                            Resources res = context.getResources();
                            photo.setImageDrawable(res.getDrawable(R.drawable.ogrenci_foto_yok));
                        }
                    });

                }

            } else {
                // A photo the entry already holds is used directly.
                photo.setImageDrawable(item.getPhoto());
            }


            final FrameLayout reportClick = (FrameLayout) view.findViewById(R.id.report_click);
            // A new ReportClickListener for each row ties the report chain to this row's item.
            reportClick.setOnClickListener(new ReportClickListener(this, item));

            final FrameLayout trackingClick = (FrameLayout) view.findViewById(R.id.tracking_click);
            // Opens a dialog that lists, for each category with a code, its label followed by its
            // scores or a no-data line. The loads go through usersRef, scheduleRef, classCodeRef
            // and homeworkRef in the same order as the report chain.
            trackingClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses fresh lists for each opening so categories from an earlier opening or
                    // another row do not pile up.
                    summaryText = "";
                    final ArrayList<String> subjects = new ArrayList<>();
                    final ArrayList<String> categories = new ArrayList<>();
                    final Dialog dialog = new Dialog(context);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.tracking_dialog, null);
                    Button ac = (Button) dialogView.findViewById(R.id.ac);
                    TextView nameSurname = (TextView) dialogView.findViewById(R.id.nameSurname);
                    nameSurname.setText(item.getName());
                    final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
                    progressBar.setVisibility(View.VISIBLE);
                    final LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.layout_numara_veri);
                    // The container starts empty before any load begins.
                    linearLayout.removeAllViews();
                    usersRef.b(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.c()) {
                                if (dataSnapshot.b("haftalikderssaati").h() != null) {
                                    String str = (String) dataSnapshot.b("haftalikderssaati").h();
                                    // Same rule as ScheduleLoadListener: the stored string is
                                    // parsed, throwing NumberFormatException on non-numeric text,
                                    // and a null value falls back to 8. This writes the shared
                                    // field that the report chain also reads.
                                    weeklyHours = Integer.valueOf(str);
                                } else {
                                    weeklyHours = 8;
                                }

                                scheduleRef.b(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.c()) {
                                            dataSnapshot.e();
                                            // Seven days by weeklyHours slots, with keys
                                            // "day,slot". With weeklyHours 6 that is 42 keys, from
                                            // "1,1" to "7,6". Each value needs a comma, because
                                            // part 1 is read.
                                            for (int i = 1; i <= 7; i++) {
                                                for (int r = 1; r <= weeklyHours; r++) {
                                                    String slot = (String) dataSnapshot.b(String.valueOf(i) + "," + String.valueOf(r)).h();
                                                    String[] slotParts = slot.split(",");
                                                    // A part 1 of "0" adds nothing. Any other part 1 is
                                                    // added to the local subjects once, however many
                                                    // slots name it.
                                                    if (!slotParts[1].equals("0")) {
                                                        boolean match = false;
                                                        for (int x = 0; x <= subjects.size() - 1; x++) {
                                                            if (subjects.get(x).equals(slotParts[1])) {
                                                                match = true;
                                                            }
                                                        }
                                                        if (match == false) {
                                                            subjects.add(slotParts[1]);
                                                        }
                                                    }
                                                }
                                            }

                                            // Fixed labels come first, then the sorted subjects,
                                            // in the same order WeeklyRowsListener builds for the
                                            // report.
                                            Collections.sort(subjects);
                                            categories.add("Takip Alanını Seçiniz");
                                            categories.add("Ödev Kontrolü");
                                            categories.add("Genel");
                                            categories.add("Davranış Değerlendirme");
                                            categories.add("Derse Katılım");
                                            categories.add("Kılık Kıyafet");

                                            for (int i = 0; i <= subjects.size() - 1; i++) {
                                                categories.add(subjects.get(i));
                                            }

                                            final Resources res = context.getResources();

                                            // One classCodeRef lookup per category, each started
                                            // without waiting for the one before.
                                            for (int i = 0; i <= categories.size() - 1; i++) {

                                                // Copied into a final local so the callbacks below
                                                // show the name of their own category.
                                                final String name = categories.get(i);

                                                classCodeRef
                                                        .h(categories.get(i))
                                                        .b(new ValueEventListener() {
                                                            @Override
                                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                                // Categories whose c() is false add nothing to the
                                                                // dialog. For the others a green label is built now
                                                                // but added only when its score answer arrives.
                                                                if (dataSnapshot.c()) {
                                                                    final TextView view = new TextView(context);
                                                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                            17F);
                                                                    view.setLayoutParams(params);
                                                                    view.setTextSize(14);
                                                                    view.setTextColor(res.getColor(R.color.renk_yesil_yazi));
                                                                    view.setGravity(Gravity.LEFT);
                                                                    params.gravity = Gravity.CENTER_VERTICAL;
                                                                    params.setMargins(0, 3, 0, 0);
                                                                    view.setPadding(2, 2, 2, 2);
                                                                    view.setBackgroundResource(R.color.renk_satir_arka);
                                                                    view.setText("• " + name);

                                                                    // The String from h() is passed to homeworkRef.h,
                                                                    // followed by the entry's year id.
                                                                    // SubjectLoadListener uses the same pair.
                                                                    String key = (String) dataSnapshot.h();

                                                                    homeworkRef.h(key).h(String.valueOf(item.getYearId()))
                                                                            .b(new ValueEventListener() {
                                                                                @Override
                                                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                    // The label and its value text are added in the same
                                                                                    // callback, so each label sits directly above its
                                                                                    // own values even when answers arrive out of
                                                                                    // category order.
                                                                                    linearLayout.addView(view);
                                                                                    if (dataSnapshot.c()) {
                                                                                        String arti = (String) dataSnapshot.b("arti").h();
                                                                                        String eksi = (String) dataSnapshot.b("eksi").h();
                                                                                        String yarim = (String) dataSnapshot.b("yarim").h();
                                                                                        // summaryText is overwritten for each category but
                                                                                        // copied into the new view at once, so each view
                                                                                        // keeps its own text.
                                                                                        summaryText = "Artı : " + arti + "\nEksi : " + eksi + "\nYarım : " +yarim + "\n";
                                                                                        final TextView veri = new TextView(context);
                                                                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                                17F);
                                                                                        veri.setLayoutParams(params);
                                                                                        veri.setTextSize(14);
                                                                                        veri.setTextColor(res.getColor(R.color.renk_kirmizi_yazi));
                                                                                        veri.setGravity(Gravity.LEFT);
                                                                                        params.gravity = Gravity.CENTER_VERTICAL;
                                                                                        params.setMargins(0, 0, 0, 0);
                                                                                        veri.setPadding(20, 2, 2, 2);
                                                                                        veri.setBackgroundResource(R.color.renk_satir_arka);
                                                                                        veri.setText(summaryText);
                                                                                        linearLayout.addView(veri);
                                                                                    } else {
                                                                                        // No score data: a fixed message goes under the
                                                                                        // label instead.
                                                                                        final TextView veri = new TextView(context);
                                                                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                                17F);
                                                                                        veri.setLayoutParams(params);
                                                                                        veri.setTextSize(14);
                                                                                        veri.setTextColor(res.getColor(R.color.renk_kirmizi_yazi));
                                                                                        veri.setGravity(Gravity.LEFT);
                                                                                        params.gravity = Gravity.CENTER_VERTICAL;
                                                                                        params.setMargins(0, 0, 0, 0);
                                                                                        veri.setPadding(20, 2, 2, 2);
                                                                                        veri.setBackgroundResource(R.color.renk_satir_arka);
                                                                                        veri.setText("Öğrenci takip verileri girilmemiş\n");
                                                                                        linearLayout.addView(veri);
                                                                                    }


                                                                                    // Hidden on the first score answer. Views for later
                                                                                    // categories keep arriving after that.
                                                                                    progressBar.setVisibility(View.GONE);
                                                                                }

                                                                                @Override
                                                                                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                                                                }
                                                                            });


                                                                }

                                                            }


                                                            @Override
                                                            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                                            }
                                                        });

                                            }

                                        } else {

                                            // When c() is false for the schedule snapshot, the bar
                                            // is hidden and the list stays empty. The users
                                            // snapshot below is handled the same way.
                                            progressBar.setVisibility(View.GONE);
                                        }

                                    }

                                    @Override
                                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

                                    }
                                });

                            } else {
                                progressBar.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                            // A cancelled users read hides the bar and shows a short toast. The
                            // other cancelled reads in this chain do nothing.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "Veri okunamadı", Toast.LENGTH_SHORT).show();
                        }
                    });
                    ac.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    // The dialog is shown at once, before any data arrives, and the progress bar
                    // covers the wait.
                    dialog.setContentView(dialogView);

                    dialog.show();

                }
            });

            final FrameLayout deleteTracking = (FrameLayout) view.findViewById(R.id.delete_tracking);
            // A confirmation dialog that reuses the dialog_select_teacher layout. Only its
            // positive button changes data.
            deleteTracking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_select_teacher, null);
                    TextView header = (TextView) dialogView.findViewById(R.id.list_item_title);
                    TextView title = (TextView) dialogView.findViewById(R.id.list_item_title_big);
                    header.setText("Veri silme işlemi için onay vermelisiniz");
                    title.setText(item.getName() + " E AİT SEÇİLİ ALANIN ÖĞRENCİ TAKİP BİLGİLERİ SIFIRLANACAKTIR.! \nONAYLIYOR MUSUNUZ?");
                    builder.setView(dialogView);
                    builder.setPositiveButton("Sil", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            // All four score fields become "0", both in the map given to n() and
                            // on the item, so the row can be redrawn without a new read.
                            Map<String, String> arti = new HashMap<>();

                            arti.put("arti", "0");
                            arti.put("eksi", "0");
                            arti.put("yarim", "0");
                            arti.put("bos", "0");


                            item.setArti("0");
                            item.setEksi("0");
                            item.setYarim("0");
                            item.setBos("0");

                            // The path uses item.getKey() with the year id, while the tracking
                            // dialog takes its first part from classCodeRef.
                            homeworkRef.h(item.getKey()).h(String.valueOf(item.getYearId())).n(arti);
                            Toast.makeText(context, "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();

                            // Recomputed from the updated item in the same way as at bind time.
                            float artiScore = (float) Integer.valueOf(item.getYarimScore()) / 2 + Integer.valueOf(item.getArtiScore());

                            // view here is the row layout captured in getView, so this row's texts
                            // change in place.
                            TextView artiView = (TextView) view.findViewById(R.id.list_item_artiscore);
                            artiView.setText("Artı : " + String.valueOf(artiScore));

                            TextView eksi = (TextView) view.findViewById(R.id.list_item_eksiscore);
                            eksi.setText("Eksi : " + item.getEksiScore());
                        }
                    });
                    builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();

                }
            });


            RadioButton radioButtonOptionA = (RadioButton) view.findViewById(R.id.radio_button_option_a);
            RadioButton radioButtonOptionB = (RadioButton) view.findViewById(R.id.radio_button_option_b);
            RadioButton radioButtonOptionC = (RadioButton) view.findViewById(R.id.radio_button_option_c);
            RadioButton radioButtonOptionD = (RadioButton) view.findViewById(R.id.radio_button_option_d);

            // Two states, unchecked then checked. Each colour array gives the colours for those
            // states in the same order: A turns green when checked, B red, C gray, and D stays
            // black.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };

            int[] colorsA = new int[]{
                    Color.BLACK,
                    Color.GREEN,
            };

            int[] colorsB = new int[]{
                    Color.BLACK,
                    Color.RED,
            };

            int[] colorsC = new int[]{
                    Color.BLACK,
                    Color.GRAY,
            };

            int[] colorsD = new int[]{
                    Color.BLACK,
                    Color.BLACK
            };
            ColorStateList myColorListA = new ColorStateList(states, colorsA);

            ColorStateList myColorListB = new ColorStateList(states, colorsB);

            ColorStateList myColorListC = new ColorStateList(states, colorsC);

            ColorStateList myColorListD = new ColorStateList(states, colorsD);

            radioButtonOptionA.setButtonTintList(myColorListA);
            radioButtonOptionA.invalidate();

            radioButtonOptionB.setButtonTintList(myColorListB);
            radioButtonOptionB.invalidate();

            radioButtonOptionC.setButtonTintList(myColorListC);
            radioButtonOptionC.invalidate();

            radioButtonOptionD.setButtonTintList(myColorListD);
            radioButtonOptionD.invalidate();

            nameText.setText(item.getName());

            if (item.getStatus() == 1) {
                view.setBackgroundResource(R.color.renk_kart_arka);
            } else if (item.getStatus() == 2) {
                view.setBackgroundResource(R.color.renk_kart_arka);
            } else if (item.getStatus() == 3) {
                view.setBackgroundResource(R.color.renk_kart_arka);
            } else {
                view.setBackgroundResource(R.color.renk_kart_arka);
            }

            // A and B show the quantity spinner, while C and D hide it and reset the item's
            // quantity to 1. Each listener sets exactly one of the item's four option flags, and
            // only when checked, so an unchecking callback does nothing.
            radioButtonOptionA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        quantitySpinner.setVisibility(View.VISIBLE);
                        item.setOptionA(true);
                        item.setOptionB(false);
                        item.setOptionC(false);
                        item.setOptionD(false);
                    }
                }

            });

            radioButtonOptionB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        quantitySpinner.setVisibility(View.VISIBLE);
                        item.setOptionA(false);
                        item.setOptionB(true);
                        item.setOptionC(false);
                        item.setOptionD(false);
                    }
                }

            });

            radioButtonOptionC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        quantitySpinner.setVisibility(View.GONE);
                        item.setQuantity(1);
                        item.setOptionA(false);
                        item.setOptionB(false);
                        item.setOptionC(true);
                        item.setOptionD(false);
                    }
                }

            });

            radioButtonOptionD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        quantitySpinner.setVisibility(View.GONE);
                        item.setQuantity(1);
                        item.setOptionA(false);
                        item.setOptionB(false);
                        item.setOptionC(false);
                        item.setOptionD(true);
                    }
                }

            });

            // The listeners are attached before these calls, so restoring a saved true option runs
            // its listener. The spinner's visibility then follows the saved option, and a saved C
            // or D resets the quantity to 1. A false value leaves the item untouched.
            radioButtonOptionA.setChecked(item.isOptionA());
            radioButtonOptionB.setChecked(item.isOptionB());
            radioButtonOptionC.setChecked(item.isOptionC());
            radioButtonOptionD.setChecked(item.isOptionD());

            return view;

        }
    }
}
