/*
 * Builds and shows the student detail dialog when a card is tapped. It first resets the adapter's
 * shared selection state and lists, fills the grade and section spinners locally, and starts
 * ClubSpinnerLoader and TaskPlaceLoader to fill the club and task place spinners asynchronously.
 * The other form fields are prefilled from the Student, and each button gets a listener object
 * that keeps a reference back to this one; through it the chain reaches the adapter, the student,
 * the card's photo and name views and the dialog. Because the adapter fields are shared, opening
 * the dialog for one student overwrites the selections left by the previous one.
 */
package app.roster;

import app.appointment.MaskTextWatcher;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Listener for opening the student detail dialog.
 * Handles the display and editing of student's personal and class details.
 */
class StudentDialogClickListener implements View.OnClickListener {

    final Student student;
    /**
     * The card's photo view; its drawable is copied into the dialog's picture button.
     */
    final ImageView photoView;
    /**
     * The card's name view; UpdateSuccessListener rewrites it after a class update.
     */
    final TextView nameView;
    final StudentRosterAdapter adapter;

    StudentDialogClickListener(StudentRosterAdapter adapter, Student selectedStudent, ImageView studentPhoto, TextView tvName) {
        this.adapter = adapter;
        this.student = selectedStudent;
        this.photoView = studentPhoto;
        this.nameView = tvName;
    }

    @Override
    public void onClick(View view) {
        ArrayList grades = new ArrayList();
        ArrayList gradeItems = new ArrayList();
        Dialog studentAlertDialog;
        LinearLayout mainLayoutDatas;


        studentAlertDialog = new Dialog(adapter.context);

        TextView cancelDialog;
        LayoutInflater layoutInflaterData;
        View contentViewData;
        layoutInflaterData = (LayoutInflater) adapter.context
                .getSystemService(adapter.context.LAYOUT_INFLATER_SERVICE);
        contentViewData = layoutInflaterData.inflate(R.layout.dialogstudent,
                null);
        {
            mainLayoutDatas = (LinearLayout) contentViewData;
            cancelDialog = mainLayoutDatas.findViewById(R.id.cancelDialog);

            final TextView tvBookInfo = mainLayoutDatas.findViewById(R.id.tvbookinfo);

            // imageLoaded holds the value left by the last getView call: 1 when that card used the
            // Student's own drawable, 0 when it went to the file or to storage.
            if (adapter.imageLoaded == 1) {
                tvBookInfo.setVisibility(View.VISIBLE);
                tvBookInfo.setText("Not : \nÖğrenci fotoğrafının görünebilmesi için ayarlar modülünden izin vermelisiniz");
            } else {
                tvBookInfo.setVisibility(View.GONE);
                tvBookInfo.setText("");
            }
            final CheckBox cbHasBEP = mainLayoutDatas.findViewById(R.id.cbHasBep);
            // Any value other than 0 from getBepStatus() checks the box.
            if (student.getBepStatus() == 0) {
                cbHasBEP.setChecked(false);
            } else {
                cbHasBEP.setChecked(true);
            }

            final ImageView btnEditData = mainLayoutDatas.findViewById(R.id.editdata);

            btnEditData.setOnClickListener(new EditStudentClickListener(this, studentAlertDialog));


            final FrameLayout btnBookRecords = mainLayoutDatas.findViewById(R.id.bookrecordscard);
            final FrameLayout btnDeleteStudent = mainLayoutDatas.findViewById(R.id.btnremove);
            btnDeleteStudent.setOnClickListener(new DeleteClickListener(this, studentAlertDialog));
            // The detail dialog is passed to these openers; confirming a student delete or a book
            // record removal dismisses it.
            btnBookRecords.setOnClickListener(new BookRecordsOpener(this, studentAlertDialog));


            final Button btnSave = mainLayoutDatas.findViewById(R.id.btnsavedata);
            final Button bt_RemoveDetail = mainLayoutDatas.findViewById(R.id.btnremovedetail);
            bt_RemoveDetail.setVisibility(View.GONE);

            final Spinner spinnerTaskPlace = mainLayoutDatas.findViewById(R.id.taskplaceselect);
            final Spinner spnGrade = mainLayoutDatas.findViewById(R.id.spnGrades);
            final Spinner spnSection = mainLayoutDatas.findViewById(R.id.spnSections);

            final Spinner spinnerClubs = mainLayoutDatas.findViewById(R.id.clublistselect);

            // The three spinners get popups capped at 500 pixels through Spinner's private mPopup
            // field; an error caught here leaves any height not yet set at its default.
            try {
                Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);


                // Get private mPopup member variable and try cast to ListPopupWindow
                android.widget.ListPopupWindow popupWindow1 = (android.widget.ListPopupWindow) popup.get(spnGrade);
                android.widget.ListPopupWindow popupWindow2 = (android.widget.ListPopupWindow) popup.get(spnSection);
                android.widget.ListPopupWindow popupWindow3 = (android.widget.ListPopupWindow) popup.get(spinnerClubs);


                // Set popupWindow height to 500px
                popupWindow1.setHeight(500);
                popupWindow2.setHeight(500);
                popupWindow3.setHeight(500);


            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                // silently fail...
            }


            {

                // grades and gradeItems are reused as the club lists; clearing them and adding the
                // placeholder must happen before ClubSpinnerLoader runs, since it appends to both.
                adapter.grades.clear();
                adapter.gradeItems.clear();
                adapter.gradeItems.add("Seçiniz...");
                // club starts empty, so a save writes an empty "kulubu" unless ClubSelectListener
                // stores a choice first.
                adapter.club = "";

                adapter.clubsRef.b(new ClubSpinnerLoader(this, spinnerClubs));
            }

            {
                // The first two entries of taskPlaces and taskPlaceIndexes are fixed, the
                // placeholder with key "0" and "Görev Yeri Ekle" with key "1"; TaskPlaceLoader
                // appends the real places after them, keeping the two lists parallel.
                adapter.taskPlaces.clear();
                adapter.taskPlaces.add("Seçiniz...");
                adapter.taskPlaces.add("Görev Yeri Ekle");
                adapter.taskPlaceIndexes.clear();
                adapter.taskPlaceIndexes.add("0");
                adapter.taskPlaceIndexes.add("1");
                adapter.gradeSpinnerItems.clear();
                adapter.sectionItems.clear();

                adapter.gradeSpinnerItems.add("Seçiniz...");
                adapter.sectionItems.add("Seçiniz...");

                // These resets make SaveClickListener reject a save until each spinner has
                // reported a choice.
                adapter.grade = "";
                adapter.section = "";
                adapter.selectedPlace = "";
                adapter.placeIndex = 0;


                // Grade list order is placeholder, "Anasınıfı", "Özel Eğitim", then "1" to "12" at
                // positions 3 to 14.
                adapter.gradeSpinnerItems.add("Anasınıfı");
                adapter.gradeSpinnerItems.add("Özel Eğitim");

                for (int i = 1; i <= 12; i++) {

                    adapter.gradeSpinnerItems.add(String.valueOf(i));
                }


                // Section letters A to V without Q; "İ" follows "I".
                for (int i = 65; i <= 86; i++) {

                    char harf = (char) i;


                    // The section list ends up as placeholder, A to I, "İ", J to P, R to V: 23
                    // entries, with "J" at position 11.
                    if (i != 81 && i != 87 && i != 88) {
                        adapter.sectionItems.add(String.valueOf(harf));
                    }

                    if (i == 73) {
                        adapter.sectionItems.add("İ");
                    }

                }

                ArrayAdapter<String> gradeAdapter = new ArrayAdapter<String>(
                        adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, adapter.gradeSpinnerItems);
                spnGrade.setAdapter(gradeAdapter);


                ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(
                        adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, adapter.sectionItems);
                spnSection.setAdapter(sectionAdapter);


                if (student.getClassInfo().equals("")) {
                    spnGrade.setSelection(0);
                    spnSection.setSelection(0);

                } else {

                    String[] parts = student.getClassInfo().split(",");


                    // Class info "4,0,B" selects grade position 1 and section B; "4,7,C" looks up
                    // "7" and selects position 9.
                    if ("0".equals(parts[1])) {
                        spnGrade.setSelection(1);
                    } else if ("13".equals(parts[1])) {
                        spnGrade.setSelection(2);
                    } else {
                        // A grade not found in the list leaves the spinner on the placeholder.
                        int gradeIndex = adapter.gradeSpinnerItems.indexOf(parts[1]);
                        if (gradeIndex != -1) {
                            spnGrade.setSelection(gradeIndex);
                        }

                    }

                    int sectionIndex = adapter.sectionItems.indexOf(parts[2]);
                    if (sectionIndex != -1) {
                        spnSection.setSelection(sectionIndex);
                    }


                }

                spnGrade.setOnItemSelectedListener(new GradeSelectListener(this));


                spnSection.setOnItemSelectedListener(new SectionSelectListener(this));

            }


            // TaskPlaceLoader receives the detail dialog so that choosing to add a task place can
            // close it.
            adapter.taskPlaceRef.b(new TaskPlaceLoader(this, spinnerTaskPlace, studentAlertDialog));


            {
                final TextView tvName = mainLayoutDatas.findViewById(R.id.dialogtv_Name);

                tvName.setText(student.getStudentNo() + " / " + student.getFirstName() + " " + student.getLastName());


                final TextView cardSection = mainLayoutDatas.findViewById(R.id.cardsection);
                cardSection.setText(student.getCardSection());

                final EditText parentInfo = mainLayoutDatas.findViewById(R.id.etparentinfo);
                parentInfo.setText(student.getOther());


                // Despite its id and name, this field holds the guardian name and goes to
                // SaveClickListener as the guardian field.
                final EditText section = mainLayoutDatas.findViewById(R.id.dialogtv_Section);

                section.setText(student.getGuardianName());

                // This field holds the guardian phone; the mask watcher is added before setText,
                // so it also sees the stored phone.
                final EditText birthDate = mainLayoutDatas.findViewById(R.id.etbirthdate);

                birthDate.addTextChangedListener(new MaskTextWatcher("#(###) ### ## ##"));
                birthDate.setText(student.getGuardianPhone());


                final ImageView btnPicture = mainLayoutDatas.findViewById(R.id.dialogBtnPicture);


                // The card's current drawable is reused, so the dialog shows whatever image the
                // card has at this moment, even while a download is still running.
                btnPicture.setImageDrawable(photoView.getDrawable());


                btnPicture.setOnClickListener(new PhotoClickListener(this));


                // Argument order matters: phone, guardian name, other note, checkbox, then the
                // dialog that UpdateSuccessListener closes through SaveClickListener.
                btnSave.setOnClickListener(new SaveClickListener(this, birthDate, section, parentInfo, cbHasBEP, studentAlertDialog));


                cancelDialog.setOnClickListener(new CloseDialogListener(this, studentAlertDialog));
            }


            studentAlertDialog.setContentView(mainLayoutDatas);
            studentAlertDialog.show();

        }
    }
}
