/*
 * Fills a list with guidance records and lets the user edit or hide each one through dialogs that
 * write to Firebase Realtime Database. getView binds a row and picks its visible sections by
 * record type: 1, 2, 3, or any other value. Editing runs as a chain: EditDialogListener opens a
 * form filled from the record, a Save listener validates it, a confirmation dialog writes a field
 * map, and success or failure callbacks close the shared progress dialog. Every write goes under
 * one of the adapter's database references, keyed by the record's student and record keys, and
 * only a successful write changes the in-memory record.
 */
package app.guidance;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import app.appointment.DateHelper;
import app.appointment.MaskTextWatcher;
import com.zenvoro.evraklarimyanimda.R;

/**
 * Each row, dialog and callback is built inside this adapter, so its fields (context, the database
 * references, the progress dialog and the validator) are the state all of them share. The nested
 * listeners are inner classes, so they read those fields straight from the enclosing adapter as
 * well as through the adapter reference they carry.
 */
public class GuidanceAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, build every dialog and toast, and cast to Activity in getView, so the
     * adapter has to be given an Activity and not just any Context.
     */
    private Context context;
    /**
     * Source of the list. getCount, getItem and getItemId all call records.getRecords() on each
     * call, so the adapter always reflects whatever list the provider holds at that moment.
     */
    private RecordProvider records;
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * Read once, when the adapter is created. The value of currentUser.s() then keys every
     * database reference below, so all reads and writes stay tied to the user present at
     * construction time.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.b();
    /**
     * Each reference joins a top-level node name with currentUser.s(). The record's student key
     * and record key are appended per write. Field initializers run in declaration order before
     * the constructor body, so currentUser and database are already set when these lines run.
     */
    private DatabaseReference studentRef = database.f("rehberlikogrencibilgileri").h(currentUser.s());
    private DatabaseReference familyRef = database.f("rehberlikailebilgileri").h(currentUser.s());
    /**
     * documentRef serves type 1 records, noteRef type 2, appointmentRef type 3, and meetingRef
     * every other type. The same mapping is used for the soft delete in getView and for the edit
     * saves.
     */
    private DatabaseReference documentRef = database.f("rehberlikaldigibelgeler").h(currentUser.s());
    private DatabaseReference appointmentRef = database.f("rehberlikrandevular").h(currentUser.s());
    private DatabaseReference meetingRef = database.f("rehberlikgorusmekayitlari").h(currentUser.s());
    private DatabaseReference noteRef = database.f("rehberliktutulannotlar").h(currentUser.s());
    /**
     * Shared by every row and every listener. getView creates it once and reuses it, so a listener
     * that fires later dismisses the same dialog that was shown.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by all Save listeners through getValidator. They call isValid with 1 for the
     * ten-character date fields and with 5 for the five-character time fields.
     */
    private DateHelper validator = new DateHelper(this.context);

    /**
     * Only stores its two arguments. The Firebase references and the validator come from the field
     * initializers, which have already run by the time this body executes.
     */
    public GuidanceAdapter(Context context, RecordProvider records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Lets the Save, Confirm, Success and Failure listeners reach the context through the adapter
     * reference at the root of their chain.
     */
    static Context getContext(GuidanceAdapter adapter) {
        return adapter.context;
    }

    /**
     * Gives the Save listeners the single shared DateHelper, so date and time checks behave the
     * same in every form.
     */
    static DateHelper getValidator(GuidanceAdapter adapter) {
        return adapter.validator;
    }

    @Override
    public int getCount() {
        // The count tracks the provider's live list, so any change the provider makes shows up on
        // the next layout pass.
        return records.getRecords().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record at that position from the provider's current list. Callers are
        // expected to pass a position from 0 to getCount() - 1.
        return records.getRecords().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the record rather than its position. The cast assumes every list
        // element is a GuidanceRecord.
        return ((GuidanceRecord) getItem(position)).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final GuidanceRecord record = (GuidanceRecord) getItem(position);
        // Inflated with a null parent, the row is not attached here; the ListView attaches the
        // returned view. The cast to Activity needs the adapter's context to be an Activity.
        LinearLayout child_layout = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.list_item, null);
        LinearLayout edit_picture_icon_layout = (LinearLayout) child_layout.findViewById(R.id.child_layout_edit_picture_layout);

        TextView number = (TextView) child_layout.findViewById(R.id.child_layout_number);
        // Shows the record's number followed by a closing parenthesis; for example, a record
        // number of 3 shows as "3)".
        number.setText(String.valueOf(record.getNumber()) + ")");

        LinearLayout layout_meeting_date_time = (LinearLayout) child_layout.findViewById(R.id.layout_meeting_date_time);
        LinearLayout layout_add_document = (LinearLayout) child_layout.findViewById(R.id.layout_add_document);
        LinearLayout layout_documents_name_issuer = (LinearLayout) child_layout.findViewById(R.id.layout_documents_name_issuer);
        LinearLayout layout_meeting_person_place = (LinearLayout) child_layout.findViewById(R.id.layout_meeting_person_place);
        LinearLayout layout_meeting_date_time_subject = (LinearLayout) child_layout.findViewById(R.id.layout_meeting_date_time_subject);
        LinearLayout layout_appointment = (LinearLayout) child_layout.findViewById(R.id.layout_appointment);
        LinearLayout layout_note = (LinearLayout) child_layout.findViewById(R.id.layout_note);

        // Hiding every section first makes the branches below additive. Each branch only switches
        // on what its type uses, and nothing left over from a previous bind can show.
        layout_meeting_date_time.setVisibility(View.GONE);
        layout_add_document.setVisibility(View.GONE);
        layout_documents_name_issuer.setVisibility(View.GONE);
        layout_meeting_person_place.setVisibility(View.GONE);
        layout_meeting_date_time_subject.setVisibility(View.GONE);
        layout_appointment.setVisibility(View.GONE);
        layout_note.setVisibility(View.GONE);

        TextView document_date_meeting_date_time = (TextView) child_layout.findViewById(R.id.child_layout_document_date_meeting_date_time);
        // This id is looked up in the row layout; the same id name is also used for the name field
        // of the document edit form.
        TextView document_name = (TextView) child_layout.findViewById(R.id.belge_ekle_adi_edt);
        TextView document_issuing = (TextView) child_layout.findViewById(R.id.child_layout_document_issuing);
        TextView meeting_person = (TextView) child_layout.findViewById(R.id.child_layout_meeting_person);
        TextView meeting_place = (TextView) child_layout.findViewById(R.id.child_layout_meeting_place);
        TextView meeting_subject = (TextView) child_layout.findViewById(R.id.child_layout_meeting_subject);
        TextView meeting_content = (TextView) child_layout.findViewById(R.id.child_layout_meeting_content);
        ImageView delete_btn = (ImageView) child_layout.findViewById(R.id.delete_btn);

        // The progress dialog is created once, on the first row that gets bound, and then reused.
        // It cannot be cancelled, so it stays up until a success or failure callback
        // dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // These settings are reapplied on every bind. They are identical each time, so it makes no
        // difference which row first created the dialog.
        progressDialog.setMax (100);
        progressDialog.setMessage ("Çalışılıyor..Bu işlem biraz zaman alabilir.");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");


        // Type 1 rows show a single date with the document name and the issuer.
        if (record.getType() == 1){
            layout_meeting_date_time.setVisibility(View.VISIBLE);
            layout_add_document.setVisibility(View.VISIBLE);
            layout_documents_name_issuer.setVisibility(View.VISIBLE);
            document_date_meeting_date_time.setText(record.getDate());
            document_name.setText(record.getDocumentName());
            document_issuing.setText(record.getIssuer());
        }else if (record.getType() == 2){
            layout_meeting_date_time.setVisibility(View.VISIBLE);
            layout_note.setVisibility(View.VISIBLE);
            document_date_meeting_date_time.setText(record.getDate());
            meeting_content.setText(record.getContent());
        }else if (record.getType() == 3){
            layout_meeting_date_time.setVisibility(View.VISIBLE);
            layout_appointment.setVisibility(View.VISIBLE);
            document_date_meeting_date_time.setText(record.getDate() + " " + record.getTime());
            meeting_subject.setText(record.getSubject());
        }else {
            layout_meeting_date_time.setVisibility(View.VISIBLE);
            layout_meeting_person_place.setVisibility(View.VISIBLE);
            layout_meeting_date_time_subject.setVisibility(View.VISIBLE);
            layout_appointment.setVisibility(View.VISIBLE);
            layout_note.setVisibility(View.VISIBLE);
            document_date_meeting_date_time.setText(record.getDate() + " " + record.getTime());
            meeting_person.setText(record.getPerson());
            meeting_place.setText(record.getPlace());
            meeting_subject.setText(record.getSubject());
            meeting_content.setText(record.getContent());
        }

        // Deleting only marks the record with "goster" = "0" instead of removing it
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The four branches differ only in the confirmation text and the reference that
                // receives the write. setCancelable(false) means the question can be closed only
                // by one of its two buttons, not by back or an outside touch.
                if (record.getType() == 1){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Belge kaydını silmek ister misiniz?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // If the shared progress dialog is still up from an earlier operation,
                            // it is closed first so show() starts from a known state.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog.show();
                            // The map holds only the visibility key, so the write carries no other
                            // fields of the record. This code does not remove the record from the
                            // provider's list, so the row keeps showing until the list itself
                            // changes.
                            Map hashMap = new HashMap();
                            hashMap.put("goster", "0");
                            // The target is built by passing the record's student key and record
                            // key, each turned into a String, to successive h calls on
                            // documentRef. n then receives the map, and the returned Task gets the
                            // callbacks below.
                            documentRef.h(String.valueOf(record.getStudentKey()))
                                    .h(String.valueOf(record.getRecordKey()))
                                    .n(hashMap).addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    // Both the success and failure callbacks dismiss the progress
                                    // dialog, so it cannot stay on screen whatever the outcome of
                                    // the write.
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {

                                }
                            });
                        }
                    });
                    // The empty handler is enough, because an AlertDialog closes itself after any
                    // of its buttons is clicked.
                    builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }else if (record.getType() == 2){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Not kaydını silmek ister misin?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog.show();
                            Map hashMap = new HashMap();
                            hashMap.put("goster", "0");
                            // Same path shape as the document delete: student key, then record
                            // key, under the note node for this user.
                            noteRef.h(String.valueOf(record.getStudentKey()))
                                    .h(String.valueOf(record.getRecordKey()))
                                    .n(hashMap).addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {

                                }
                            });
                        }
                    });
                    builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }else if (record.getType() == 3){
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Randevu tarihi kaydını silmek ister misin?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog.show();
                            Map hashMap = new HashMap();
                            hashMap.put("goster", "0");
                            // The appointment path is keyed exactly like the others, so a record's
                            // student and record keys must both be set for the write to reach the
                            // right child.
                            appointmentRef.h(String.valueOf(record.getStudentKey()))
                                    .h(String.valueOf(record.getRecordKey()))
                                    .n(hashMap).addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {

                                }
                            });
                        }
                    });
                    builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(" Görüşme kaydını silmek ister misiniz?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Sil", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            progressDialog.show();
                            Map hashMap = new HashMap();
                            hashMap.put("goster", "0");
                            // Meeting deletes write the same single-key map under meetingRef.
                            meetingRef.h(String.valueOf(record.getStudentKey()))
                                    .h(String.valueOf(record.getRecordKey()))
                                    .n(hashMap).addOnSuccessListener(new OnSuccessListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Kayıt Silindi", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                }
                            }).addOnCompleteListener(new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {

                                }
                            });
                        }
                    });
                    builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
        child_layout.setBackgroundResource(R.drawable.date_list_selector);
        // The listener captures this row's record object, so edits saved later update that same
        // instance, which getView reads on its next bind.
        edit_picture_icon_layout.setOnClickListener(new EditDialogListener(this, record));

        return child_layout;
    }

    /**
     * Opens a Dialog whose layout depends on the record type, with fields pre-filled from the
     * record's current values. Its adapter and record fields are the root of the chain that every
     * Save, Confirm, Success and Failure listener walks to reach the context, the validator and
     * the record.
     */
    private class EditDialogListener implements View.OnClickListener{

        final GuidanceRecord record;
        final GuidanceAdapter adapter;

        EditDialogListener(GuidanceAdapter adapter, GuidanceRecord record) {
            this.adapter = adapter;
            this.record = record;
        }

        /**
         * The same type split as getView applies: 1 document, 2 note, 3 appointment, anything else
         * meeting. A new Dialog and view are built on each tap, so nothing carries over from a
         * previous edit.
         */
        public void onClick(View view) {

            if (record.getType() == 1){
                final Dialog belgeduzenle = new Dialog(context);
                LayoutInflater belge = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = belge.inflate(R.layout.belge_ekle, null);
                LinearLayout l = (LinearLayout) v;

                final EditText editText_date = (EditText) l.findViewById(R.id.belge_ekle_date_edt);
                final EditText editText_name = (EditText) l.findViewById(R.id.belge_ekle_adi_edt);
                final EditText editText_issuer = (EditText) l.findViewById(R.id.belge_ekle_verilis_edt);

                // The date field gets a ##-##-#### mask, which is 2+1+2+1+4 = 10 characters, the
                // same length the save check requires.
                editText_date.addTextChangedListener(new MaskTextWatcher("##-##-####"));

                final Button dialog_belge_btn_cancel = (Button) l.findViewById(R.id.belge_ekle_cancel_btn);
                final Button dialog_belge_btn_delete = (Button) l.findViewById(R.id.belge_ekle_delete_btn);
                final Button dialog_belge_btn_save = (Button) l.findViewById(R.id.belge_ekle_kaydet_btn);

                // The mask watcher is attached before setText, so the stored values pass through
                // it as the form is filled.
                editText_date.setText(record.getDate());
                editText_name.setText(record.getDocumentName());
                editText_issuer.setText(record.getIssuer());

                // Cancel just closes the form, and the clear button only empties the three fields
                // without touching the database. Only the save listener is handed the dialog, so
                // it can close the form after a successful write or a declined confirmation.
                dialog_belge_btn_cancel.setOnClickListener(new DismissDocumentDialogListener(this, belgeduzenle));
                dialog_belge_btn_delete.setOnClickListener(new ClearDocumentFieldsListener(this, editText_date, editText_name, editText_issuer));
                dialog_belge_btn_save.setOnClickListener(new SaveDocumentListener(this, editText_date, editText_name, editText_issuer, belgeduzenle));

                belgeduzenle.setContentView(v);
                belgeduzenle.show();

            }else if (record.getType() == 2){
                // The note form has two inputs, a masked date and free text, both filled from the
                // record before the buttons are wired.
                final Dialog notdialog = new Dialog(context);
                LayoutInflater note_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View note_view = note_inflater.inflate(R.layout.activity_tutulan_notlar, null);
                LinearLayout note_layout = (LinearLayout) note_view;

                final EditText editText_note_add_date = (EditText) note_layout.findViewById(R.id.activity_tutulan_notlar_date_edt);
                editText_note_add_date.addTextChangedListener(new MaskTextWatcher("##-##-####"));
                final EditText editText_add_notes = (EditText) note_layout.findViewById(R.id.activity_tutulan_notlar_notes_edt);

                editText_note_add_date.setText(record.getDate());
                editText_add_notes.setText(record.getContent());

                final Button dialog_note_btn_cancel = (Button) note_layout.findViewById(R.id.activity_tutulan_notlar_cancel_btn);
                final Button dialog_note_btn_delete = (Button) note_layout.findViewById(R.id.activity_tutulan_notlar_delete_btn);
                final Button dialog_note_btn_save = (Button) note_layout.findViewById(R.id.activity_tutulan_notlar_kaydet_btn);

                dialog_note_btn_cancel.setOnClickListener(new DismissNoteDialogListener(this, notdialog));
                dialog_note_btn_delete.setOnClickListener(new ClearNoteFieldsListener(this, editText_add_notes, editText_note_add_date));
                // The note save listener is not given the dialog, so the form stays open after
                // saving or cancelling until the user presses cancel.
                dialog_note_btn_save.setOnClickListener(new SaveNoteListener(this, editText_note_add_date, editText_add_notes));

                notdialog.setContentView(note_view);
                notdialog.show();
            }else if (record.getType() == 3){
                // The appointment form takes a date, a time and a subject.
                final Dialog randevudialog = new Dialog(context);
                LayoutInflater provider_randevu_tarihi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View randevu_tarihi_view = provider_randevu_tarihi.inflate(R.layout.activity_randevu_tarihi_yaz, null);
                LinearLayout randevu_tarihi_linear = (LinearLayout) randevu_tarihi_view;

                final EditText editText_randevu_add_date = (EditText) randevu_tarihi_linear.findViewById(R.id.activity_randevu_tarihi_yaz_date_edt);
                editText_randevu_add_date.addTextChangedListener(new MaskTextWatcher("##-##-####"));
                final EditText editText_randevu_add_time = (EditText) randevu_tarihi_linear.findViewById(R.id.activity_randevu_tarihi_yaz_time_edt);
                // The time mask ##:## has 2+1+2 = 5 characters, which is the minimum length the
                // save check requires for times.
                editText_randevu_add_time.addTextChangedListener(new MaskTextWatcher("##:##"));
                final EditText editText_randevu_add_subject = (EditText) randevu_tarihi_linear.findViewById(R.id.activity_randevu_tarihi_yaz_subject_edt);

                editText_randevu_add_date.setText(record.getDate());
                editText_randevu_add_time.setText(record.getTime());
                editText_randevu_add_subject.setText(record.getSubject());

                final Button dialog_randevu_btn_cancel = (Button) randevu_tarihi_linear.findViewById(R.id.activity_randevu_tarihi_yaz_cancel_btn);
                final Button dialog_randevu_btn_delete = (Button) randevu_tarihi_linear.findViewById(R.id.activity_randevu_tarihi_yaz_delete_btn);
                final Button dialog_randevu_btn_save = (Button) randevu_tarihi_linear.findViewById(R.id.activity_randevu_tarihi_yaz_kaydet_btn);

                dialog_randevu_btn_cancel.setOnClickListener(new DismissAppointmentDialogListener(this, randevudialog));
                dialog_randevu_btn_delete.setOnClickListener(new ClearAppointmentFieldsListener(this, editText_randevu_add_date, editText_randevu_add_time, editText_randevu_add_subject));
                // As with notes, the appointment save listener receives no dialog, so this form is
                // never closed by the save flow.
                dialog_randevu_btn_save.setOnClickListener(new SaveAppointmentListener(this, editText_randevu_add_date, editText_randevu_add_time, editText_randevu_add_subject));

                randevudialog.setContentView(randevu_tarihi_view);
                randevudialog.show();
            }else {
                // The meeting form holds all six meeting values, the two masked ones first.
                final Dialog addmeetingdialog = new Dialog(context);
                LayoutInflater provider_add_meeting = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View add_meeting_view = provider_add_meeting.inflate(R.layout.activity_add_meeting, null);
                LinearLayout java_layout_meeting = (LinearLayout) add_meeting_view;

                final EditText editText_add_meeting_date = (EditText) java_layout_meeting.findViewById(R.id.activity_add_meeting_date_edt);
                editText_add_meeting_date.addTextChangedListener(new MaskTextWatcher("##-##-####"));
                final EditText editText_add_meeting_time = (EditText) java_layout_meeting.findViewById(R.id.activity_add_meeting_time_edt);
                editText_add_meeting_time.addTextChangedListener(new MaskTextWatcher("##:##"));
                final EditText editText_add_meeting_person = (EditText) java_layout_meeting.findViewById(R.id.activity_add_meeting_meeting_person_edt);
                final EditText editText_add_meeting_place = (EditText) java_layout_meeting.findViewById(R.id.activity_add_meeting_meeting_place_edt);
                final EditText editText_add_meeting_subject = (EditText) java_layout_meeting.findViewById(R.id.activity_add_meeting_meeting_subject_edt);
                final EditText editText_add_meeting_content = (EditText) java_layout_meeting.findViewById(R.id.activity_add_meeting_meeting_content_edt);

                editText_add_meeting_date.setText(record.getDate());
                editText_add_meeting_time.setText(record.getTime());
                editText_add_meeting_person.setText(record.getPerson());
                editText_add_meeting_place.setText(record.getPlace());
                editText_add_meeting_subject.setText(record.getSubject());
                editText_add_meeting_content.setText(record.getContent());

                final Button dialog_add_meeting_btn_cancel = (Button) java_layout_meeting.findViewById(R.id.activity_add_meeting_cancel_btn);
                final Button dialog_add_meeting_btn_delete = (Button) java_layout_meeting.findViewById(R.id.activity_add_meeting_delete_btn);
                final Button dialog_add_meeting_btn_save = (Button) java_layout_meeting.findViewById(R.id.activity_add_meeting_kaydet_btn);

                // The meeting form's cancel button uses DismissDocumentListener, which does
                // nothing but dismiss the dialog it is given.
                dialog_add_meeting_btn_cancel.setOnClickListener(new DismissDocumentListener(this, addmeetingdialog));
                dialog_add_meeting_btn_delete.setOnClickListener(new ClearMeetingFieldsListener(this, editText_add_meeting_date, editText_add_meeting_time, editText_add_meeting_person, editText_add_meeting_place, editText_add_meeting_subject, editText_add_meeting_content));
                dialog_add_meeting_btn_save.setOnClickListener(new SaveMeetingListener(this, editText_add_meeting_date, editText_add_meeting_time, editText_add_meeting_person, editText_add_meeting_place, editText_add_meeting_subject, editText_add_meeting_content));

                addmeetingdialog.setContentView(add_meeting_view);
                addmeetingdialog.show();
            }

        }
    }

    /**
     * Validates the six meeting fields in a fixed order and stops at the first failure with a
     * toast, so the user sees one problem at a time. The date must be non-empty, at least 10
     * characters and pass isValid with 1. The time must be non-empty, at least 5 characters and
     * pass isValid with 5. Person, place, subject and content must be non-empty. Only then does it
     * ask for confirmation.
     */
    private class SaveMeetingListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText timeField;
        final EditText personField;
        final EditText placeField;
        final EditText subjectField;
        final EditText contentField;

        SaveMeetingListener(EditDialogListener dialogListener, EditText dateField, EditText timeField, EditText personField, EditText placeField, EditText subjectField, EditText contentField) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.timeField = timeField;
            this.personField = personField;
            this.placeField = placeField;
            this.subjectField = subjectField;
            this.contentField = contentField;
        }

        public void onClick(View view) {

            // Every value is trimmed, so a field holding only spaces counts as empty.
            final String date = dateField.getText().toString().trim();
            final String time = timeField.getText().toString().trim();
            final String person = personField.getText().toString().trim();
            final String place = placeField.getText().toString().trim();
            final String subject = subjectField.getText().toString().trim();
            final String content = contentField.getText().toString().trim();

            if (TextUtils.isEmpty(date)) {
                Toast.makeText(getContext(dialogListener.adapter), "Görüşme tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // The length check runs before the validator. For example, a 9-character date stops
            // here, while 10 or more characters go on to isValid.
            if (date.length()<10){
                Toast.makeText(getContext(dialogListener.adapter), "Görüşme tarihi alanı 10 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                return;
            }

            // The string is parsed to the integer 1 that isValid receives for date fields.
            String current_customer_type = "1";

            boolean match = getValidator(dialogListener.adapter).isValid(date, Integer.valueOf(current_customer_type));

            if (!match){
                Toast.makeText(getContext(dialogListener.adapter), "Geçersiz tarih girişi", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(time)) {
                Toast.makeText(getContext(dialogListener.adapter), "Görüşme saatini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, a 4-character time stops here; 5 or more characters go on to isValid
            // with 5.
            if (time.length()<5){
                Toast.makeText(getContext(dialogListener.adapter), "Görüşme saat alanı 5 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                return;
            }

            // The string is parsed to the integer 5 that isValid receives for time fields.
            String new_customer_type = "5";

            boolean match_time = getValidator(dialogListener.adapter).isValid(time, Integer.valueOf(new_customer_type));

            if (!match_time){
                Toast.makeText(getContext(dialogListener.adapter), "Geçersiz saat girişi", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(person)) {
                Toast.makeText(getContext(dialogListener.adapter), "Görüşülen kişi bilgisini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(place)) {
                Toast.makeText(getContext(dialogListener.adapter), "Görüşme yerini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(subject)) {
                Toast.makeText(getContext(dialogListener.adapter), "Görüşme konu içeriğini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(dialogListener.adapter), "Görüşme içeriğini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // The trimmed values are captured in the confirm listener at this point. Typing in the
            // form while the confirmation is open does not change what gets written.
            final AlertDialog.Builder update_meeting_alert = new AlertDialog.Builder(getContext(dialogListener.adapter));
            update_meeting_alert.setMessage("Devam edebilmek için onayınız gerekmektedir");
            update_meeting_alert.setCancelable(false);
            update_meeting_alert.setPositiveButton("Onayla", new ConfirmMeetingSaveListener(this, date, time, person, place, subject, content));
            update_meeting_alert.setNegativeButton("İptal Et", new CancelMeetingSaveListener(this));
            AlertDialog update_meeting_alert_dialog = update_meeting_alert.create();
            update_meeting_alert_dialog.show();
        }
    }

    /**
     * Empties the six form fields only. Nothing is written, and the record keeps its values until
     * a save succeeds.
     */
    private class ClearMeetingFieldsListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText timeField;
        final EditText personField;
        final EditText placeField;
        final EditText subjectField;
        final EditText contentField;

        ClearMeetingFieldsListener(EditDialogListener dialogListener, EditText dateField, EditText timeField, EditText personField, EditText placeField, EditText subjectField, EditText contentField) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.timeField = timeField;
            this.personField = personField;
            this.placeField = placeField;
            this.subjectField = subjectField;
            this.contentField = contentField;
        }

        /**
         * The clear fires each field's watchers, including the masks, with an empty string.
         */
        public void onClick(View view) {

            dateField.setText("");
            timeField.setText("");
            personField.setText("");
            placeField.setText("");
            subjectField.setText("");
            contentField.setText("");

        }
    }

    /**
     * Closes the dialog it was given. The meeting form uses it for its cancel button.
     */
    private class DismissDocumentListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final Dialog dialog;

        DismissDocumentListener(EditDialogListener dialogListener, Dialog dialog) {
            this.dialogListener = dialogListener;
            this.dialog = dialog;
        }

        public void onClick(View view) {

            dialog.dismiss();
        }
    }

    /**
     * Runs when the confirmation's positive button is pressed. It writes the six values captured
     * at validation time, not whatever is in the form now.
     */
    private class ConfirmMeetingSaveListener implements DialogInterface.OnClickListener{

        final SaveMeetingListener saveListener;
        final String date;
        final String time;
        final String person;
        final String place;
        final String subject;
        final String content;

        ConfirmMeetingSaveListener(SaveMeetingListener saveListener, String date, String time, String person, String place, String subject, String content) {
            this.saveListener = saveListener;
            this.date = date;
            this.time = time;
            this.person = person;
            this.place = place;
            this.subject = subject;
            this.content = content;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            // The same guard as the delete flow: the shared progress dialog is closed if it is
            // showing, then shown for this write.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
            // The keys tarih, saat, kisi, yer, konu and aciklama name the stored meeting fields
            // this write sends. The soft delete writes goster under the same path.
            Map hashMap = new HashMap();
            hashMap.put("tarih", date);
            hashMap.put("saat", time);
            hashMap.put("kisi", person);
            hashMap.put("yer", place);
            hashMap.put("konu", subject);
            hashMap.put("aciklama", content);
            // The path is built from meetingRef, the record's student key and its record key,
            // reached through saveListener, then dialogListener, then record.
            meetingRef.h(String.valueOf(saveListener.dialogListener.record.getStudentKey()))
                    .h(String.valueOf(saveListener.dialogListener.record.getRecordKey()))
                    .n(hashMap).addOnSuccessListener(new MeetingSaveSuccessListener(this)).addOnFailureListener(new MeetingSaveFailureListener(this)).addOnCompleteListener(new MeetingSaveCompleteListener(this));
        }
    }

    /**
     * On a successful meeting write, closes the progress dialog, shows a toast and copies the six
     * captured values into the record. The edit form stays open.
     */
    private class MeetingSaveSuccessListener implements OnSuccessListener<Void>{

        final ConfirmMeetingSaveListener confirmListener;

        MeetingSaveSuccessListener(ConfirmMeetingSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onSuccess(Void aVoid) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
            // The record changes only here, so after a failure it still holds what was shown
            // before. The row text follows the new values on the next getView call.
            confirmListener.saveListener.dialogListener.record.setDate(confirmListener.date);
            confirmListener.saveListener.dialogListener.record.setTime(confirmListener.time );
            confirmListener.saveListener.dialogListener.record.setPerson(confirmListener.person);
            confirmListener.saveListener.dialogListener.record.setPlace(confirmListener.place);
            confirmListener.saveListener.dialogListener.record.setSubject(confirmListener.subject);
            confirmListener.saveListener.dialogListener.record.setContent(confirmListener.content);
        }
    }

    /**
     * The exception is not inspected. Any failure gives the same retry toast and leaves both the
     * record and the open form unchanged, so the user can press save again.
     */
    private class MeetingSaveFailureListener implements OnFailureListener{

        final ConfirmMeetingSaveListener confirmListener;

        MeetingSaveFailureListener(ConfirmMeetingSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onFailure(Exception e) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        }
    }

    private class MeetingSaveCompleteListener implements OnCompleteListener{

        final ConfirmMeetingSaveListener confirmListener;

        MeetingSaveCompleteListener(ConfirmMeetingSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onComplete(Task task) {

        }
    }

    /**
     * Only shows a cancellation toast. The AlertDialog closes itself, and the meeting form stays
     * open with the user's edits.
     */
    private class CancelMeetingSaveListener implements DialogInterface.OnClickListener{

        final SaveMeetingListener saveListener;

        CancelMeetingSaveListener(SaveMeetingListener saveListener) {
            this.saveListener = saveListener;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            Toast.makeText(getContext(saveListener.dialogListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the document edit form without saving; the record and its row stay as they were.
     */
    private class DismissDocumentDialogListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final Dialog dialog;

        DismissDocumentDialogListener(EditDialogListener dialogListener, Dialog dialog) {
            this.dialogListener = dialogListener;
            this.dialog = dialog;
        }

        public void onClick(View view) {

            dialog.dismiss();
        }
    }

    /**
     * Empties the date, name and issuer fields. Nothing is written, so leaving the form afterwards
     * keeps the stored document intact.
     */
    private class ClearDocumentFieldsListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText nameField;
        final EditText issuerField;

        ClearDocumentFieldsListener(EditDialogListener dialogListener, EditText dateField, EditText nameField, EditText issuerField) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.nameField = nameField;
            this.issuerField = issuerField;
        }

        public void onClick(View view) {

            dateField.setText("");
            nameField.setText("");
            issuerField.setText("");
        }
    }

    /**
     * Validates the date (non-empty, at least 10 characters, isValid with 1), then the name and
     * issuer (non-empty), stopping at the first failure with a toast. Unlike the other Save
     * listeners, it also holds the form dialog so later steps can close it.
     */
    private class SaveDocumentListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText nameField;
        final EditText issuerField;
        final Dialog dialog;

        SaveDocumentListener(EditDialogListener dialogListener, EditText dateField, EditText nameField, EditText issuerField, Dialog dialog) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.nameField = nameField;
            this.issuerField = issuerField;
            this.dialog = dialog;
        }

        public void onClick(View view) {

            final String date = dateField.getText().toString().trim();
            final String name = nameField.getText().toString().trim();
            final String issuer = issuerField.getText().toString().trim();

            if (TextUtils.isEmpty(date)) {
                Toast.makeText(getContext(dialogListener.adapter), "Belge tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, a 9-character date fails here before the validator is asked.
            if (date.length()<10){
                Toast.makeText(getContext(dialogListener.adapter), "Belge tarihi alanı 10 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                return;
            }

            String current_customer_type = "1";

            boolean match = getValidator(dialogListener.adapter).isValid(date, Integer.valueOf(current_customer_type));

            if (!match){
                Toast.makeText(getContext(dialogListener.adapter), "Geçersiz tarih girişi", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(dialogListener.adapter), "Belge adını girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(issuer)) {
                Toast.makeText(getContext(dialogListener.adapter), "Belgeyi veren kurumu girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // The confirmation captures the checked values now, so later typing in the form does
            // not affect the write.
            final AlertDialog.Builder update_document_alert = new AlertDialog.Builder(getContext(dialogListener.adapter));
            update_document_alert.setMessage("Devam edebilmek için onayınız gerekmektedir");
            update_document_alert.setCancelable(false);
            update_document_alert.setPositiveButton("Onayla", new ConfirmDocumentSaveListener(this, date, name, issuer));
            update_document_alert.setNegativeButton("İptal Et", new CancelDocumentSaveListener(this));
            AlertDialog update_document_alert_dialog = update_document_alert.create();
            update_document_alert_dialog.show();
        }
    }

    /**
     * Writes the three captured document values under documentRef, at the same student and record
     * keys the delete uses.
     */
    private class ConfirmDocumentSaveListener implements DialogInterface.OnClickListener{

        final SaveDocumentListener saveListener;
        final String date;
        final String name;
        final String issuer;

        ConfirmDocumentSaveListener(SaveDocumentListener saveListener, String date, String name, String issuer) {
            this.saveListener = saveListener;
            this.date = date;
            this.name = name;
            this.issuer = issuer;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
            // The keys belgetarihi, belgeadi and belgekurum are the stored document fields sent in
            // this write.
            Map hashMap = new HashMap();
            hashMap.put("belgetarihi", date);
            hashMap.put("belgeadi", name);
            hashMap.put("belgekurum", issuer);
            documentRef.h(String.valueOf(saveListener.dialogListener.record.getStudentKey()))
                    .h(String.valueOf(saveListener.dialogListener.record.getRecordKey()))
                    .n(hashMap).addOnSuccessListener(new DocumentSaveSuccessListener(this)).addOnFailureListener(new DocumentSaveFailureListener(this)).addOnCompleteListener(new DocumentSaveCompleteListener(this));

        }
    }

    /**
     * Besides updating the record, it closes the document form through saveListener.dialog, so a
     * successful save ends the edit.
     */
    private class DocumentSaveSuccessListener implements OnSuccessListener<Void>{

        final ConfirmDocumentSaveListener confirmListener;

        DocumentSaveSuccessListener(ConfirmDocumentSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onSuccess(Void aVoid) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
            // The record changes only after the write succeeds, so a failed write leaves it
            // untouched.
            confirmListener.saveListener.dialogListener.record.setDate(confirmListener.date);
            confirmListener.saveListener.dialogListener.record.setDocumentName(confirmListener.name);
            confirmListener.saveListener.dialogListener.record.setIssuer(confirmListener.issuer);
            confirmListener.saveListener.dialog.dismiss();
        }
    }

    /**
     * Closes the progress dialog and shows the retry toast. The document form stays open with the
     * entered values.
     */
    private class DocumentSaveFailureListener implements OnFailureListener{

        final ConfirmDocumentSaveListener confirmListener;

        DocumentSaveFailureListener(ConfirmDocumentSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onFailure(Exception e) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        }
    }

    private class DocumentSaveCompleteListener implements OnCompleteListener{

        final ConfirmDocumentSaveListener confirmListener;

        DocumentSaveCompleteListener(ConfirmDocumentSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onComplete(Task task) {

        }
    }

    /**
     * Declining the confirmation also closes the document form, discarding its unsaved edits. The
     * note, appointment and meeting cancels leave their forms open.
     */
    private class CancelDocumentSaveListener implements DialogInterface.OnClickListener{

        final SaveDocumentListener saveListener;

        CancelDocumentSaveListener(SaveDocumentListener saveListener) {
            this.saveListener = saveListener;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            Toast.makeText(getContext(saveListener.dialogListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
            saveListener.dialog.dismiss();
        }
    }

    /**
     * Closes the note form without saving.
     */
    private class DismissNoteDialogListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final Dialog dialog;

        DismissNoteDialogListener(EditDialogListener dialogListener, Dialog dialog) {
            this.dialogListener = dialogListener;
            this.dialog = dialog;
        }

        public void onClick(View view) {

            dialog.dismiss();
        }
    }

    /**
     * Empties both note inputs. Both are simply set to an empty string, so the order in which the
     * two fields are passed in does not matter here.
     */
    private class ClearNoteFieldsListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText contentField;

        ClearNoteFieldsListener(EditDialogListener dialogListener, EditText dateField, EditText contentField) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.contentField = contentField;
        }

        public void onClick(View view) {

            dateField.setText("");
            contentField.setText("");

        }
    }

    /**
     * Checks the note date (non-empty, at least 10 characters, isValid with 1), then the content
     * (non-empty), stopping at the first failure; only then does it ask for confirmation.
     */
    private class SaveNoteListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText contentField;

        SaveNoteListener(EditDialogListener dialogListener, EditText dateField, EditText contentField) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.contentField = contentField;
        }

        public void onClick(View view) {

            // Trimming means a note of only whitespace is rejected as empty.
            final String date = dateField.getText().toString().trim();
            final String content = contentField.getText().toString().trim();

            if (TextUtils.isEmpty(date)) {
                Toast.makeText(getContext(dialogListener.adapter), "Not giriş tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            if (date.length()<10){
                Toast.makeText(getContext(dialogListener.adapter), "Not giriş tarihi alanı 10 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                return;
            }

            String current_customer_type = "1";

            boolean match = getValidator(dialogListener.adapter).isValid(date, Integer.valueOf(current_customer_type));

            if (!match){
                Toast.makeText(getContext(dialogListener.adapter), "Geçersiz tarih girişi", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(dialogListener.adapter), "Not içeriğini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // Values are captured into the confirm listener at this point; the form stays open
            // while the confirmation is shown.
            final AlertDialog.Builder update_note_alert = new AlertDialog.Builder(getContext(dialogListener.adapter));
            update_note_alert.setMessage("Devam edebilmek için onayınız gerekmektedir");
            update_note_alert.setCancelable(false);
            update_note_alert.setPositiveButton("Onayla", new ConfirmNoteSaveListener(this, date, content));
            update_note_alert.setNegativeButton("İptal Et", new CancelNoteSaveListener(this));
            AlertDialog update_note_alert_dialog = update_note_alert.create();
            update_note_alert_dialog.show();
        }
    }

    /**
     * Writes the captured note date and content under noteRef at the record's student and record
     * keys.
     */
    private class ConfirmNoteSaveListener implements DialogInterface.OnClickListener{

        final SaveNoteListener saveListener;
        final String date;
        final String content;

        ConfirmNoteSaveListener(SaveNoteListener saveListener, String date, String content) {
            this.saveListener = saveListener;
            this.date = date;
            this.content = content;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
            // Only tarih and aciklama are placed in the map. The same key names are used by the
            // meeting write, but under a different reference.
            Map hashMap = new HashMap();
            hashMap.put("tarih", date);
            hashMap.put("aciklama", content);
            noteRef.h(String.valueOf(saveListener.dialogListener.record.getStudentKey()))
                    .h(String.valueOf(saveListener.dialogListener.record.getRecordKey()))
                    .n(hashMap).addOnSuccessListener(new NoteSaveSuccessListener(this)).addOnFailureListener(new NoteSaveFailureListener(this)).addOnCompleteListener(new NoteSaveCompleteListener(this));

        }
    }

    /**
     * On success, closes the progress dialog, shows a toast and copies the date and content into
     * the record. The note form stays open.
     */
    private class NoteSaveSuccessListener implements OnSuccessListener<Void>{

        final ConfirmNoteSaveListener confirmListener;

        NoteSaveSuccessListener(ConfirmNoteSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onSuccess(Void aVoid) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
            confirmListener.saveListener.dialogListener.record.setDate(confirmListener.date);
            confirmListener.saveListener.dialogListener.record.setContent(confirmListener.content);
        }
    }

    /**
     * Any failure closes the progress dialog and shows the retry toast; the record keeps its old
     * date and content.
     */
    private class NoteSaveFailureListener implements OnFailureListener{

        final ConfirmNoteSaveListener confirmListener;

        NoteSaveFailureListener(ConfirmNoteSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onFailure(Exception e) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        }
    }

    private class NoteSaveCompleteListener implements OnCompleteListener{

        final ConfirmNoteSaveListener confirmListener;

        NoteSaveCompleteListener(ConfirmNoteSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onComplete(Task task) {

        }
    }

    /**
     * Only shows a cancellation toast. The note form stays open with the user's edits.
     */
    private class CancelNoteSaveListener implements DialogInterface.OnClickListener{

        final SaveNoteListener saveListener;

        CancelNoteSaveListener(SaveNoteListener saveListener) {
            this.saveListener = saveListener;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            Toast.makeText(getContext(saveListener.dialogListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the appointment form without saving.
     */
    private class DismissAppointmentDialogListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final Dialog dialog;

        DismissAppointmentDialogListener(EditDialogListener dialogListener, Dialog dialog) {
            this.dialogListener = dialogListener;
            this.dialog = dialog;
        }

        public void onClick(View view) {

            dialog.dismiss();
        }
    }

    /**
     * Empties the date, time and subject inputs. Nothing is written to the database.
     */
    private class ClearAppointmentFieldsListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText timeField;
        final EditText subjectField;

        ClearAppointmentFieldsListener(EditDialogListener dialogListener, EditText dateField, EditText timeField, EditText subjectField) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.timeField = timeField;
            this.subjectField = subjectField;
        }

        public void onClick(View view) {

            dateField.setText("");
            timeField.setText("");
            subjectField.setText("");

        }
    }

    /**
     * Checks the date (non-empty, at least 10 characters, isValid with 1), then the time
     * (non-empty, at least 5 characters, isValid with 5), then the subject (non-empty). The first
     * failing check shows its toast and returns.
     */
    private class SaveAppointmentListener implements View.OnClickListener{

        final EditDialogListener dialogListener;
        final EditText dateField;
        final EditText timeField;
        final EditText subjectField;

        SaveAppointmentListener(EditDialogListener dialogListener, EditText dateField, EditText timeField, EditText subjectField) {
            this.dialogListener = dialogListener;
            this.dateField = dateField;
            this.timeField = timeField;
            this.subjectField = subjectField;
        }

        public void onClick(View view) {

            final String date = dateField.getText().toString().trim();
            final String time = timeField.getText().toString().trim();
            final String subject = subjectField.getText().toString().trim();

            if (TextUtils.isEmpty(date)) {
                Toast.makeText(getContext(dialogListener.adapter), "Randevu tarihini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, a 9-character date stops here; a 10-character date continues to the
            // validator.
            if (date.length()<10){
                Toast.makeText(getContext(dialogListener.adapter), "Randevu tarih alanı 10 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                return;
            }

            String current_customer_type = "1";

            boolean match = getValidator(dialogListener.adapter).isValid(date, Integer.valueOf(current_customer_type));

            if (!match){
                Toast.makeText(getContext(dialogListener.adapter), "Geçersiz tarih girişi", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(time)) {
                Toast.makeText(getContext(dialogListener.adapter), "Randevu saatini girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // For example, a 4-character time stops here before isValid is called.
            if (time.length()<5){
                Toast.makeText(getContext(dialogListener.adapter), "Randevu saati alanı 5 karakter olmalıdır", Toast.LENGTH_SHORT).show();
                return;
            }

            // Parsed to 5, the same value the meeting form passes for its time field.
            String time_format_type = "5";

            boolean match_time = getValidator(dialogListener.adapter).isValid(time, Integer.valueOf(time_format_type));

            if (!match_time){
                Toast.makeText(getContext(dialogListener.adapter), "Geçersiz saat girişi", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(subject)) {
                Toast.makeText(getContext(dialogListener.adapter), "Randevu konusunu girmelisiniz", Toast.LENGTH_SHORT).show();
                return;
            }

            // Values are captured for the confirm listener now; typing in the form while the
            // confirmation is open does not change the write.
            final AlertDialog.Builder update_meeting_alert = new AlertDialog.Builder(getContext(dialogListener.adapter));
            update_meeting_alert.setMessage("Devam edebilmek için onayınız gerekmektedir");
            update_meeting_alert.setCancelable(false);
            update_meeting_alert.setPositiveButton("Onayla", new ConfirmAppointmentSaveListener(this, date, time, subject));
            update_meeting_alert.setNegativeButton("İptal Et", new CancelAppointmentSaveListener(this));
            AlertDialog update_meeting_alert_dialog = update_meeting_alert.create();
            update_meeting_alert_dialog.show();
        }
    }

    /**
     * Writes the captured appointment date, time and subject under appointmentRef at the record's
     * student and record keys.
     */
    private class ConfirmAppointmentSaveListener implements DialogInterface.OnClickListener{

        final SaveAppointmentListener saveListener;
        final String date;
        final String time;
        final String subject;

        ConfirmAppointmentSaveListener(SaveAppointmentListener saveListener, String date, String time, String subject) {
            this.saveListener = saveListener;
            this.date = date;
            this.time = time;
            this.subject = subject;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.show();
            Map hashMap = new HashMap();
            // randevutarihi, randevusaati and randevukonusu are the stored appointment fields sent
            // in this write.
            hashMap.put("randevutarihi", date);
            hashMap.put("randevusaati", time);
            hashMap.put("randevukonusu", subject);
            appointmentRef.h(String.valueOf(saveListener.dialogListener.record.getStudentKey()))
                    .h(String.valueOf(saveListener.dialogListener.record.getRecordKey()))
                    .n(hashMap).addOnSuccessListener(new AppointmentSaveSuccessListener(this)).addOnFailureListener(new AppointmentSaveFailureListener(this)).addOnCompleteListener(new AppointmentSaveCompleteListener(this));

        }
    }

    /**
     * On success, closes the progress dialog, shows a toast and copies the three captured values
     * into the record. The appointment form stays open.
     */
    private class AppointmentSaveSuccessListener implements OnSuccessListener<Void>{

        final ConfirmAppointmentSaveListener confirmListener;

        AppointmentSaveSuccessListener(ConfirmAppointmentSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onSuccess(Void aVoid) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "İşlem Tamamlandı", Toast.LENGTH_SHORT).show();
            confirmListener.saveListener.dialogListener.record.setDate(confirmListener.date);
            confirmListener.saveListener.dialogListener.record.setTime(confirmListener.time);
            confirmListener.saveListener.dialogListener.record.setSubject(confirmListener.subject);

        }
    }

    /**
     * Any failure closes the progress dialog and shows the retry toast; the record and the open
     * form are unchanged.
     */
    private class AppointmentSaveFailureListener implements OnFailureListener{

        final ConfirmAppointmentSaveListener confirmListener;

        AppointmentSaveFailureListener(ConfirmAppointmentSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onFailure(Exception e) {

            progressDialog.dismiss();
            Toast.makeText(getContext(confirmListener.saveListener.dialogListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
        }
    }

    private class AppointmentSaveCompleteListener implements OnCompleteListener{

        final ConfirmAppointmentSaveListener confirmListener;

        AppointmentSaveCompleteListener(ConfirmAppointmentSaveListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        public void onComplete(Task task) {

        }
    }

    /**
     * Only shows a cancellation toast. The appointment form stays open with the user's edits.
     */
    private class CancelAppointmentSaveListener implements DialogInterface.OnClickListener{

        final SaveAppointmentListener saveListener;

        CancelAppointmentSaveListener(SaveAppointmentListener saveListener) {
            this.saveListener = saveListener;
        }

        public void onClick(DialogInterface dialogInterface, int i) {

            Toast.makeText(getContext(saveListener.dialogListener.adapter), "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
        }
    }
}
