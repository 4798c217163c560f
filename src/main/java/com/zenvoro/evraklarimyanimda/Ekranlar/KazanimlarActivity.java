/*
 * Drives a five-step drill-down of class, subject, unit entry, topic entry and outcome, reading
 * each list from Firebase Realtime Database nodes, then shows the chosen outcome's description,
 * duration and week range in a details dialog. Each spinner listener stores its choice in a
 * selected* field and starts the load for the next spinner, so the shared fields and item lists
 * are filled in that order by async callbacks. The details dialog lets listed moderators write
 * week ranges and lets any user file one error report. The save button appends a class-subject
 * pair to the user's personal node, and a loaded interstitial ad precedes the details dialog.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import app.appointment.DateHelper;
import app.appointment.LocalCacheHelper;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.Kullanici.LoginActivity;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity must be created with a signed-in user, because personalRef and usersRef call
 * currentUser.s() during field initialization, before onCreate runs.
 */
public class KazanimlarActivity extends AppCompatActivity {

    // Kazanımlar ile ilgili tüm işlemler

    private FirebaseDatabase database = FirebaseDatabase.getInstance(); // Firebase referansı
    private FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser(); // Geçerli kullanıcı belirlendi

    private DatabaseReference lessonsRef = database.f("dersler");
    /**
     * Read only by the class listener: numbered children "1".."N" hold comma-separated subject
     * records, and only the part before the first comma goes into unit keys.
     */
    private DatabaseReference classesRef = database.f("siniflar");
    /**
     * Each key is a class label shown in classSpinner and each value is the course code stored in
     * selectedCourse; LoadDataTask lists the keys, the class listener reads one value.
     */
    private DatabaseReference lessonCodeRef = database.f("derskodu");

    /**
     * Children are keyed by a topic code plus ",i", where i runs from 1 to maxUnitCount;
     * loadOutcomes reads them into outcomeSpinner.
     */
    private DatabaseReference outcomesRef = database.f("kazanimlar");
    /**
     * Children are keyed by a unit code plus ",i"; loadTopics reads them into unitSpinner.
     */
    private DatabaseReference topicsRef = database.f("konular");
    /**
     * Keys have the form course + "," + subject part + "," + number; LoadDataTask, the class
     * listener and loadCommonAndUnits all read this node.
     */
    private DatabaseReference unitsRef = database.f("uniteler");
    /**
     * Holds a "Sure" child under each unit code; loadTopics copies it into durationHours.
     */
    private DatabaseReference unitDetailsRef = database.f("unitelerDetay");
    /**
     * Keyed by outcome code; the outcome listener copies the value into extraNote, or "" when c()
     * is false.
     */
    private DatabaseReference descriptionsRef = database.f("aciklamalar");
    /**
     * Keyed by course code; a present value replaces the subject part when loadCommonAndUnits
     * builds unit keys.
     */
    private DatabaseReference commonRef = database.f("ortak");

    /**
     * Per-user list with numbered children, each holding "kazanim" and "goster"; the save button
     * reads it to count entries and find duplicates before adding one.
     */
    private DatabaseReference personalRef = database.f("banaozel").child(currentUser.s());

    /**
     * Keyed by outcome code; the value is a "-"-joined list of comma pairs, and a first field of
     * "1" marks a first-term week.
     */
    private DatabaseReference weeksRef = database.f("hafta");

    private DatabaseReference usersRef = database.f("users").child(currentUser.s()); // Geçerli kullanıcının kimliğinden ulaşım sağlandı

    /**
     * Numbered entries with "uidKodu", "goster" and "yetki"; showDetailsDialog scans them to
     * decide whether the moderator button is shown.
     */
    private DatabaseReference moderatorRef = database.f("moderator");

    /**
     * Read once in onCreate for the "no_ads" flag that sets adsRemoved.
     */
    private LocalCacheHelper helper = new LocalCacheHelper(this);

    /**
     * The five spinners form a chain: class fills subject, subject fills topicSpinner from
     * unitsRef, topicSpinner fills unitSpinner from topicsRef, and unitSpinner fills
     * outcomeSpinner from outcomesRef.
     */
    private Spinner classSpinner;
    private Spinner subjectSpinner;
    private Spinner topicSpinner;
    private Spinner unitSpinner;
    private Spinner outcomeSpinner;

    /**
     * Each selection field starts as the placeholder "Seçiniz..." in onCreate and is overwritten
     * with the chosen item's full text, for example a code followed by "-" and a label.
     */
    private String selectedClass;
    private String selectedSubject;
    private String selectedTopic;
    private String selectedOutcome;
    private String selectedStartWeek;
    private String selectedEndWeek;

    /**
     * Both strings are read with equals("") in showDetailsDialog, so they must be assigned first;
     * the outcome callback sets extraNote and loadTopics sets durationHours.
     */
    private String extraNote;
    private String durationHours;

    /**
     * sortedCodes collects class keys that match a unit's course code; sortedLabels is the class
     * spinner's list, with the placeholder first and each code added once.
     */
    private ArrayList<String> sortedCodes = new ArrayList<>();
    private ArrayList<String> sortedLabels = new ArrayList<>();

    /**
     * Every list keeps "Seçiniz..." at index 0, and each refill clears it, re-adds the placeholder
     * and hands the same list to a new adapter.
     */
    private ArrayList<String> subjectItems = new ArrayList<>();
    private ArrayList<String> topicItems = new ArrayList<>();
    private ArrayList<String> unitItems = new ArrayList<>();
    private ArrayList<String> outcomeItems = new ArrayList<>();

    /**
     * Replaced by a new dialog at the start of each load; the report flow in showDetailsDialog
     * reuses whichever dialog was created last.
     */
    private ProgressDialog progressDialog = null;

    /**
     * "0" means the course has no entry in commonRef; any other value is used in place of the
     * subject part of unit keys.
     */
    private String commonCode;
    /**
     * Prefix shared by all unit keys probed in one loadCommonAndUnits call, for example "A,3"
     * before the ",1" to ",80" suffixes are added.
     */
    private String uniteKey;
    /**
     * When true, no banner is added and loadInterstitialAd leaves interstitialAd null, so submit
     * goes straight to the details dialog.
     */
    private boolean adsRemoved = false;
    /**
     * Upper bound for the numbered suffixes probed by loadCommonAndUnits, loadTopics and
     * loadOutcomes; keys numbered above 80 are never read.
     */
    private int maxUnitCount = 80;

    /**
     * Holds the raw weeksRef value only briefly; the outcome callback replaces it with the
     * "Haftalar: ..." text shown in the dialog header, or "".
     */
    private String weeksText;
    /**
     * Shared by every open week dialog; they are cleared and refilled each time a dialog is built.
     */
    private ArrayList<String> startWeekItems = new ArrayList<>();
    private ArrayList<String> endWeekItems = new ArrayList<>();
    /**
     * During a report this list is replaced by the result of getDateParts(), and its first element
     * becomes submissionDate.
     */
    private ArrayList<String> selectedUnits = new ArrayList<>();

    private FrameLayout adContainer;
    private AdView adView;
    /**
     * Non-null only between a successful load and the end of the ad's display; the submit button
     * checks it to choose between showing the ad and opening the dialog.
     */
    private InterstitialAd interstitialAd;

    private FirebaseAuth auth;
    /**
     * Holds the full text of the unitSpinner choice, which loadOutcomes splits on "-" and which
     * the details dialog shows.
     */
    private String selectedLessonCode;

    private Button submitButton;
    private Button saveButton;

    /**
     * Course code looked up in lessonCodeRef for selectedClass; stays "" when the class has no
     * entry or the placeholder is picked.
     */
    private String selectedCourse;
    /**
     * Support node with numbered entries; one report per user is allowed while a visible entry
     * from that user exists.
     */
    private DatabaseReference feedbackRef = database.f("destek");

    /**
     * Copied from the first element of getDateParts() and stored as "gonderimTarihi" in the report
     * entry.
     */
    private String submissionDate;
    private Boolean disabledFlag = false;
    /**
     * Value of the "SK" intent extra; it chooses the quick-access menu code and the screen opened
     * on back.
     */
    private String sourceType;
    /**
     * Every network action first calls isOnline() on it and shows a toast instead when it returns
     * false.
     */
    private DateHelper networkHelper = new DateHelper(this);

    private ArrayList<String> pendingItems = new ArrayList<>();
    private FirebaseAuth.AuthStateListener authListener;

    /**
     * Builds and shows the details dialog from the fields set by the selection chain; moderator
     * access and the report flow are added on top, and both write to the database.
     */
    private void showDetailsDialog() {
        // With no connection the dialog is not built at all, so no moderator lookup or report
        // option is offered.
        if (!this.networkHelper.isOnline()) {
            Toast.makeText(this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View detailsView = LayoutInflater.from(KazanimlarActivity.this).inflate(R.layout.dialog_show_kazanim_details, null);
        final LinearLayout popupView = (LinearLayout) detailsView;
        final TextView headerText = popupView.findViewById(R.id.txtSpinnerTitle);
        final TextView topicText = popupView.findViewById(R.id.txtKonuBaslik);
        final TextView lessonCodeText = popupView.findViewById(R.id.txtDersKodu);
        final TextView outcomeText = popupView.findViewById(R.id.txtKazanimAdi);
        final TextView extraNoteText = popupView.findViewById(R.id.txtAciklama);

        final TextView extraNoteLabel = popupView.findViewById(R.id.txtAciklamaBaslik);
        final TextView moderatorButton = popupView.findViewById(R.id.txtModerator);
        final TextView durationText = popupView.findViewById(R.id.txtKazanimSaat);

        final LinearLayout reportLayout = popupView.findViewById(R.id.rprtLyt);

        // The moderator button starts hidden and disabled, and is shown only if the moderatorRef
        // callback finds a matching entry, so a slow or failed read leaves it hidden.
        moderatorButton.setVisibility(View.GONE);
        moderatorButton.setEnabled(false);

        // Every path that does not end in a match, including onError and the catch, hides and
        // disables the button again.
        this.moderatorRef.b(new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
                moderatorButton.setVisibility(View.GONE);
                moderatorButton.setEnabled(false);
            }

            public void onDataChange(DataSnapshot snapshot) {
                try {
                    if (snapshot.c()) {
                        int itemCount = (int) snapshot.getChildrenCount();
                        int isAuthorized = 0;

                        // Entries are read by the keys "1" to "N", where N is the child count;
                        // with three children only "1", "2" and "3" are checked.
                        for (int i = 1; i <= itemCount; i++) {
                            String uid = (String) snapshot.child(String.valueOf(i)).child("uidKodu").h();
                            String show = (String) snapshot.child(String.valueOf(i)).child("goster").h();
                            String authorization = (String) snapshot.child(String.valueOf(i)).child("yetki").h();

                            // All three conditions must hold for one entry; if any of the three
                            // reads comes back null, the equals call throws and the catch below
                            // hides the button.
                            if (uid.equals(KazanimlarActivity.this.currentUser.s()) && show.equals("1") && authorization.equals("1")) {
                                isAuthorized = 1;
                            }
                        }

                        if (isAuthorized == 1) {
                            moderatorButton.setVisibility(View.VISIBLE);
                            moderatorButton.setEnabled(true);

                            moderatorButton.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View view) {
                                    // The outcome code is the text before the first "-"; an item
                                    // "A,3,2,5,7-text" gives "A,3,2,5,7", which keys weeksRef.
                                    final String kazanimKodu = KazanimlarActivity.this.selectedOutcome.split("-")[0].toString();

                                    // The stored week list is read again on each click, so the
                                    // dialog always starts from the current database value rather
                                    // than the cached weeksText.
                                    KazanimlarActivity.this.weeksRef.child(kazanimKodu).b(new ValueEventListener() {
                                        public void onCancelled(DatabaseError databaseError) {
                                        }

                                        public void onDataChange(DataSnapshot weekSnapshot) {
                                            String kayitliHaftalar = "";
                                            if (weekSnapshot.c()) {
                                                kayitliHaftalar = (String) weekSnapshot.h();
                                            }

                                            AlertDialog.Builder weekBuilder = new AlertDialog.Builder(KazanimlarActivity.this);
                                            View weekView = LayoutInflater.from(KazanimlarActivity.this).inflate(R.layout.dialog_select_weeks, null);
                                            final LinearLayout dialogView = (LinearLayout) weekView;
                                            final Spinner spinnerStart = dialogView.findViewById(R.id.spinnerStart);
                                            final Spinner spinnerEnd = dialogView.findViewById(R.id.spinnerEnd);
                                            final TextView bottomText = dialogView.findViewById(R.id.txtBottomText);
                                            final Button reportButton = dialogView.findViewById(R.id.button);
                                            final CheckBox checkBox = dialogView.findViewById(R.id.chck);

                                            // The bottom text keeps code + "-" + stored weeks; the
                                            // report button splits it on "-" to recover the
                                            // existing week pairs.
                                            bottomText.setText(kazanimKodu + "-" + kayitliHaftalar);

                                            // Clearing is needed because the lists are fields;
                                            // without it each reopening would append duplicate
                                            // entries.
                                            KazanimlarActivity.this.startWeekItems.clear();
                                            KazanimlarActivity.this.endWeekItems.clear();

                                            // The start list only gets "1" and "2", the
                                            // first-field values the outcome listener reads back,
                                            // while the end list gets week numbers 1 to 19.
                                            for (int i = 1; i <= 19; i++) {
                                                if (i < 3) {
                                                    KazanimlarActivity.this.startWeekItems.add(String.valueOf(i));
                                                }
                                                KazanimlarActivity.this.endWeekItems.add(String.valueOf(i));
                                            }

                                            ArrayAdapter startAdapter = new ArrayAdapter(KazanimlarActivity.this, android.R.layout.simple_list_item_1, KazanimlarActivity.this.startWeekItems);
                                            ArrayAdapter endAdapter = new ArrayAdapter(KazanimlarActivity.this, android.R.layout.simple_list_item_1, KazanimlarActivity.this.endWeekItems);

                                            spinnerStart.setAdapter(startAdapter);
                                            spinnerEnd.setAdapter(endAdapter);

                                            // Both listeners only copy the picked item into a
                                            // field; the report button reads the two fields when
                                            // pressed.
                                            spinnerStart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                                                    Object selectedItem = parent.getItemAtPosition(position);
                                                    KazanimlarActivity.this.selectedStartWeek = selectedItem.toString();
                                                }

                                                public void onNothingSelected(AdapterView parent) {
                                                }
                                            });

                                            spinnerEnd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                public void onItemSelected(AdapterView parent, View view, int position, long id) {
                                                    Object selectedItem = parent.getItemAtPosition(position);
                                                    KazanimlarActivity.this.selectedEndWeek = selectedItem.toString();
                                                }

                                                public void onNothingSelected(AdapterView parent) {
                                                }
                                            });

                                            reportButton.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // Checked means append: the new pair is added after
                                                    // the existing ones instead of replacing the stored
                                                    // value.
                                                    if (checkBox.isChecked()) {
                                                        // Trace: bottom text "C-1,4" splits to ["C", "1,4"],
                                                        // the loop builds "1,4-", and picking start 2, end 3
                                                        // gives the record "1,4-2,3"; with nothing stored,
                                                        // "C-" splits to ["C"] and the record is just "2,3".
                                                        String[] mevcutHaftalar = bottomText.getText().toString().split("-");
                                                        String ekHaftaText = "";

                                                        for (int i = 1; i <= mevcutHaftalar.length - 1; i++) {
                                                            ekHaftaText = ekHaftaText + mevcutHaftalar[i] + "-";
                                                        }

                                                        Toast.makeText(KazanimlarActivity.this, kazanimKodu + "-" + ekHaftaText + "-" + KazanimlarActivity.this.selectedStartWeek + "," + KazanimlarActivity.this.selectedEndWeek, Toast.LENGTH_SHORT).show();

                                                        Map<String, Object> map = new HashMap<>();
                                                        String haftaKaydi = ekHaftaText + KazanimlarActivity.this.selectedStartWeek + "," + KazanimlarActivity.this.selectedEndWeek;

                                                        // The bottom text is updated with the new record, so
                                                        // a second press appends to the result of the first.
                                                        bottomText.setText(mevcutHaftalar[0] + "-" + haftaKaydi);

                                                        // The record is stored under the outcome code in a
                                                        // map passed to n() on weeksRef.
                                                        map.put(kazanimKodu, haftaKaydi);
                                                        KazanimlarActivity.this.weeksRef.n(map);

                                                    } else {
                                                        // Unchecked means replace: the stored value becomes
                                                        // a single "start,end" pair.
                                                        Toast.makeText(KazanimlarActivity.this, kazanimKodu + "-" + KazanimlarActivity.this.selectedStartWeek + "," + KazanimlarActivity.this.selectedEndWeek, Toast.LENGTH_SHORT).show();

                                                        Map<String, Object> map = new HashMap<>();
                                                        String haftaKaydi = KazanimlarActivity.this.selectedStartWeek + "," + KazanimlarActivity.this.selectedEndWeek;
                                                        bottomText.setText(kazanimKodu + "-" + haftaKaydi);

                                                        map.put(kazanimKodu, haftaKaydi);
                                                        KazanimlarActivity.this.weeksRef.n(map);
                                                    }
                                                }
                                            });

                                            weekBuilder.o(dialogView);
                                            weekBuilder.h("İptal", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            });

                                            weekBuilder.p();
                                        }
                                    });
                                }
                            });
                        } else {
                            moderatorButton.setVisibility(View.GONE);
                            moderatorButton.setEnabled(false);
                        }
                    } else {
                        moderatorButton.setVisibility(View.GONE);
                        moderatorButton.setEnabled(false);
                    }
                } catch (NullPointerException e) {
                    moderatorButton.setVisibility(View.GONE);
                    moderatorButton.setEnabled(false);
                }
            }
        });

        // The text fields are copied at build time; a later selection change does not update an
        // open dialog.
        topicText.setText(this.selectedTopic);
        lessonCodeText.setText(this.selectedLessonCode);
        outcomeText.setText(this.selectedOutcome);

        // The description label and text are hidden together when extraNote is "", which is what
        // the outcome callback stores when c() is false.
        if (this.extraNote.equals("")) {
            extraNoteLabel.setVisibility(View.GONE);
            extraNoteText.setVisibility(View.GONE);
        } else {
            extraNoteLabel.setVisibility(View.VISIBLE);
            extraNoteText.setVisibility(View.VISIBLE);
            extraNoteText.setText(this.extraNote);
        }

        // A non-empty duration gets the suffix " Saat", so "4" is shown as "4 Saat".
        if (this.durationHours.equals("")) {
            durationText.setText("");
        } else {
            durationText.setText(this.durationHours + " Saat");
        }

        // The week line is added under the class and subject only when the outcome callback built
        // a non-empty weeksText.
        if (this.weeksText.equals("")) {
            headerText.setText(this.selectedClass + "-" + this.selectedSubject);
        } else {
            headerText.setText(this.selectedClass + "-" + this.selectedSubject + "\n" + this.weeksText);
        }

        // Reporting needs a connection at click time as well as when the dialog opened, since the
        // two can be far apart.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (KazanimlarActivity.this.networkHelper.isOnline()) {
                    AlertDialog.Builder reportBuilder = new AlertDialog.Builder(KazanimlarActivity.this);
                    View confirmView = LayoutInflater.from(KazanimlarActivity.this).inflate(R.layout.confirm_dialog, null);
                    final LinearLayout confirmLayout = (LinearLayout) confirmView;
                    final TextView titleText = confirmLayout.findViewById(R.id.txtTitle);
                    final TextView messageText = confirmLayout.findViewById(R.id.txtSubtitle);

                    titleText.setText("Hata Bildirimi Yap");
                    messageText.setText("Hata olduğunu düşündüğünüz ünite, konu ve kazanım bilgileri incelenmek üzere yöneticiye gönderilecektir, işlemi onaylıyor musunuz?");

                    reportBuilder.o(confirmLayout);
                    reportBuilder.l("Gönder", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm dialog is closed before the progress dialog is shown, so
                            // the two are not on screen together.
                            dialog.cancel();

                            KazanimlarActivity.this.selectedUnits = KazanimlarActivity.this.networkHelper.getDateInfo();
                            KazanimlarActivity.this.submissionDate = KazanimlarActivity.this.selectedUnits.get(0);

                            // Dismissing before show keeps a single visible progress dialog;
                            // progressDialog is non-null here because an outcome load created one
                            // before this dialog could open.
                            if (KazanimlarActivity.this.progressDialog.isShowing()) {
                                KazanimlarActivity.this.progressDialog.dismiss();
                            }

                            KazanimlarActivity.this.progressDialog.show();

                            // The whole support node is read to count entries and check for an
                            // earlier visible report from this user.
                            KazanimlarActivity.this.feedbackRef.b(new ValueEventListener() {
                                public void onCancelled(DatabaseError databaseError) {
                                    KazanimlarActivity.this.progressDialog.dismiss();
                                }

                                public void onDataChange(DataSnapshot snapshot) {
                                    int totalCount = (int) snapshot.getChildrenCount();
                                    boolean alreadySubmitted = false;

                                    // As with moderators, keys "1" to "N" are read, so a support
                                    // entry with a null "goster" or "gonderenUuid" makes equals
                                    // throw inside this callback.
                                    for (int i = 1; i <= totalCount; i++) {
                                        String visibility = (String) snapshot.child(String.valueOf(i)).child("goster").h();
                                        String senderUuid = (String) snapshot.child(String.valueOf(i)).child("gonderenUuid").h();

                                        if (visibility.equals("1") && senderUuid.equals(KazanimlarActivity.this.currentUser.s())) {
                                            alreadySubmitted = true;
                                        }
                                    }

                                    // A visible earlier report blocks a new one and shows a
                                    // non-cancelable notice that only its OK button closes.
                                    if (alreadySubmitted) {
                                        KazanimlarActivity.this.progressDialog.dismiss();
                                        final Dialog infoDialog = new Dialog(KazanimlarActivity.this);
                                        infoDialog.setCancelable(false);

                                        View alertView = LayoutInflater.from(KazanimlarActivity.this).inflate(R.layout.confirm_dialog, null);
                                        LinearLayout alertLayout = (LinearLayout) alertView;
                                        TextView alertMessage = alertLayout.findViewById(R.id.txtSubtitle);
                                        RelativeLayout okButton = alertLayout.findViewById(R.id.okBtn);

                                        okButton.setVisibility(View.VISIBLE);
                                        alertMessage.setText("Bildiriminiz gönderilemedi!\n\nDaha önce yapmış olduğunuz bildirimi inceliyoruz");

                                        okButton.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                infoDialog.dismiss();
                                            }
                                        });

                                        infoDialog.setContentView(alertView);
                                        infoDialog.show();

                                    } else {
                                        // The entry records its source, sender, message built from
                                        // selectedOutcome, "goster" = "1" and the date taken from
                                        // getDateParts().
                                        Map<String, Object> feedbackMap = new HashMap<>();

                                        feedbackMap.put("ad", "kazanimlarModulundenGeldi");

                                        try {
                                            // When l() throws, "email" holds a prefixed s() value
                                            // instead, so the entry is still written.
                                            feedbackMap.put("email", KazanimlarActivity.this.auth.getCurrentUser().l());
                                        } catch (Exception e) {
                                            feedbackMap.put("email", "Email Hatası : " + KazanimlarActivity.this.auth.getCurrentUser().s());
                                        }

                                        feedbackMap.put("mesaj", KazanimlarActivity.this.selectedOutcome.toString() + " ile ilgili hata olduğunu düşünüyorum");
                                        feedbackMap.put("gonderenUuid", KazanimlarActivity.this.currentUser.s());
                                        feedbackMap.put("goster", "1");
                                        feedbackMap.put("gonderimTarihi", KazanimlarActivity.this.submissionDate);

                                        // The new entry goes under the next number: with 4 entries
                                        // it is written at key "5", matching the "1".."N" reads
                                        // above.
                                        KazanimlarActivity.this.feedbackRef.child(String.valueOf(totalCount + 1)).l(feedbackMap)
                                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    public void onSuccess(Void unused) {
                                                        Toast.makeText(KazanimlarActivity.this, "Bildirim işlemi başarıyla gerçekleşmiştir.", Toast.LENGTH_SHORT).show();
                                                        KazanimlarActivity.this.progressDialog.dismiss();
                                                    }
                                                })
                                                .addOnFailureListener(new OnFailureListener() {
                                                    public void onFailure(Exception e) {
                                                        Toast.makeText(KazanimlarActivity.this, "Gönderim sırasında bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                        KazanimlarActivity.this.progressDialog.dismiss();
                                                    }
                                                })
                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    // The success and failure listeners both dismiss the
                                                    // progress dialog, so nothing is needed on
                                                    // completion.
                                                    public void onComplete(Task task) {
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    });

                    // Cancel only closes the confirm dialog and shows a toast; nothing is read or
                    // written.
                    reportBuilder.h("İptal", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Toast.makeText(KazanimlarActivity.this, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                        }
                    });

                    reportBuilder.p();

                } else {
                    Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.o(detailsView);
        // Closing the details dialog keeps all selections, so submit can reopen it for the same
        // outcome.
        builder.h("Kapat", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.p();
    }

    /**
     * Loads one interstitial ad unless ads are disabled; the callbacks keep interstitialAd in step
     * with whether an ad is ready to show.
     */
    private void loadInterstitialAd() {
        // Clearing the field here keeps submit on its direct-dialog path when ads are off.
        if (this.adsRemoved) {
            this.interstitialAd = null;
            return;
        }

        InterstitialAd.load(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        KazanimlarActivity.this.interstitialAd = ad;
                        // The full-screen callback makes the details dialog follow the ad, since
                        // submit shows the ad instead of the dialog when one is loaded.
                        KazanimlarActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                KazanimlarActivity.this.interstitialAd = null;
                                KazanimlarActivity.this.loadInterstitialAd();
                                KazanimlarActivity.this.showDetailsDialog();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError error) {
                                // A failed show takes the same path as a dismissal, so the user
                                // still reaches the dialog.
                                KazanimlarActivity.this.interstitialAd = null;
                                KazanimlarActivity.this.loadInterstitialAd();
                                KazanimlarActivity.this.showDetailsDialog();
                            }

                            @Override
                            public void onAdImpression() {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load leaves the field null, so later submits open the dialog
                        // directly and no retry is made until the next load call.
                        KazanimlarActivity.this.interstitialAd = null;
                    }
                }
        );
    }

    /**
     * Puts the last three spinners back to a placeholder-only list; it uses topicSpinner,
     * unitSpinner and outcomeSpinner, so it may only run after onCreate has found them.
     */
    private void resetSpinners() {

        this.topicItems.clear();
        this.unitItems.clear();
        this.outcomeItems.clear();

        this.topicItems.add("Seçiniz...");
        this.unitItems.add("Seçiniz...");
        this.outcomeItems.add("Seçiniz...");

        // A new adapter is set for each list so the spinner shows the cleared contents at once.
        ArrayAdapter<String> topicAdapter = new ArrayAdapter<>(this, R.layout.spinner_row_textview, R.id.rowSpinnerTitle, this.topicItems);
        this.topicSpinner.setAdapter(topicAdapter);

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this, R.layout.spinner_row_textview, R.id.rowSpinnerTitle, this.unitItems);
        this.unitSpinner.setAdapter(unitAdapter);

        ArrayAdapter<String> outcomeAdapter = new ArrayAdapter<>(this, R.layout.spinner_row_textview, R.id.rowSpinnerTitle, this.outcomeItems);
        this.outcomeSpinner.setAdapter(outcomeAdapter);

    }

    /**
     * Fills outcomeSpinner with every outcome under the chosen topic entry by probing numbered
     * keys.
     */
    private void loadOutcomes(final String selectedUnit) {

        // Choosing the placeholder only disables the outcome spinner; its old items stay in the
        // list.
        if (selectedUnit.equals("Seçiniz...")) {
            this.outcomeSpinner.setEnabled(false);
            return;
        }

        // The topic code is the text before the first "-": "A,3,2,5-text" gives "A,3,2,5", so
        // probed keys run "A,3,2,5,1" to "A,3,2,5,80".
        final String course = selectedUnit.split("-")[0].toString();

        this.outcomeItems.clear();
        this.outcomeItems.add("Seçiniz...");

        // A new dialog is created per load; the field then points to it so the callbacks below
        // dismiss this one.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMax(100);
        this.progressDialog.setMessage("Veri hazırlanıyor");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setTitle("Lütfen bekleyiniz");
        this.progressDialog.show();

        // Eighty listeners are registered at once, and items are appended in the order their
        // callbacks arrive, not by key number.
        for (int i = 1; i <= this.maxUnitCount; i++) {
            final String unitKey = course + "," + i;

            this.outcomesRef.child(unitKey).b(new ValueEventListener() {
                public void onCancelled(DatabaseError databaseError) {
                    KazanimlarActivity.this.progressDialog.dismiss();
                }

                public void onDataChange(DataSnapshot snapshot) {
                    // Each item keeps its full key before the "-" so later steps can split the
                    // outcome code back out of it.
                    if (snapshot.c()) {
                        String outcomeDesc = (String) snapshot.h();
                        KazanimlarActivity.this.outcomeItems.add(unitKey + "-" + outcomeDesc);
                    }

                    // The adapter is rebuilt in every callback, whether or not the key exists, so
                    // the spinner fills in as results arrive and is enabled by the first one.
                    ArrayAdapter<String> outcomeAdapter = new ArrayAdapter<>(
                            KazanimlarActivity.this,
                            R.layout.spinner_row_textview,
                            R.id.rowSpinnerTitle,
                            KazanimlarActivity.this.outcomeItems
                    );

                    KazanimlarActivity.this.outcomeSpinner.setAdapter(outcomeAdapter);
                    KazanimlarActivity.this.outcomeSpinner.setEnabled(true);
                    KazanimlarActivity.this.progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Fills unitSpinner from topicsRef under the chosen topicSpinner entry and loads that entry's
     * duration; the argument is the full selected item text.
     */
    private void loadTopics(final String selectedUnit) {

        // The placeholder disables both spinners further down the chain without clearing their
        // lists.
        if (selectedUnit.equals("Seçiniz...")) {
            this.unitSpinner.setEnabled(false);
            this.outcomeSpinner.setEnabled(false);
            return;
        }

        // Trace: "A,3,2-label" gives the code "A,3,2", so keys "A,3,2,1" to "A,3,2,80" are probed
        // and the same code is looked up in unitDetailsRef.
        final String course = selectedUnit.split("-")[0].toString();

        this.unitItems.clear();
        this.unitItems.add("Seçiniz...");

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMax(100);
        this.progressDialog.setMessage("Veri hazırlanıyor");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setTitle("Lütfen bekleyiniz");
        this.progressDialog.show();

        // As in loadOutcomes, each callback appends an existing entry and rebuilds the adapter, so
        // the list order follows callback arrival.
        for (int i = 1; i <= this.maxUnitCount; i++) {
            final String code = course + "," + i;

            this.topicsRef.child(code).b(new ValueEventListener() {
                public void onCancelled(DatabaseError databaseError) {
                    KazanimlarActivity.this.progressDialog.dismiss();
                }

                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.c()) {
                        String label = (String) snapshot.h();
                        KazanimlarActivity.this.unitItems.add(code + "-" + label);
                    }

                    ArrayAdapter<String> topicAdapter = new ArrayAdapter<>(KazanimlarActivity.this, R.layout.spinner_row_textview, R.id.rowSpinnerTitle, KazanimlarActivity.this.unitItems);
                    KazanimlarActivity.this.unitSpinner.setAdapter(topicAdapter);
                    KazanimlarActivity.this.unitSpinner.setEnabled(true);
                }
            });
        }

        // Only this callback dismisses the progress dialog on success, so it closes when the
        // duration read finishes, even if some topic keys are still loading.
        this.unitDetailsRef.b(new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
                KazanimlarActivity.this.progressDialog.dismiss();
            }

            public void onDataChange(DataSnapshot snapshot) {
                // A missing "Sure" child stores "", which the details dialog shows as an empty
                // duration line.
                if (snapshot.child(course).child("Sure").c()) {
                    String duration = (String) snapshot.child(course).child("Sure").h();
                    KazanimlarActivity.this.durationHours = duration;
                } else {
                    KazanimlarActivity.this.durationHours = "";
                }

                KazanimlarActivity.this.progressDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds topicSpinner from unitsRef for a course and subject; it always resets the three
     * lower spinners first, even when the inputs fail the guard.
     */
    private void loadCommonAndUnits(final String derskodu, final String secilenSinif) {

        this.resetSpinners();

        // The class listener calls this with the placeholder subject, so only the reset takes
        // effect until a subject is picked.
        if (!derskodu.equals(null) && !secilenSinif.equals(null) && !derskodu.equals("") && !secilenSinif.equals("") && !derskodu.equals("Seçiniz...") && !secilenSinif.equals("Seçiniz...")) {

            commonRef.b(new ValueEventListener() {
                public void onCancelled(DatabaseError databaseError) {
                }

                public void onDataChange(DataSnapshot snapshot) {
                    topicItems.clear();
                    topicItems.add("Seçiniz...");

                    // The lookup uses the selectedCourse field, not the derskodu argument; both
                    // callers pass that field, so they agree.
                    if (snapshot.child(String.valueOf(KazanimlarActivity.this.selectedCourse)).c()) {

                        commonCode = (String) snapshot.child(String.valueOf(KazanimlarActivity.this.selectedCourse)).h();

                        Toast.makeText(KazanimlarActivity.this, "Seçtiğiniz Ders Ortak Kazanım İçermektetir.", Toast.LENGTH_SHORT).show();
                    } else {

                        commonCode = "0";
                    }

                    // Trace with course "A" and subject "3,X": commonCode "0" gives uniteKey
                    // "A,3", while a commonRef value "9" gives "A,9" whatever subject is chosen.
                    if (commonCode.equals("0")) {

                        final String[] yokKodu = secilenSinif.split(",");
                        uniteKey = derskodu + "," + yokKodu[0].toString();
                    } else {

                        uniteKey = derskodu + "," + commonCode;
                    }

                    // Keys uniteKey + ",1" to ",80" are probed; like the other loaders, items
                    // appear in callback order and the spinner is enabled by the first callback.
                    for (int i = 1; i <= KazanimlarActivity.this.maxUnitCount; i++) {

                        final String unitKey = uniteKey + "," + i;

                        unitsRef.child(unitKey).b(new ValueEventListener() {
                            public void onCancelled(DatabaseError databaseError) {
                            }

                            public void onDataChange(DataSnapshot snapshot) {

                                if (snapshot.c()) {

                                    String unityay = (String) snapshot.h();

                                    topicItems.add(unitKey + "-" + unityay);
                                }

                                ArrayAdapter<String> topicAdapter = new ArrayAdapter<>(KazanimlarActivity.this, R.layout.spinner_row_textview, R.id.rowSpinnerTitle, topicItems);
                                topicSpinner.setAdapter(topicAdapter);
                                topicSpinner.setEnabled(true);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Sets up views, ads and listeners; the lists get their placeholders and the spinners are
     * found before resetSpinners and the listeners can use them.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_kazanimlar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The flag decides both the banner below and whether loadInterstitialAd requests anything.
        this.adsRemoved = helper.getBoolean(this, "no_ads", false, 2);

        MobileAds.a(this, new OnInitializationCompleteListener() {
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        this.adContainer = (FrameLayout) this.findViewById(R.id.ads_container);

        this.auth = FirebaseAuth.getInstance();

        this.authListener = new FirebaseAuth.AuthStateListener() {
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() == null) {
                    KazanimlarActivity.this.startActivity(new Intent(KazanimlarActivity.this, LoginActivity.class));
                    KazanimlarActivity.this.finish();
                }

            }
        };

        final Intent intent = this.getIntent();

        // With no "SK" extra this is null, and the back-key and quick-access paths call equals on
        // it.
        this.sourceType = intent.getStringExtra("SK");

        // The save button stays hidden until the usersRef callback decides its visibility, and
        // disabled until a subject is picked.
        this.saveButton = (Button) findViewById(R.id.btnSave);
        this.saveButton.setVisibility(View.GONE);

        // Submit stays disabled until the outcome callback has set extraNote and weeksText, which
        // showDetailsDialog reads.
        this.submitButton = (Button) findViewById(R.id.btnSubmit);
        this.submitButton.setEnabled(false);

        // With an ad loaded the ad is shown and its callback opens the dialog; otherwise the
        // dialog opens directly.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (KazanimlarActivity.this.networkHelper.isOnline()) {
                    if (KazanimlarActivity.this.interstitialAd != null) {
                        KazanimlarActivity.this.interstitialAd.show(KazanimlarActivity.this);
                    } else {
                        KazanimlarActivity.this.showDetailsDialog();
                    }
                } else {
                    Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (!this.networkHelper.isOnline()) {
            Toast.makeText(this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
        }

        this.saveButton.setEnabled(false);

        // Only a "menuhizlierisimgorunum" value of "0" shows the save button; a missing value or
        // any other value hides it, and c() being false leaves it as set above.
        this.usersRef.b(new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
            }

            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.c()) {
                    if (snapshot.child("menuhizlierisimgorunum").h() != null) {
                        String quickAccessSetting = (String) snapshot.child("menuhizlierisimgorunum").h();
                        if (quickAccessSetting.equals("0")) {
                            KazanimlarActivity.this.saveButton.setVisibility(View.VISIBLE);
                        } else {
                            KazanimlarActivity.this.saveButton.setVisibility(View.GONE);
                        }
                    } else {
                        KazanimlarActivity.this.saveButton.setVisibility(View.GONE);
                    }
                }

            }
        });

        // selectedCourse starts empty rather than as the placeholder, matching the value the class
        // listener stores when no course is found.
        this.selectedClass = "Seçiniz...";
        this.selectedSubject = "Seçiniz...";
        this.selectedCourse = "";
        this.selectedTopic = "Seçiniz...";
        this.selectedLessonCode = "Seçiniz...";
        this.selectedOutcome = "Seçiniz...";
        this.commonCode = "0";

        // Placeholders go in before any adapter is built, so every spinner list starts with
        // "Seçiniz..." at index 0.
        this.subjectItems.add("Seçiniz...");
        this.topicItems.add("Seçiniz...");
        this.unitItems.add("Seçiniz...");
        this.outcomeItems.add("Seçiniz...");

        this.classSpinner = (Spinner) findViewById(R.id.spinnerClass);
        this.subjectSpinner = (Spinner) findViewById(R.id.spinnerSubject);
        this.topicSpinner = (Spinner) findViewById(R.id.spinnerTopic);
        this.unitSpinner = (Spinner) findViewById(R.id.spinnerUnit);
        this.outcomeSpinner = (Spinner) findViewById(R.id.spinnerOutcome);

        // Sınıf listesinin açılır penceresinin yüksekliği sınırlandırılır
        try {
            // All four failures are caught and ignored, so the class spinner keeps its default
            // popup height when the field is missing, not accessible or not a ListPopupWindow.
            Field c = Spinner.class.getDeclaredField("mPopup");
            c.setAccessible(true);
            ListPopupWindow w = (ListPopupWindow) c.get(this.classSpinner);
            w.setHeight(900);
        } catch (NoClassDefFoundError e) {
        } catch (ClassCastException e) {
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }

        // Only the class spinner starts enabled; each later spinner is enabled by the callback
        // that fills it.
        this.subjectSpinner.setEnabled(false);
        this.topicSpinner.setEnabled(false);
        this.unitSpinner.setEnabled(false);
        this.outcomeSpinner.setEnabled(false);

        // Picking a class looks up its course, resets the lower spinners and builds the subject
        // list from records that have at least one unit key.
        this.classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {

                Object item = parent.getItemAtPosition(position);

                // The placeholder clears selectedCourse and disables everything below it, plus the
                // save button, but leaves selectedClass and the lists as they were.
                if (item.toString().equals("Seçiniz...")) {

                    KazanimlarActivity.this.selectedCourse = "";
                    KazanimlarActivity.this.subjectSpinner.setEnabled(false);
                    KazanimlarActivity.this.topicSpinner.setEnabled(false);
                    KazanimlarActivity.this.unitSpinner.setEnabled(false);
                    KazanimlarActivity.this.outcomeSpinner.setEnabled(false);
                    KazanimlarActivity.this.saveButton.setEnabled(false);
                } else {

                    if (KazanimlarActivity.this.networkHelper.isOnline()) {

                        KazanimlarActivity.this.selectedClass = item.toString();
                        KazanimlarActivity.this.subjectItems.clear();
                        KazanimlarActivity.this.subjectItems.add("Seçiniz...");

                        // The dialog shown here is dismissed by the first subject callback or by
                        // the "no course" branch.
                        KazanimlarActivity.this.progressDialog = new ProgressDialog(KazanimlarActivity.this);
                        KazanimlarActivity.this.progressDialog.setMax(100);
                        KazanimlarActivity.this.progressDialog.setMessage("Veri hazırlanıyor");
                        KazanimlarActivity.this.progressDialog.setCancelable(false);
                        KazanimlarActivity.this.progressDialog.setTitle("Lütfen bekleyiniz");
                        KazanimlarActivity.this.progressDialog.show();

                        lessonCodeRef.b(new ValueEventListener() {
                            public void onCancelled(DatabaseError databaseError) {
                                KazanimlarActivity.this.progressDialog.dismiss();
                            }

                            public void onDataChange(DataSnapshot snapshot) {

                                // A class key with no course entry falls to the else branch, which
                                // leaves only the placeholder in the subject list.
                                if (snapshot.child(KazanimlarActivity.this.selectedClass).c()) {

                                    String dkodu = (String) snapshot.child(KazanimlarActivity.this.selectedClass).h();

                                    KazanimlarActivity.this.selectedCourse = dkodu;

                                    // Called before the subject list is rebuilt, so the subject is
                                    // set back to the placeholder first and this call only resets.
                                    KazanimlarActivity.this.selectedSubject = "Seçiniz...";
                                    KazanimlarActivity.this.loadCommonAndUnits(KazanimlarActivity.this.selectedCourse, KazanimlarActivity.this.selectedSubject);

                                    KazanimlarActivity.this.classesRef.b(new ValueEventListener() {
                                        public void onCancelled(DatabaseError databaseError) {
                                            KazanimlarActivity.this.progressDialog.dismiss();
                                        }

                                        public void onDataChange(DataSnapshot snapshot) {
                                            // Subject records are read by the keys "1" to "N",
                                            // where N is the child count.
                                            int derssayisi = (int) snapshot.getChildrenCount();

                                            for (int i = 1; i <= derssayisi; i++) {

                                                if (snapshot.child(String.valueOf(i)).c()) {
                                                    final String derskayit = (String) snapshot.child(String.valueOf(i)).h();

                                                    // Only the text before the first comma of a record
                                                    // goes into the unit key; the whole record is what
                                                    // the spinner shows.
                                                    final String[] sinifayir = derskayit.split(",");

                                                    // A record is offered if any of the unit keys
                                                    // course,part,1 to course,part,10 exists, so units
                                                    // numbered above 10 do not count here.
                                                    for (int j = 1; j <= 10; j++) {
                                                        final String key = KazanimlarActivity.this.selectedCourse + "," + sinifayir[0] + "," + j;

                                                        // Each of the ten probes registers its own listener
                                                        // on the whole unitsRef node and checks its key with
                                                        // child(key).
                                                        unitsRef.b(new ValueEventListener() {
                                                            public void onCancelled(DatabaseError databaseError) {
                                                            }

                                                            public void onDataChange(DataSnapshot snapshot) {

                                                                // indexOf keeps a record from being added twice when
                                                                // several of its ten unit keys exist.
                                                                if (snapshot.child(key).c() && KazanimlarActivity.this.subjectItems.indexOf(derskayit) == -1) {

                                                                    KazanimlarActivity.this.subjectItems.add(derskayit);
                                                                }

                                                                ArrayAdapter<String> lessonAdapter = new ArrayAdapter<>(KazanimlarActivity.this, R.layout.spinner_row_textview, R.id.rowSpinnerTitle, KazanimlarActivity.this.subjectItems);
                                                                KazanimlarActivity.this.subjectSpinner.setAdapter(lessonAdapter);
                                                                KazanimlarActivity.this.subjectSpinner.setEnabled(true);
                                                                KazanimlarActivity.this.progressDialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                        }
                                    });

                                } else {

                                    // The list still holds only the placeholder from the clear
                                    // above, and the spinner is enabled with that list.
                                    KazanimlarActivity.this.selectedCourse = "";

                                    ArrayAdapter<String> lessonAdapter = new ArrayAdapter<>(KazanimlarActivity.this, android.R.layout.simple_list_item_1, KazanimlarActivity.this.subjectItems);
                                    KazanimlarActivity.this.subjectSpinner.setAdapter(lessonAdapter);
                                    KazanimlarActivity.this.subjectSpinner.setEnabled(true);

                                    KazanimlarActivity.this.progressDialog.dismiss();
                                }
                            }
                        });

                    } else {
                        Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });

        // Picking a real subject rebuilds topicSpinner for it and enables the save button, which
        // combines the class and this subject.
        this.subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {

                Object item = parent.getItemAtPosition(position);

                if (item.toString().equals("Seçiniz...")) {

                    // The placeholder disables the lower spinners and the save button but keeps
                    // the previous selectedSubject value.
                    KazanimlarActivity.this.topicSpinner.setEnabled(false);
                    KazanimlarActivity.this.unitSpinner.setEnabled(false);
                    KazanimlarActivity.this.outcomeSpinner.setEnabled(false);
                    KazanimlarActivity.this.saveButton.setEnabled(false);
                } else {
                    if (KazanimlarActivity.this.networkHelper.isOnline()) {

                        KazanimlarActivity.this.selectedSubject = item.toString();

                        KazanimlarActivity.this.loadCommonAndUnits(KazanimlarActivity.this.selectedCourse, KazanimlarActivity.this.selectedSubject);

                        KazanimlarActivity.this.saveButton.setEnabled(true);
                    } else {
                        Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });

        // The placeholder check is left to loadTopics, so selectedTopic is overwritten with the
        // placeholder too.
        this.topicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (KazanimlarActivity.this.networkHelper.isOnline()) {

                    Object item = parent.getItemAtPosition(position);

                    KazanimlarActivity.this.selectedTopic = item.toString();

                    KazanimlarActivity.this.loadTopics(KazanimlarActivity.this.selectedTopic);

                } else {
                    Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();

                }
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });

        // The chosen text, placeholder included, is stored and passed on; loadOutcomes returns
        // early for the placeholder.
        this.unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                if (KazanimlarActivity.this.networkHelper.isOnline()) {

                    Object dersi = parent.getItemAtPosition(position);

                    KazanimlarActivity.this.selectedLessonCode = dersi.toString();

                    KazanimlarActivity.this.loadOutcomes(KazanimlarActivity.this.selectedLessonCode);

                } else {
                    Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });

        // Picking a real outcome reads its description and week list in sequence, then enables
        // submit and opens the details dialog.
        this.outcomeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView parent, View view, int position, long id) {

                if (KazanimlarActivity.this.networkHelper.isOnline()) {
                    Object kazanimi = parent.getItemAtPosition(position);

                    KazanimlarActivity.this.selectedOutcome = kazanimi.toString();

                    // The placeholder only disables submit; extraNote and weeksText keep their
                    // last values.
                    if (!KazanimlarActivity.this.selectedOutcome.equals("Seçiniz...")) {
                        // The outcome code before the first "-" keys both descriptionsRef and
                        // weeksRef.
                        final String kazanimiforranges = KazanimlarActivity.this.selectedOutcome.split("-")[0].toString();

                        KazanimlarActivity.this.progressDialog = new ProgressDialog(KazanimlarActivity.this);
                        KazanimlarActivity.this.progressDialog.setMax(100);
                        KazanimlarActivity.this.progressDialog.setMessage("Veri hazırlanıyor");
                        KazanimlarActivity.this.progressDialog.setCancelable(false);
                        KazanimlarActivity.this.progressDialog.setTitle("Lütfen bekleyiniz");
                        KazanimlarActivity.this.progressDialog.show();

                        KazanimlarActivity.this.descriptionsRef.child(kazanimiforranges).b(new ValueEventListener() {
                            public void onCancelled(DatabaseError databaseError) {
                                KazanimlarActivity.this.progressDialog.dismiss();
                            }

                            public void onDataChange(DataSnapshot snapshot) {

                                if (snapshot.c()) {
                                    String not = (String) snapshot.h();
                                    KazanimlarActivity.this.extraNote = not;

                                } else {
                                    KazanimlarActivity.this.extraNote = "";
                                }

                                // The weeks read starts inside the description callback, so
                                // extraNote is set before weeksText and before the dialog opens.
                                KazanimlarActivity.this.weeksRef.child(kazanimiforranges).b(new ValueEventListener() {
                                    public void onCancelled(DatabaseError databaseError) {
                                        KazanimlarActivity.this.progressDialog.dismiss();
                                    }

                                    public void onDataChange(DataSnapshot snapshot) {

                                        if (snapshot.c()) {
                                            String haftalar = (String) snapshot.h();
                                            KazanimlarActivity.this.weeksText = haftalar;

                                            // Trace: "1,4-2,3" splits into "1,4" and "2,3"; the
                                            // first gives week 4, the second gives 3 + 19 = 22,
                                            // producing "Haftalar: 4,22".
                                            final String[] ayitreteni = KazanimlarActivity.this.weeksText.split("-");
                                            String dersaraligi = "Haftalar: ";

                                            for (int i = 0; i <= ayitreteni.length - 1; i++) {

                                                String[] ayirmatrisi = ayitreteni[i].split(",");

                                                if (ayirmatrisi[0].equals("1")) {

                                                    dersaraligi += ayirmatrisi[1];

                                                } else {
                                                    // İkinci dönem haftaları ilk dönemin 19 haftasının ardından sayılır
                                                    int hftdrt = Integer.valueOf(ayirmatrisi[1]) + 19;
                                                    dersaraligi += String.valueOf(hftdrt);
                                                }

                                                // The comma is added between weeks only, so the text
                                                // has no trailing comma.
                                                if (i != ayitreteni.length - 1) {
                                                    dersaraligi += ",";
                                                }
                                            }

                                            KazanimlarActivity.this.weeksText = dersaraligi;

                                        } else {
                                            KazanimlarActivity.this.weeksText = "";
                                        }

                                        // Submit is enabled only here, after both reads succeeded;
                                        // if either read fails, onError only dismisses the
                                        // progress dialog and submit keeps its state.
                                        KazanimlarActivity.this.submitButton.setEnabled(true);
                                        KazanimlarActivity.this.progressDialog.dismiss();

                                        // The dialog opens automatically after a selection, so
                                        // submit is only needed to show it again.
                                        showDetailsDialog();
                                    }
                                });
                            }
                        });
                    } else {
                        KazanimlarActivity.this.submitButton.setEnabled(false);
                    }
                } else {
                    Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });


        // The banner is built only when ads are on; its size comes from createAdSize and it is
        // added to the ads container.
        if (!this.adsRemoved) {
            this.adView = new AdView(this);
            this.adView.setAdUnitId(this.getString(R.string.banner_ad_unit_id_3));
            AdSize adSize = this.networkHelper.getAdSize(this);
            this.adView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.b(adRequest);
            this.adContainer.addView(adView);
        }


        // Fills the class spinner; resetSpinners right after sets placeholder adapters on the
        // other three.
        new LoadDataTask().execute(new Void[0]);

        this.resetSpinners();

        // Saves the chosen class and subject pair to the personal node unless a visible entry with
        // the same pair already exists.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (KazanimlarActivity.this.networkHelper.isOnline()) {

                    // Only the subject text before the first comma is kept, so with class "K" and
                    // subject "3,X" the stored pair is "K,3".
                    final String[] kzndizi = KazanimlarActivity.this.selectedSubject.split(",");

                    final String bnayzlma = KazanimlarActivity.this.selectedClass + "," + kzndizi[0];

                    // The personal node is read first to count entries and check for duplicates.
                    KazanimlarActivity.this.personalRef.b(new ValueEventListener() {
                        public void onCancelled(DatabaseError databaseError) {
                        }

                        public void onDataChange(DataSnapshot snapshot) {
                            int kkysysi = (int) snapshot.getChildrenCount();

                            boolean kznmvysnr = false;

                            // Entries are read by the keys "1" to "N", and an entry matches only
                            // if its pair is equal and "goster" is "1".
                            for (int i = 1; i <= kkysysi; i++) {

                                String kznmyerey = (String) snapshot.child(String.valueOf(i)).child("kazanim").h();
                                String drm = (String) snapshot.child(String.valueOf(i)).child("goster").h();

                                if (kznmyerey.equals(bnayzlma) && drm.equals("1")) {
                                    kznmvysnr = true;
                                }
                            }

                            // Eğer aynı kazanım mevcut değil ise al
                            if (kznmvysnr == false) {

                                Map<String, Object> put = new HashMap<>();

                                put.put("kazanim", bnayzlma);
                                put.put("goster", "1");

                                // The new entry is written at the next number, so with 2 entries
                                // it goes under "3"; the success dialog is shown without waiting
                                // for the write.
                                KazanimlarActivity.this.personalRef.child(String.valueOf(kkysysi + 1)).l(put);
                                final Dialog resultDialog = new Dialog(KazanimlarActivity.this);
                                View dialogView = LayoutInflater.from(KazanimlarActivity.this).inflate(R.layout.confirm_dialog, null);
                                LinearLayout dialogLayout = (LinearLayout) dialogView;
                                TextView dialogText = (TextView) dialogLayout.findViewById(R.id.txtSubtitle);
                                RelativeLayout dialogOkButton = (RelativeLayout) dialogLayout.findViewById(R.id.okBtn);

                                dialogOkButton.setVisibility(View.VISIBLE);
                                dialogText.setText("Kayıt İşlemi Tamamlandı. Günlük planım modülünden ilgili derse kolaylıkla ulaşabilirsiniz");
                                dialogOkButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        resultDialog.dismiss();
                                    }
                                });

                                resultDialog.setContentView(dialogView);
                                resultDialog.show();
                            } else {
                                // A duplicate gets only a toast; nothing is written.
                                Toast.makeText(KazanimlarActivity.this, "Aynı Kayıttan Mevcut", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else {
                    Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The first interstitial is requested at the end of setup; later ones are requested after
        // each ad closes or fails to show.
        this.loadInterstitialAd();

    }

    public boolean onCreateOptionsMenu(Menu menu) {

        this.getMenuInflater().inflate(R.menu.navigation, menu);

        return true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        this.auth.addAuthStateListener(this.authListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.auth.removeAuthStateListener(this.authListener);
    }

    /**
     * Shows a blocking progress dialog while registering the listeners that fill the class
     * spinner; the spinner itself is filled later, in their callbacks.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        /**
         * This dialog belongs to the task and is separate from the activity's progressDialog
         * field.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(KazanimlarActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                publishProgress();

                sortedCodes.clear();
                sortedLabels.clear();

                unitsRef.b(new ValueEventListener() {
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    public void onDataChange(DataSnapshot snapshot) {
                        for (DataSnapshot snap : snapshot.getChildren()) {
                            // Only the course part before the first comma of each unit key is
                            // used; every unit child adds its own lessonCodeRef listener.
                            final String[] toplam = snap.getKey().split(",");

                            lessonCodeRef.b(new ValueEventListener() {
                                public void onCancelled(DatabaseError databaseError) {
                                }

                                public void onDataChange(DataSnapshot snapshot) {

                                    for (DataSnapshot snap : snapshot.getChildren()) {

                                        String data = (String) snap.h();
                                        String kod = snap.getKey();

                                        // A class key is listed when its value equals a unit key's
                                        // course part; contains() keeps it from being added twice
                                        // across callbacks.
                                        if (data.equals(toplam[0]) && !sortedCodes.contains(kod)) {

                                            sortedCodes.add(kod);
                                        }
                                    }

                                    // Sorting is by String order, so "10" comes before "9".
                                    Collections.sort(sortedCodes);

                                    // The placeholder goes in once at the front, and only codes
                                    // not yet listed are appended, so repeated callbacks do not
                                    // duplicate entries.
                                    if (!sortedLabels.contains("Seçiniz...")) {

                                        sortedLabels.add("Seçiniz...");
                                    }

                                    for (int i = 0; i <= sortedCodes.size() - 1; i++) {

                                        if (!sortedLabels.contains(sortedCodes.get(i))) {

                                            sortedLabels.add(sortedCodes.get(i));
                                        }
                                    }

                                    // The adapter is rebuilt on every callback, so the class
                                    // spinner shows all codes found so far.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(KazanimlarActivity.this, R.layout.spinner_row_textview, R.id.rowSpinnerTitle, sortedLabels);
                                    classSpinner.setAdapter(adapter);
                                }
                            });
                        }

                    }
                });
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            try {
                super.onProgressUpdate(values);
                progressDialog.setProgress(1);
            } catch (Exception c) {
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);
                progressDialog.dismiss();
            } catch (Exception c) {
            }
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }
    }

    /**
     * Each menu item hands off to networkHelper and reports the event as handled; unknown items go
     * to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menuA:
                this.networkHelper.openProfile(this);
                return true;
            case R.id.menuB:
                this.networkHelper.sendFeedbackEmail(this);
                return true;
            case R.id.menuD:
                this.networkHelper.rateApp(this);
                return true;
            case R.id.menuHizliErisim:
                // A source type of "1" uses the quick-access code "6"; any other value uses "61".
                if (this.sourceType.equals("1")) {
                    this.networkHelper.openSettings(this, "6");
                } else {
                    this.networkHelper.openSettings(this, "61");
                }
                return true;
            case R.id.mnuclg:
                this.networkHelper.logout();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Back is handled here only when this activity is the task root; otherwise the default back
     * behavior applies.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && this.isTaskRoot()) {

            if (this.networkHelper.isOnline()) {

                // A source type of "2" returns to BanaOzel with the extra "SB" = "1"; "1" and any
                // other value return to ProfilActivity.
                if (this.sourceType.equals("1")) {
                    this.startActivity(new Intent(KazanimlarActivity.this, ProfilActivity.class));
                } else if (this.sourceType.equals("2")) {
                    Intent intt = new Intent(KazanimlarActivity.this, BanaOzel.class);
                    intt.putExtra("SB", "1");
                    this.startActivity(intt);
                } else {
                    this.startActivity(new Intent(KazanimlarActivity.this, ProfilActivity.class));
                }

                // The activity finishes only when a connection is present; offline, back shows a
                // toast and is still consumed by returning true.
                KazanimlarActivity.this.finish();
                KazanimlarActivity.this.overridePendingTransition(2130771981, 2130771982);
            } else {
                Toast.makeText(KazanimlarActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
