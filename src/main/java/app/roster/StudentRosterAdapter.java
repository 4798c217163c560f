/*
 * Binds student records to cards and serves as the shared state hub for every dialog listener in
 * this package. getView builds one card per Student: the title is filled in asynchronously from
 * the student's task place, the photo comes from the Student itself, a local file or Firebase
 * Storage, and a tap opens StudentDialogClickListener. The package-visible fields hold the
 * per-user database references and the selections that the detail dialogs read and write, so they
 * reflect whichever dialog wrote them last. showBookPicker runs the add-book flow, from loading
 * the shelf to writing a new reading record.
 */
package app.roster;

import app.appointment.DateHelper;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudentRosterAdapter extends BaseAdapter {
    Context context;
    RosterSource dataSource;
    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
    FirebaseUser firebaseUser = FirebaseAuth.getInstance().f();
    FirebaseDatabase databaseClient = FirebaseDatabase.b();
    /**
     * The field initializers here call s() on firebaseUser, so a null firebaseUser makes
     * construction fail; these per-user references are reached from a top-level name by
     * h(firebaseUser.s()), while clubsRef and clubCodesRef are not narrowed that way.
     */
    DatabaseReference taskPlaceRef = databaseClient.f("gorevyeri").h(firebaseUser.s());
    DatabaseReference classRef = databaseClient.f("sinifim").h(firebaseUser.s());
    DatabaseReference renewalRef = databaseClient.f("yenilenme").h(firebaseUser.s());
    DatabaseReference bookReadingRef = databaseClient.f("kitapOkuma").h(firebaseUser.s());
    DatabaseReference bookshelfRef = databaseClient.f("kitaplik").h(firebaseUser.s());
    DatabaseReference clubsRef = databaseClient.f("kulupler");
    DatabaseReference clubCodesRef = databaseClient.f("kuluplerKod");
    FirebaseStorage storageClient = FirebaseStorage.f();
    StorageReference storageRef = storageClient.m();
    /**
     * Created when the first non-"yok" card is bound in getView; ConfirmUpdateListener shows it
     * and the update listeners dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Text of the task place spinner's current entry; SaveClickListener checks it, and renewal
     * entries and card titles use it.
     */
    String selectedPlace;
    /**
     * taskPlaces and taskPlaceIndexes are parallel: spinner position p maps to the database key at
     * position p, and placeIndex holds p.
     */
    ArrayList taskPlaces = new ArrayList();
    ArrayList taskPlaceIndexes = new ArrayList();
    int placeIndex;
    /**
     * Student number that UpdateSuccessListener prints on the card, set by ClassCheckListener.
     */
    String generatedStudentNo;
    /**
     * grades and gradeItems hold club names for the club spinner; gradeSpinnerItems and
     * sectionItems back the grade and section spinners.
     */
    ArrayList grades;
    ArrayList gradeItems;
    ArrayList gradeSpinnerItems;
    ArrayList sectionItems;
    /**
     * Coded grade from GradeSelectListener, such as "0", "13" or "7".
     */
    String grade;
    String section;
    String club;
    int taskMatched;
    ImageLoader imageLoader;
    /**
     * Set per card in getView, 1 when the Student carried its own photo; the detail dialog reads
     * whatever the last bound card left.
     */
    int imageLoaded;
    /**
     * selectedBook and selectedBookId hold the book picker's choice; an empty selectedBook means
     * nothing is chosen.
     */
    String selectedBook;
    Integer selectedBookId;
    String bookTitle;
    /**
     * Set to 1 by BookRecordsLoader once a visible record is seen in the current load.
     */
    int bookFound;
    DateHelper helper;
    /**
     * Filled from helper.getDateInfo(); element 0 becomes a new reading record's "islemTarihi".
     */
    ArrayList items;


    /**
     * Only stores the context and data source and creates the empty lists; the Firebase references
     * were already set up by the field initializers.
     */
    public StudentRosterAdapter(Context context, RosterSource dataSource) {
        super();


        progressDialog = null;
        grades = new ArrayList();
        gradeItems = new ArrayList();
        club = "";
        imageLoaded = 0;
        helper = new DateHelper(this.context);


        this.context = context;
        this.dataSource = dataSource;
        gradeSpinnerItems = new ArrayList();
        sectionItems = new ArrayList();
        items = new ArrayList();


    }


    /**
     * Opens the book picker dialog for one student. The lists start with the "Seçiniz..." entry
     * and id 0 so they stay aligned with spinner positions once BookPickerLoader appends the
     * visible books. Pressing OK with no choice shows a toast; otherwise a confirmation dialog
     * leads to a fresh read of the student's reading records, which refuses a duplicate and
     * otherwise writes the new record.
     */
    void showBookPicker(Student selectedStudent) {
        ArrayList bookTitles;
        ArrayList bookIds;

        bookTitles = new ArrayList();
        bookIds = new ArrayList();
        bookTitles.clear();
        bookIds.clear();


        bookTitles.add("Seçiniz...");
        bookIds.add(0);
        // Resetting the shared choice here keeps a choice from an earlier picker from being saved
        // by this one.
        selectedBook = "";
        selectedBookId = 0;

        Dialog loadDialog;
        loadDialog = new Dialog(context);
        View contentView;
        LinearLayout layout;
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        contentView = layoutInflater.inflate(R.layout.dialog_select_books,
                null);

        {
            layout = (LinearLayout) contentView;

            Button okButton = layout.findViewById(R.id.okBtn);

            Button cancelButton = layout.findViewById(R.id.cancelBtn);

            Spinner bookPickerSpinner = layout.findViewById(R.id.spnbooks);

            ProgressBar pbBookload = layout.findViewById(R.id.pbBookload);
            pbBookload.setVisibility(View.VISIBLE);

            TextView tvTitle = layout.findViewById(R.id.dialoglabelbookselect);
            tvTitle.setText("Kitap Seçiniz");

            {
                // The spinner has no adapter until BookPickerLoader sets one; the progress bar
                // shows meanwhile.
                bookshelfRef.b(new BookPickerLoader(this, bookTitles, bookIds, bookPickerSpinner, pbBookload));
                final Dialog finalLoadDialog = loadDialog;
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalLoadDialog.dismiss();
                    }
                });

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedBook is set by BookSelectListener; position 0 leaves it empty.
                        if (selectedBook.equals("")) {
                            Toast.makeText(context, "Kitap seçimini yapınız", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder dialogBuilder;
                            dialogBuilder = new AlertDialog.Builder(context);
                            dialogBuilder.g("Devam edebilmek için onayınız gerekmektedir");
                            dialogBuilder.d(false);


                            dialogBuilder.l("Onayla", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {


                                    // The records are fetched again at confirmation time rather
                                    // than reusing what the records dialog showed, so the
                                    // duplicate check and the new key reflect the current data.
                                    bookReadingRef.h(String.valueOf(selectedStudent.getSid())).b(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(DatabaseError error) {

                                        }

                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                            int alreadyExists = 0;

                                            String veri, veri2, veri3;
                                            int recordCount = (int) snapshot.e();

                                            for (int i = 1; i <= recordCount; i++) {
                                                veri = (String) snapshot.b(String.valueOf(i)).b("kitapID").h();
                                                veri2 = (String) snapshot.b(String.valueOf(i)).b("goster").h();
                                                veri3 = (String) snapshot.b(String.valueOf(i)).b("islemTarihi").h();
                                                // Only a visible record with the same book id counts
                                                // as a duplicate; a record hidden by
                                                // DeleteBookConfirmListener lets the same book be
                                                // added again.
                                                if (veri2.equals("1") && veri.equals(String.valueOf(selectedBookId))) {
                                                    alreadyExists = 1;
                                                }

                                            }


                                            if (alreadyExists == 1) {
                                                Toast.makeText(context, "Aynı kayıttan zaten mevcut", Toast.LENGTH_SHORT).show();
                                            } else {
                                                items = helper.getDateInfo();
                                                String itemId = (String) items.get(0);

                                                Map writerSource = new HashMap<String, String>();
                                                writerSource.put("kitapID", String.valueOf(selectedBookId));
                                                writerSource.put("goster", "1");
                                                writerSource.put("islemTarihi", itemId);

                                                // The new record goes under key recordCount + 1;
                                                // with records "1" to "3" present the new one is
                                                // "4", which BookRecordsLoader visits first since it
                                                // walks keys downward.
                                                bookReadingRef.h(String.valueOf(selectedStudent.getSid()))
                                                        .h(String.valueOf(recordCount + 1))
                                                        .l(writerSource);


                                                Toast.makeText(context, "Öğrenci İçin Kitap Kaydı Yapıldı", Toast.LENGTH_SHORT).show();
                                                selectedBook = "";
                                                selectedBookId = 0;
                                                finalLoadDialog.dismiss();
                                            }
                                        }
                                    });

                                }
                            });
                            // Declining closes the picker as well, not only the confirmation.
                            dialogBuilder.h("İptal Et", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finalLoadDialog.dismiss();
                                    Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                }
                            });
                            final AlertDialog alertDialog = dialogBuilder.a();
                            alertDialog.show();
                        }
                    }
                });
                loadDialog.setContentView(layout);
                loadDialog.show();

            }
        }
    }


    @Override
    public int getCount() {
        return dataSource.getStudents().size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getStudents().get(position);
    }

    @Override
    public long getItemId(int position) {
        Student book = (Student) getItem(position);
        return book.getId();
    }

    /**
     * Every call inflates a new layout, so nothing from an earlier card needs resetting.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {


        Student selectedStudent = (Student) getItem(position);


        // A Student with number "yok" gets the plain zerocard layout; no progress dialog, title
        // lookup, photo or tap listener is set up for it.
        if (selectedStudent.getStudentNo().equals("yok")) {
            LinearLayout zeroLayout;
            LayoutInflater zeroInflater;

            zeroInflater = ((Activity) context).getLayoutInflater();
            zeroLayout = (LinearLayout) zeroInflater.inflate(R.layout.zerocard, null);


            return zeroLayout;

        }
        // The adapter-wide progress dialog that the save flow shows and dismisses is created with
        // the first card built and then reused.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // These settings are reapplied on every bind and are the same each time.
        progressDialog.setMax(100);
        progressDialog.setMessage("İşlem yapılıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz...\nBu işlem biraz zaman alablir.");


        LinearLayout layout;
        LayoutInflater layoutInflater;
        taskMatched = 0;
        layoutInflater = ((Activity) context).getLayoutInflater();
        layout = (LinearLayout) layoutInflater.inflate(R.layout.student_card, null);

        Resources res = context.getResources();

        final TextView tvName = layout.findViewById(R.id.name);

        TextView tvCardIndex = layout.findViewById(R.id.cardIndex);


        // Positions are shown 1-based, so position 0 reads "1)".
        tvCardIndex.setText(String.valueOf(position + 1) + ")");

        tvName.setTextColor(res.getColor(R.color.colorDarkBlue));

        String sectionText = "";


        // sectionText is the BEP note for the lower text line when getBepStatus() is 1; it is
        // merged with the guidance status further down.
        if (selectedStudent.getBepStatus() == 1) {

            sectionText = "(Özel Eğitimli)";
        }

        // Without class info the title is just the number, shown in red with a warning when
        // getInfoStatus() is 2.
        if (selectedStudent.getClassInfo().equals("")) {

            if (selectedStudent.getInfoStatus() == 2) {
                tvName.setText(selectedStudent.getStudentNo() + " ( ## BİLGİ EKSİKLİĞİ VAR!)");
                tvName.setTextColor(res.getColor(R.color.colorRed));
            } else {
                tvName.setText(selectedStudent.getStudentNo());
                tvName.setTextColor(res.getColor(R.color.colorDarkBlue));

            }


        } else {

            String veri = selectedStudent.getClassInfo();

            // Class info is "taskPlaceIndex,grade,section".
            String[] parts = veri.split(",");

            // The title depends on the task place entry under parts[0]; tvName is captured, so the
            // answer updates this card even if it arrives after getView has returned.
            taskPlaceRef.h(String.valueOf(parts[0])).b(new ValueEventListener() {
                String veri1, veri2;

                @Override
                public void onCancelled(DatabaseError error) {

                }

                @Override
                public void onDataChange(DataSnapshot snapshot) {

                    if (snapshot.c()) {
                        veri1 = (String) snapshot.b("gorevyeri").h();
                        veri2 = (String) snapshot.b("goster").h();


                        // With formatted place name P and class info "4,7,C" the title is "P / 7C
                        // / <number>"; grade "0" gives "P / Anasınıfı C / <number>", and "13"
                        // gives the "Özel Eğitim" form.
                        if (veri2.equals("1")) {
                            taskMatched = 1;

                            tvName.setTextColor(res.getColor(R.color.colorDarkBlue));
                            if ("0".equals(parts[1])) {
                                tvName.setText(helper.formatPlaceName(veri1) + " / Anasınıfı" + " " + parts[2] + " / " + selectedStudent.getStudentNo());

                            } else if ("13".equals(parts[1])) {
                                tvName.setText(helper.formatPlaceName(veri1) + " / Özel Eğitim" + " " + parts[2] + " / " + selectedStudent.getStudentNo());
                            } else {
                                tvName.setText(helper.formatPlaceName(veri1) + " / " + parts[1] + parts[2] + " / " + selectedStudent.getStudentNo());

                            }

                        } else {
                            // A hidden task place falls back to the same title as a student with
                            // no class info.
                            taskMatched = 0;

                            if (selectedStudent.getInfoStatus() == 2) {
                                tvName.setText(selectedStudent.getStudentNo() + " ( ## BİLGİ EKSİKLİĞİ VAR!)");
                                tvName.setTextColor(res.getColor(R.color.colorRed));
                            } else {
                                tvName.setText(selectedStudent.getStudentNo());
                                tvName.setTextColor(res.getColor(R.color.colorDarkBlue));

                            }
                        }


                    } else {
                        // A missing task place entry gets the same fallback.
                        taskMatched = 0;
                        if (selectedStudent.getInfoStatus() == 2) {
                            tvName.setText(selectedStudent.getStudentNo() + " ( ## BİLGİ EKSİKLİĞİ VAR!)");
                            tvName.setTextColor(res.getColor(R.color.colorRed));
                        } else {
                            tvName.setText(selectedStudent.getStudentNo());
                            tvName.setTextColor(res.getColor(R.color.colorDarkBlue));

                        }
                    }

                }
            });

        }


        final ProgressBar pbPhotoLoad = layout.findViewById(R.id.pbPhotoLoad);
        final ImageView studentPhoto = layout.findViewById(R.id.studentPhoto);


        // Photo sources are tried in order: the Student's own drawable, then a cached jpg under
        // the external download folder, then Firebase Storage.
        if (selectedStudent.getPhoto() == null) {
            imageLoaded = 0;
            pbPhotoLoad.setVisibility(View.VISIBLE);

            // The cached copy is read from <external storage>/download/<photoName>.jpg, the same
            // path the storage download below writes to.
            if (helper.fileExists(context, selectedStudent.getPhotoName())) {

                studentPhoto.setImageURI(Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
                        "/download/" + selectedStudent.getPhotoName() + ".jpg")));
                pbPhotoLoad.setVisibility(View.INVISIBLE);
            } else {
                // The storage path is built from firebaseAuth.j(), "sinifim", the sid and the
                // photo name, in that order; the file download below repeats the same path, so
                // both must change together.
                storageRef.b(firebaseAuth.j().toString()).
                        b("sinifim").b(String.valueOf(selectedStudent.getSid())).
                        b(selectedStudent.getPhotoName()).i().


                        addOnSuccessListener(new OnSuccessListener() {

                            // The image is shown from the URL right away, and the same file is
                            // also saved to the cache path so the next bind finds it locally.
                            public void onUrlReady(Uri uri) {
                                imageLoader = ImageLoader.getInstance();
                                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                                imageLoader.displayImage(String.valueOf(uri), studentPhoto);

                                final File localFile;
                                localFile = new File(Environment.getExternalStorageDirectory() +
                                        "/download/" + selectedStudent.getPhotoName() + ".jpg");


                                storageRef.b(firebaseAuth.j().toString()).b("sinifim").
                                        b(String.valueOf(selectedStudent.getSid())).b(selectedStudent.getPhotoName()).k(localFile)
                                        .addOnSuccessListener(new OnSuccessListener() {

                                            public void onDownloaded(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                                pbPhotoLoad.setVisibility(View.INVISIBLE);
                                            }

                                            @Override
                                            public void onSuccess(Object o) {
                                                onDownloaded((FileDownloadTask.TaskSnapshot) o);
                                            }
                                        })
                                        .addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception exception) {
                                                pbPhotoLoad.setVisibility(View.INVISIBLE);
                                            }
                                        }).r(new OnProgressListener() {
                                            @Override
                                            public void onProgress(Object o) {
                                                onProgressUpdate((FileDownloadTask.TaskSnapshot) o);
                                            }

                                            public void onProgressUpdate(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                                taskSnapshot.b();

                                                taskSnapshot.c();

                                            }
                                        });


                            }

                            @Override
                            public void onSuccess(Object o) {
                                // onSuccess receives an untyped Object and casts it to Uri before
                                // handing off.
                                onUrlReady((Uri) o);
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // If the URL cannot be obtained, the card falls back to the person5
                        // drawable; a failed file download after a URL was found keeps the image
                        // already displayed.
                        pbPhotoLoad.setVisibility(View.INVISIBLE);
                        Resources res = context.getResources();
                        studentPhoto.setImageDrawable(res.getDrawable(R.drawable.person5));
                    }
                });
            }

        } else {
            // A Student that already holds a drawable skips both file and storage loading.
            studentPhoto.setImageDrawable(selectedStudent.getPhoto());
            imageLoaded = 1;
        }


        final TextView studentNo = layout.findViewById(R.id.studentNo);
        // Despite its id, the studentNo view shows getFullName().
        studentNo.setText(selectedStudent.getFullName());

        final TextView drd = layout.findViewById(R.id.drdTxtCardItem);


        // Guidance status 1 puts "Rehberlik Sınıfı Öğrencisi" first and joins it to any BEP note
        // with a hyphen; otherwise the line is just the BEP note, which may be empty.
        if (selectedStudent.getGuidanceStatus() == 1) {
            if (sectionText.equals("")) {
                drd.setText("Rehberlik Sınıfı Öğrencisi");

            } else {
                drd.setText("Rehberlik Sınıfı Öğrencisi-" + sectionText);
            }
        } else {
            drd.setText(sectionText);
        }

        // Styles 1, 2 and 3 set the same background resource; any other value keeps the layout's
        // background.
        if (selectedStudent.getCardStyle() == 1) {

            layout.setBackgroundResource(R.color.renk_kart_arka);
        } else if (selectedStudent.getCardStyle() == 2) {
            layout.setBackgroundResource(R.color.renk_kart_arka);
        } else if (selectedStudent.getCardStyle() == 3) {
            layout.setBackgroundResource(R.color.renk_kart_arka);
        }


        GridLayout openDialogBtn = layout.findViewById(R.id.dialogbtn);

        // The listener gets this card's photo and name views so the dialog can copy the image and
        // update the title after a save.
        openDialogBtn.setOnClickListener(new StudentDialogClickListener(this, selectedStudent, studentPhoto, tvName));


        return layout;
    }

}
