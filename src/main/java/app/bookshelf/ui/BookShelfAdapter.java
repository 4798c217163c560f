/*
 * A BaseAdapter that turns a BookCollection into shelf cards, and also holds the state shared by
 * the book dialogs. getView inflates a placeholder layout for a Book named "yok"; otherwise it
 * inflates a card whose cover comes from the Book's drawable or from Firebase Storage, and whose
 * grid opens BookEditClickListener. The package-private static accessors expose the context,
 * database references, progress dialog, category and selection fields to the listener classes in
 * this package, which read and write them across dialogs. showAssignDialog lets the user pick a
 * student and adds a reading record, after checking for an active duplicate.
 */
package app.bookshelf.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.appointment.DateHelper;

public class BookShelfAdapter extends BaseAdapter {

    private Context context;
    private BookCollection books;
    private ImageLoader imageLoader;

    private FirebaseAuth auth = FirebaseAuth.getInstance();
    /**
     * user is read once, at construction; the constructor calls user.s() on it, so a signed-in
     * user must exist when the adapter is built.
     */
    private FirebaseUser user = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private FirebaseStorage storage = FirebaseStorage.getInstance();
    private StorageReference storageRef = storage.m();
    /**
     * Each of the four references is built in the constructor from a top-level node plus the value
     * of user.s(); the listener classes write through them.
     */
    private DatabaseReference shelfRef, readingRef,  renewRef, classRef;
    private DateHelper session;
    /**
     * Replaced by session.getDateInfo() on each assignment; element 0 is stored as islemTarihi.
     */
    private ArrayList timestamps = new ArrayList();
    /**
     * BookEditClickListener fills this list with category names for its spinner.
     */
    private ArrayList studentNames = new ArrayList();
    private ProgressDialog progressDialog;
    /**
     * selectedStudent is "" when no student is chosen, and that blocks the Go button; category is
     * "" while the category spinner shows its placeholder.
     */
    private String selectedStudent, category;
    /**
     * Key of the chosen student under readingRef; it is set to 0 whenever the selection is reset.
     */
    private Integer selectedStudentId;

    /**
     * context is assigned after the references and the DateHelper are built; getView casts it to
     * Activity, so an Activity must be passed.
     */
    public BookShelfAdapter(Context context, BookCollection books) {
        this.shelfRef = database.f("kitaplik").child(user.s());
        this.readingRef = database.f("kitapOkuma").child(user.s());
        this.renewRef = database.f("kitaplikYenilenme").child(user.s());
        this.classRef = database.f("sinifim").child(user.s());
        // created before the context field is assigned, so it receives null
        this.session = new DateHelper(this.context);
        this.context = context;
        this.books = books;
    }

    /**
     * These static accessors take the adapter as an argument so that the separate listener classes
     * in this package can reach its private fields.
     */
    static Context getContext(BookShelfAdapter adapter) {
        return adapter.context;
    }

    static ArrayList getStudentNames(BookShelfAdapter adapter) {
        return adapter.studentNames;
    }

    static String getCategory(BookShelfAdapter adapter) {
        return adapter.category;
    }

    static DateHelper getSession(BookShelfAdapter adapter) {
        return adapter.session;
    }

    static DatabaseReference getReadingRef(BookShelfAdapter adapter) {
        return adapter.readingRef;
    }

    static DatabaseReference getShelfRef(BookShelfAdapter adapter) {
        return adapter.shelfRef;
    }

    static DatabaseReference getRenewRef(BookShelfAdapter adapter) {
        return adapter.renewRef;
    }

    static DatabaseReference getClassRef(BookShelfAdapter adapter) {
        return adapter.classRef;
    }

    static ProgressDialog getProgressDialog(BookShelfAdapter adapter) {
        return adapter.progressDialog;
    }

    static void setCategory(BookShelfAdapter adapter, String category) {
        adapter.category = category;
    }

    static void setSelectedStudent(BookShelfAdapter adapter, String selectedStudent) {
        adapter.selectedStudent = selectedStudent;
    }

    static void setSelectedStudentId(BookShelfAdapter adapter, Integer selectedStudentId) {
        adapter.selectedStudentId = selectedStudentId;
    }

    /**
     * Lets AssignDialogOpenListener reach the private showAssignDialog.
     */
    static void showAssignDialogFor(BookShelfAdapter adapter, Book book) {
        adapter.showAssignDialog(book);
    }

    /**
     * Builds the student-selection dialog for book d. StudentListLoader fills the spinner, and
     * StudentSpinnerListener stores the choice in selectedStudent and selectedStudentId. Go asks
     * for confirmation, then checks for a duplicate and writes the new record.
     */
    private void showAssignDialog(Book d) {
        final Dialog dialog = new Dialog(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = (LinearLayout) inflater.inflate(R.layout.book_assign_dialog, null);

        TextView assign_txtTitleDialog = (TextView) dialogLayout.findViewById(R.id.assign_txtTitleDialog);
        final Spinner spn_OgrenciAta = (Spinner) dialogLayout.findViewById(R.id.spnOgrenciAta);
        final ProgressBar prg_Assign = (ProgressBar) dialogLayout.findViewById(R.id.assign_ogrenciAta_prg);
        prg_Assign.setVisibility(View.VISIBLE);
        Button btn_AssignGo = (Button) dialogLayout.findViewById(R.id.assign_btnGo);
        Button btn_AssignCancel = (Button) dialogLayout.findViewById(R.id.assignDialog_btnCancel);

        // Both lists stay aligned with the spinner: index 0 pairs the placeholder with id 0, so
        // spinner position i maps to studentIds.get(i).
        final ArrayList<String> students = new ArrayList<String>();
        final ArrayList<Integer> studentIds = new ArrayList<Integer>();

        students.clear();
        studentIds.clear();
        students.add("Seçiniz...");
        // The selection is reset on every open, so a student picked in an earlier dialog cannot be
        // used by Go.
        selectedStudent = "";
        selectedStudentId = 0;
        studentIds.add(selectedStudentId);

        assign_txtTitleDialog.setText("Öğrenci Seçiniz");

        // The spinner stays empty, with the bar visible, until the StudentListLoader passed to b()
        // on classRef fills it.
        classRef.b(new StudentListLoader(BookShelfAdapter.this, students, studentIds, spn_OgrenciAta, prg_Assign));

        btn_AssignGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selectedStudent means the placeholder is chosen, so Go only shows a
                // warning toast.
                if (selectedStudent.equals("")) {
                    Toast.makeText(context, "Öğrenci seçimini yapınız", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Devam edebilmek için onayınız gerekmektedir");
                    builder.setCancelable(false);

                    builder.setPositiveButton(
                            "Onayla",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int id) {

                                    // Reads the chosen student's records to find both the next
                                    // free key and any active record for this book.
                                    readingRef.child(String.valueOf(selectedStudentId)).b(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                            // Records are keyed "1" to e(); this count is both the
                                            // loop bound and the base for the new key.
                                            int key = (int) dataSnapshot.e();
                                            int controlKey = 0;
                                            // controlKey becomes 1 when any record has goster "1"
                                            // and a kitapID equal to this book's id; records with
                                            // goster "0" do not block a new assignment.
                                            for (int i = 1; i <= key; i++) {
                                                String bookIDRef = (String) dataSnapshot.child(String.valueOf(i)).child("kitapID").h();
                                                String bookShowRef = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();
                                                String bookTransferDate = (String) dataSnapshot.child(String.valueOf(i)).child("islemTarihi").h();

                                                if (bookShowRef.equals("1") && bookIDRef.equals(String.valueOf(d.getBookId()))) {
                                                    controlKey = 1;
                                                }
                                            }

                                            // On a duplicate, only a toast appears and the
                                            // selection dialog stays open.
                                            if (controlKey == 1) {
                                                Toast.makeText(context, "Aynı kayıttan zaten mevcut", Toast.LENGTH_SHORT).show();
                                            } else {
                                                // The new record goes under key count + 1. Example:
                                                // a student with records 1 to 3 gets record 4,
                                                // holding kitapID, goster "1" and islemTarihi taken
                                                // from element 0 of getDateInfo().
                                                timestamps = session.getDateInfo();
                                                String transferDate = (String) timestamps.get(0);
                                                final Map<String, Object> assignMap = new HashMap<String, Object>();
                                                assignMap.put("kitapID", String.valueOf(d.getBookId()));
                                                assignMap.put("goster", "1");
                                                assignMap.put("islemTarihi", transferDate);
                                                readingRef.child(String.valueOf(selectedStudentId)).child(String.valueOf(key + 1)).l(assignMap);
                                                Toast.makeText(context, "Öğrenci için kitap kaydı gerçekleştirilmiştir.", Toast.LENGTH_SHORT).show();
                                                // Resetting the selection restores the state the
                                                // dialog opened with, before it is dismissed.
                                                selectedStudent = "";
                                                selectedStudentId = 0;
                                                dialog.dismiss();

                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                            Toast.makeText(context, "İşlem gerçekleştirilemedi, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            });
                    // Cancelling the confirmation closes the selection dialog as well, not only
                    // the alert.
                    builder.setNegativeButton(
                            "İptal Et",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int id) {
                                    dialog.dismiss();
                                    Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });

        btn_AssignCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    @Override
    public int getCount() {
        return books.getBooks().size();
    }

    @Override
    public Object getItem(int position) {
        return books.getBooks().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from getId(), while database paths and the card label use getBookId().
        return ((Book) getItem(position)).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The recycled view passed in is not reused; every call inflates a new layout.
        Book d = (Book) getItem(i);

        // A Book named "yok" gets the not-available layout, with no listeners or cover load.
        if (d.getName().equals("yok")) {

            // This cast requires the adapter's context to be an Activity.
            view = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.shelf_not_available, null);

        } else {

            view = (LinearLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.book_card, null);
            Resources res = context.getResources();

            // The shared progressDialog is created with the first real card, so the save and
            // delete flows show and dismiss the same one.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setMax(100);
            progressDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Lütfen bekleyiniz");

            TextView bookId = (TextView) view.findViewById(R.id.txt_BookId);
            TextView bookName = (TextView) view.findViewById(R.id.txt_BookName);
            TextView bookAuthor = (TextView) view.findViewById(R.id.txt_Writer);
            TextView bookPages = (TextView) view.findViewById(R.id.txt_BookPages);
            TextView bookYearPublisher = (TextView) view.findViewById(R.id.txt_BookYearPublisher);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.prg_bookCard);
            ImageView coverImage = (ImageView) view.findViewById(R.id.imgView_bookCover);

            bookId.setText(String.valueOf(d.getBookId()));
            bookName.setText(d.getName());
            bookAuthor.setText(d.getAuthor());
            bookPages.setText(d.getPageCount() + " Sayfa");
            bookYearPublisher.setText(d.getYear());


            // Load book cover image
            if (d.getCover() == null) {
                progressBar.setVisibility(View.VISIBLE);
                // With no cover held, the Storage path is auth.j() / kitaplik / bookId /
                // imageName. The result of i() gets a success listener that casts its result to
                // Uri and a failure listener that shows no_bookcover.
                storageRef.child(auth.j().toString())
                        .child("kitaplik")
                        .child(String.valueOf(d.getBookId()))
                        .child(d.getImageName())
                        .i()
                        .addOnSuccessListener(new OnSuccessListener() {
                            // The ImageLoader singleton is fetched and initialized on every
                            // successful load, before the URL string is displayed in this card's
                            // coverImage.
                            public void showLoadedImage(Uri downloadUrl) {
                                imageLoader = ImageLoader.getInstance();
                                imageLoader.init(ImageLoaderConfiguration.createDefault(context));
                                imageLoader.displayImage(String.valueOf(downloadUrl), coverImage);
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(Object result) {
                                showLoadedImage((Uri) result);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            // On failure, the card shows the no_bookcover drawable and hides its
                            // bar.
                            @Override
                            public void onFailure(Exception exception) {
                                Resources res = context.getResources();
                                Drawable imgdrawable = res.getDrawable(R.drawable.no_bookcover);
                                coverImage.setImageDrawable(imgdrawable);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
            } else {
                // A cover already held by the Book is shown directly, with no Storage request.
                progressBar.setVisibility(View.GONE);
                coverImage.setImageDrawable(d.getCover());
            }


            // Book card layout design
            if (d.getCardType() == 1) {
                // Card types 1, 2 and 3 all get card_background; any other type keeps the layout's
                // own background.
                view.setBackgroundResource(R.color.card_background);
            } else if (d.getCardType() == 2) {
                view.setBackgroundResource(R.color.card_background);
            } else if (d.getCardType() == 3) {
                view.setBackgroundResource(R.color.card_background);
            }

            // Show book edit dialog after shelf card selected
            GridLayout gridLayout = (GridLayout) view.findViewById(R.id.gridLayout_BookCard);
            // Each card gets its own BookEditClickListener, bound to this Book and to this card's
            // cover view.
            gridLayout.setOnClickListener(new BookEditClickListener(this, d, coverImage));
        }

        return view;
    }
}
