/*
 * Feeds a list view from a RowCollection, drawing each FileItem as a section header, an empty-list
 * placeholder or a full file row with category, size, counters, lock and star icons and a colour
 * scheme. The constructor creates the database and storage references that the spinner,
 * confirmation and value listeners in this package reach through package fields or static
 * accessors. Those listeners share state through the adapter: selectedValue and selectedName
 * receive lookup results, and processingDialog, created on the first file-row bind, is shown and
 * closed around each lookup. Clicking a row's left bar opens an ItemFormClickListener for that
 * item.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.appointment.LocalCacheHelper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.NumberFormat;
import java.util.ArrayList;

public class CourseFileAdapter extends BaseAdapter {
    private RowCollection source;
    Context context;
    /**
     * Shared by the spinner and value listeners of this package; it stays null until getView binds
     * the first file row, so those listeners rely on such a row having been drawn.
     */
    ProgressDialog processingDialog;
    String selectedTitle;
    String selectedCode;
    /**
     * Written by the value listeners: the looked-up value for the chosen spinner entry, or empty
     * when the placeholder is picked or a lookup's c() is false.
     */
    String selectedValue;
    /**
     * The spinner text that produced selectedValue, set and cleared together with it by the same
     * listeners.
     */
    String selectedName;
    private FirebaseDatabase database;
    DatabaseReference coursesRef;
    DatabaseReference courseCodesRef;
    private DatabaseReference fileReportsRef;
    DatabaseReference filesRef;
    private DatabaseReference moderatorsRef;
    private DatabaseReference quotaRef;
    private DatabaseReference favoriteFilesRef;
    DatabaseReference clubsRef;
    DatabaseReference clubCodesRef;
    DatabaseReference otherAreasRef;
    DatabaseReference otherAreaCodesRef;
    /**
     * A FileModerator used for count formatting in getView and, through ConfirmYesListener, to
     * apply an action to an item.
     */
    FileModerator formatter;
    private FirebaseStorage storage;
    private StorageReference storageRef;
    /**
     * A second progress dialog, set up alongside processingDialog in getView and exposed through
     * getUpdateDialog.
     */
    ProgressDialog workingDialog;
    private LocalCacheHelper localCache;
    private FirebaseUser user;
    private FirebaseAuth auth;
    int mode;

    public CourseFileAdapter(Context context, RowCollection collection) {
        super();
        // The constructor needs f() to return a non-null FirebaseUser, because favoriteFilesRef is
        // built from user.s() below.
        auth = FirebaseAuth.getInstance();
        user = FirebaseAuth.getInstance().f();
        database = FirebaseDatabase.b();
        // Each reference is made once here, so every row and listener uses the same instances.
        coursesRef = database.f("dersler");
        courseCodesRef = database.f("derskodu");
        fileReportsRef = database.f("dosyaBildirimi");
        clubsRef = database.f("kulupler");
        clubCodesRef = database.f("kuluplerKod");
        filesRef = database.f("dosyalarK");
        moderatorsRef = database.f("moderator");
        quotaRef = database.f("kota");
        favoriteFilesRef = database.f("favoridosyalar").h(user.s());
        otherAreasRef = database.f("digerAlanlar");
        otherAreaCodesRef = database.f("digerAlanlarKod");
        // Created before any row is bound; getView calls formatCount on it for each file row.
        formatter = new FileModerator();
        storage = FirebaseStorage.f();
        storageRef = storage.m();
        // The helper receives the context passed to the constructor.
        localCache = new LocalCacheHelper(context);
        this.context = context;
        this.source = collection;
    }

    /**
     * Accessors used by ItemFormClickListener and the listener classes of its dialogs.
     */
    Context getContext() { return context; }
    ProgressDialog getProcessingDialog() { return processingDialog; }
    DatabaseReference getCoursesRef() { return coursesRef; }
    void setMode(int mode) { this.mode = mode; }
    void setSelectedTitle(String selectedTitle) { this.selectedTitle = selectedTitle; }
    static Context getContext(CourseFileAdapter adapter) { return adapter.context; }
    /**
     * getLoadingDialog and getProcessingDialog both return processingDialog, so listeners using
     * either name share one dialog, null before the first file-row bind.
     */
    static ProgressDialog getLoadingDialog(CourseFileAdapter adapter) { return adapter.processingDialog; }
    static ProgressDialog getProcessingDialog(CourseFileAdapter adapter) { return adapter.processingDialog; }
    static ProgressDialog getUpdateDialog(CourseFileAdapter adapter) { return adapter.workingDialog; }
    static FileModerator getFileActions(CourseFileAdapter adapter) { return adapter.formatter; }
    /**
     * getFileActions and getFormatter both return the same formatter.
     */
    static FileModerator getFormatter(CourseFileAdapter adapter) { return adapter.formatter; }
    static String getTitle(CourseFileAdapter adapter) { return adapter.selectedTitle; }
    static void setTitle(CourseFileAdapter adapter, String title) { adapter.selectedTitle = title; }
    static int getType(CourseFileAdapter adapter) { return adapter.mode; }
    static void setType(CourseFileAdapter adapter, int type) { adapter.mode = type; }
    /**
     * getSectionCode, setSectionCode and setSelectedValue all act on selectedValue, the field the
     * value listeners fill, so a write through any of them is seen by the others.
     */
    static String getSectionCode(CourseFileAdapter adapter) { return adapter.selectedValue; }
    static void setSectionCode(CourseFileAdapter adapter, String code) { adapter.selectedValue = code; }
    static void setSelectedValue(CourseFileAdapter adapter, String value) { adapter.selectedValue = value; }
    /**
     * Likewise getSectionName, setSectionName and setSelectedName all act on selectedName.
     */
    static String getSectionName(CourseFileAdapter adapter) { return adapter.selectedName; }
    static void setSectionName(CourseFileAdapter adapter, String name) { adapter.selectedName = name; }
    static void setSelectedName(CourseFileAdapter adapter, String name) { adapter.selectedName = name; }
    /**
     * The share-flag accessors read and write selectedCode.
     */
    static String getShareFlag(CourseFileAdapter adapter) { return adapter.selectedCode; }
    static void setShareFlag(CourseFileAdapter adapter, String flag) { adapter.selectedCode = flag; }
    static DatabaseReference getFilesRef(CourseFileAdapter adapter) { return adapter.filesRef; }
    /**
     * getCourseListRef returns the same reference as the instance method getCoursesRef.
     */
    static DatabaseReference getCourseListRef(CourseFileAdapter adapter) { return adapter.coursesRef; }
    static DatabaseReference getCourseCodesRef(CourseFileAdapter adapter) { return adapter.courseCodesRef; }
    static DatabaseReference getClubListRef(CourseFileAdapter adapter) { return adapter.clubsRef; }
    static DatabaseReference getAreaListRef(CourseFileAdapter adapter) { return adapter.otherAreasRef; }
    /**
     * getSectionCodesRef returns otherAreaCodesRef, not courseCodesRef.
     */
    static DatabaseReference getSectionCodesRef(CourseFileAdapter adapter) { return adapter.otherAreaCodesRef; }

    /**
     * Divides by 1024 once for kilobytes and again for megabytes, formatting with at most two
     * decimals in the default locale. For example, 512000 gives 500 Kb and 3145728 gives 3 Mb.
     */
    private String formatSize(double size) {
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        double KiloBytes = size / 1024;
        double MegaBytes = KiloBytes / 1024;
        // The threshold is tested before rounding, so 1048575 gives 1023.999 kilobytes and prints
        // as 1,024 Kb in an English locale.
        if (KiloBytes < 1024)
            return formatter.format(KiloBytes) + " Kb";
        else
            return formatter.format(MegaBytes) + " Mb";
    }

    @Override
    public int getCount() {
        // Counts every row, headers and empty-list markers included, since getView draws all of
        // them.
        return source.getRows().size();
    }

    @Override
    public Object getItem(int position) {
        return source.getRows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row must be a FileItem for this cast, as in getView.
        return ((FileItem) getItem(position)).getId();
    }

    public View getView(int index, View view, ViewGroup parent) {
        // The row kind follows getType(): baslik gives a header showing the item's title, yok the
        // empty-list layout, and any other value a full file row.
        final FileItem item = (FileItem) getItem(index);
        if (item.getType().equals("baslik")) {
            // A new layout is inflated on each call and the view argument is not reused; the cast
            // requires the context to be an Activity.
            LinearLayout header = (LinearLayout) ((Activity) this.context)
                    .getLayoutInflater().inflate(R.layout.file_list_header, null);
            TextView title = (TextView) header.findViewById(R.id.txtListHeader);
            title.setText(item.getTitle());
            return header;
        } else if (item.getType().equals("yok")) {
            LinearLayout header = (LinearLayout) ((Activity) this.context)
                    .getLayoutInflater().inflate(R.layout.empty_list, null);
            return header;
        } else {
            LinearLayout row = (LinearLayout) ((Activity) this.context).getLayoutInflater()
                    .inflate(R.layout.file_list, null);
            LinearLayout list_priority = (LinearLayout) row.findViewById(R.id.linear_leftbar);
            LinearLayout list_category = (LinearLayout) row.findViewById(R.id.linear_category);
            TextView txtTitle = (TextView) row.findViewById(R.id.txtTitle);
            TextView txtSender = (TextView) row.findViewById(R.id.txtSender);
            TextView txtCourseCode = (TextView) row.findViewById(R.id.txtCourse);
            TextView txtCategory = (TextView) row.findViewById(R.id.txtCategory);
            LinearLayout extended_panel = (LinearLayout) row.findViewById(R.id.extended_panel);
            // Hidden at first; the priority and view-count checks further down decide whether it
            // shows.
            extended_panel.setVisibility(View.GONE);
            // Categories 1, 2 and 3 select their own labels, and any other value falls to the last
            // label; a null category would throw on equals.
            if (item.getCategory().equals("1"))
                txtCategory.setText("Ders Alanı");
            else if (item.getCategory().equals("2"))
                txtCategory.setText("Kulüp Alanı");
            else if (item.getCategory().equals("3"))
                txtCategory.setText("Sınav Alanı");
            else
                txtCategory.setText("Diğer Alan");
            txtCourseCode.setText(item.getCourseCode());

            // Both dialogs are created on the first file-row bind and stored on the adapter, so
            // later listeners use the same dialog instances that were shown.
            if (processingDialog == null) {
                processingDialog = new ProgressDialog(this.context);
            }
            // These settings are reapplied on every file-row bind. setCancelable(false) keeps the
            // dialog from being dismissed by the user while a lookup runs.
            processingDialog.setMax(100);
            processingDialog.setMessage("İşlem Yapılıyor");
            processingDialog.setCancelable(false);
            processingDialog.setTitle("Lütfen bekleyiniz");

            if (workingDialog == null) {
                workingDialog = new ProgressDialog(this.context);
            }
            workingDialog.setMax(100);
            workingDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
            workingDialog.setCancelable(false);
            workingDialog.setTitle("Lütfen bekleyiniz");
            ImageView ListIcon = (ImageView) row.findViewById(R.id.list_icon);
            ImageView lock_icon = (ImageView) row.findViewById(R.id.icon_lock);
            final ImageView icon_moderator = (ImageView) row.findViewById(R.id.iconModerator);
            // Starts hidden, and the callback below only makes it visible on a match. An error, or
            // a result where c() is false, leaves it hidden; it is final so the callback can
            // update this row's badge.
            icon_moderator.setVisibility(View.GONE);
            // Show the moderator badge when the sender is a visible moderator
            moderatorsRef.b(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                }

                @Override
                public void onDataChange(DataSnapshot data) {
                    // Moderator entries are read as children keyed "1" through the child count. A
                    // gap in the numbering leaves a null child, which is skipped.
                    if (data.c()) {
                        Integer count = (int) data.e();
                        int flag = 0;
                        for (int i = 1; i <= count; i++) {
                            String OwnerVal = (String) data.b(String.valueOf(i)).b("uidKodu").h();
                            String statusVal = (String) data.b(String.valueOf(i)).b("goster").h();
                            String yetkiVal = (String) data.b(String.valueOf(i)).b("yetki").h();
                            // A match needs the entry's uidKodu to equal the item's sender and its
                            // goster value to be the string 1; one matching entry is enough to
                            // show the badge.
                            if (OwnerVal != null && OwnerVal.equals(item.getSender()) && "1".equals(statusVal)) {
                                flag = 1;
                            }
                        }
                        if (flag == 1) {
                            icon_moderator.setVisibility(View.VISIBLE);
                        } else
                            icon_moderator.setVisibility(View.GONE);
                    }
                }
            });
            Resources resource = context.getResources();
            // The sender line is shown only when both priority and flag are 1; otherwise its text
            // is emptied.
            if (item.getPriority() == 1 && item.getFlag() == 1) {
                txtSender.setText("Gönderen  : " + item.getSender());
            } else
                txtSender.setText("");
            txtTitle.setText(item.getTitle());
            // A hidden value of 0 hides the lock icon; any other value shows the closed lock.
            if (item.getHidden().equals("0")) {
                lock_icon.setImageResource(R.drawable.lock_open);
                lock_icon.setVisibility(View.GONE);
            } else {
                lock_icon.setImageResource(R.drawable.lock_close);
            }
            ImageView icon_star = (ImageView) row.findViewById(R.id.icon_star);
            TextView txtFileSize = (TextView) row.findViewById(R.id.txtFileSize);
            TextView txtDetail = (TextView) row.findViewById(R.id.txtCount);
            TextView txtLikes = (TextView) row.findViewById(R.id.txtLikeCount);
            TextView txtViews = (TextView) row.findViewById(R.id.txtViewCount);
            TextView txtDownloads = (TextView) row.findViewById(R.id.txtDownloadCount);

            // The counter panel shows for priority 1 items, and for others only when views exceed
            // 500: 501 shows it, while 500 keeps it hidden.
            if (item.getPriority() == 1) {
                extended_panel.setVisibility(View.VISIBLE);
                txtViews.setText(formatter.formatCount(item.getViews()));
            } else if (Integer.valueOf(item.getViews()) > 500) {
                extended_panel.setVisibility(View.VISIBLE);
                txtViews.setText(formatter.formatCount(item.getViews()));
            } else
                extended_panel.setVisibility(View.GONE);
            // All three counters are filled whatever the panel's visibility, so txtViews is also
            // set when the branches above skipped it.
            txtLikes.setText(formatter.formatCount(item.getLikes()));
            txtViews.setText(formatter.formatCount(item.getViews()));
            txtDownloads.setText(formatter.formatCount(item.getDownloads()));
            // txtDetail gets its text and later its colour, but is always hidden in this row.
            txtDetail.setText(item.getCount() + ")");
            txtDetail.setVisibility(View.GONE);
            // getSize() is parsed as a double before formatting, so it must hold a number.
            txtFileSize.setText(item.getFileName() + "   " + formatSize((Double.valueOf(item.getSize()))));

            ArrayList<String> StringArray = new ArrayList<String>();
            StringArray.clear();
            // The list from getMimeTypeInfo must hold at least three entries; entry 2 is parsed as
            // an integer and used as the drawable resource for the file icon.
            StringArray = FileModerator.getMimeTypeInfo(item.getExtension());
            String title = StringArray.get(0);

            ListIcon.setImageResource(Integer.valueOf(StringArray.get(2)));
            // Hidden items, value 1, get no star. For others the icon follows getIconState: 0
            // selects notification_off, and anything else selects text_on.
            if (item.getHidden().equals("1"))
                icon_star.setVisibility(View.GONE);
            else {
                icon_star.setVisibility(View.VISIBLE);
                if (item.getIconState().equals("0"))
                    icon_star.setImageResource(R.drawable.notification_off);
                else
                    icon_star.setImageResource(R.drawable.text_on);
            }
            // Every level sets the MainListColor background and differs in the left-bar drawable
            // and text colours. Levels 11, 2 and 3 also recolour the size and counter texts, while
            // level 1 and the fallback leave those at the layout's colours.
            if (item.getColorLevel() == 1) {
                row.setBackgroundResource(R.color.MainListColor);
                list_priority.setBackgroundResource(R.drawable.colorWarness);
                txtTitle.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtCourseCode.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtCategory.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtSender.setTextColor(resource.getColor(R.color.DarkTextColor));

            } else if (item.getColorLevel() == 11) {
                row.setBackgroundResource(R.color.MainListColor);
                list_priority.setBackgroundResource(R.drawable.colorDangerDark);
                txtTitle.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtCourseCode.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtCategory.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtSender.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtFileSize.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtLikes.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtViews.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDownloads.setTextColor(resource.getColor(R.color.BlackTextColor));

            } else if (item.getColorLevel() == 2) {
                row.setBackgroundResource(R.color.MainListColor);
                list_priority.setBackgroundResource(R.drawable.colorDanger);
                txtTitle.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtCourseCode.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtCategory.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtSender.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtFileSize.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtLikes.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtViews.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDownloads.setTextColor(resource.getColor(R.color.BlackTextColor));

            } else if (item.getColorLevel() == 3) {
                row.setBackgroundResource(R.color.MainListColor);
                list_priority.setBackgroundResource(R.drawable.colorOrange);
                txtTitle.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtCourseCode.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtCategory.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtSender.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtFileSize.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtLikes.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtViews.setTextColor(resource.getColor(R.color.BlackTextColor));
                txtDownloads.setTextColor(resource.getColor(R.color.BlackTextColor));

            } else {
                row.setBackgroundResource(R.color.MainListColor);
                list_priority.setBackgroundResource(R.drawable.colorInfo);
                txtTitle.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtCourseCode.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtCategory.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtDetail.setTextColor(resource.getColor(R.color.DarkTextColor));
                txtSender.setTextColor(resource.getColor(R.color.DarkTextColor));

            }
            // Only the left bar is clickable this way. ItemFormClickListener receives this adapter
            // and the row's item, which the dialogs and listeners built from it reach as
            // itemListener.adapter and itemListener.item.
            list_priority.setOnClickListener(new ItemFormClickListener(this, item));
            return row;
        }
    }
}
