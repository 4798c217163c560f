/*
 * Builds and shows a new action dialog each time a file item in the list is clicked, choosing
 * among several arrangements from the item's status, color level, approval flag, kind and view
 * count. Three of them reuse the dialog_admin grid: frames are hidden, grid children are removed
 * by index, labels are rewritten and each remaining frame gets its own listener class. For
 * unapproved items it instead inflates dialog_change_category and starts a one-shot load of
 * courses into its spinner while the adapter's shared processing dialog is shown. Every listener
 * receives this instance, and most also receive the Dialog they act on.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows a dialog of actions for a file item when it is clicked.
 *
 * <p>Which layout and actions the dialog offers depends on the item's status, type,
 * approval state and size.
 */
class ItemFormClickListener implements View.OnClickListener {
    /**
     * The clicked item; the constructor stores the same reference in dialog too, so both final
     * fields always name one FileItem.
     */
    final FileItem item;
    /**
     * Adapter that onClick uses for the context, the processing dialog, the courses reference and
     * the mode and selected-title state; adapter holds the same reference.
     */
    private final CourseFileAdapter courseListAdapter;
    /**
     * Package-private, final copy of the adapter reference; the listeners built in onClick receive
     * this instance and so can reach it.
     */
    final CourseFileAdapter adapter;
    /**
     * Despite its name this holds the FileItem, not a Dialog; the Dialog for each click is the
     * local itemForm in onClick.
     */
    final FileItem dialog;

    /**
     * Only stores references; no view work happens until a click.
     */
    ItemFormClickListener(CourseFileAdapter courseListAdapter, FileItem item){
        this.courseListAdapter = courseListAdapter;
        this.item = item;
        this.adapter = courseListAdapter;
        this.dialog = item;
    }

    @Override
    public void onClick(View view) {
        View courseForm;
        Dialog itemForm;


        // Status "1" leads on to the color-level and approval checks, and any other status gets
        // the file-approval grid at the bottom. The status must not be null, or this equals call
        // throws NullPointerException.
        if(item.getStatus().equals("1")){
            // Color level 1 gets the admin grid with the reset frame shown; every other level goes
            // on to the approval check.
            if (item.getColorLevel()==1){
                // A new Dialog is made on every click, so frames hidden or removed in one dialog
                // never carry over to the next.
                itemForm = new Dialog(courseListAdapter.getContext());
                LayoutInflater layoutInflater = (LayoutInflater) courseListAdapter.getContext().getSystemService(courseListAdapter.getContext().LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so layout parameters on the XML root are not
                // applied; the root must be a LinearLayout or the casts below throw
                // ClassCastException.
                courseForm = layoutInflater.inflate(R.layout.dialog_admin, null);
                GridLayout formGrid = (GridLayout) ((LinearLayout)courseForm).findViewById(R.id.dialog_admin_grid);

                // Frames are found by fixed ids, and the variable names do not match the listeners
                // wired to them below; for example courseApprove gets the delete-confirm listener,
                // so follow the ids when changing a button.
                FrameLayout courseGoBack = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_3);
                FrameLayout courseClose = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_2);
                FrameLayout courseBlank1 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_0);
                FrameLayout courseDelete = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_5);
                FrameLayout courseApprove = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_6);
                FrameLayout courseUnapprove = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_7);
                FrameLayout courseBlank2 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_1);
                // Frames 1 and 4 are hidden and disabled in every branch that uses dialog_admin.
                courseBlank2.setVisibility(View.GONE);
                courseBlank2.setEnabled(false);
                FrameLayout courseBlank3 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_4);
                courseBlank3.setVisibility(View.GONE);
                courseBlank3.setEnabled(false);

                TextView deleteTxt3 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_3);
                TextView deleteTxt2 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_2);

                TextView resetTxt2 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_6);
                TextView resetTxt1 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_5);

                courseUnapprove.setVisibility(View.VISIBLE);
                resetTxt2.setText("UYGUNSUZ");
                resetTxt1.setText("SIFIRLA");
                courseUnapprove.setOnClickListener(new ConfirmDialogClickListener(this,itemForm));

                courseBlank1.setVisibility(View.GONE);
                // Removes the grid child at index 2 outright rather than hiding it, so every later
                // child moves down one position.
                formGrid.removeViewAt(2);
                courseApprove.setOnClickListener(new DeleteConfirmClickListener(this,itemForm));
                deleteTxt3.setText("ONAYI");
                deleteTxt2.setText("KALDIR");
                courseDelete.setOnClickListener(new FileUnapproveClickListener(this,itemForm));

                // Makes the back frame start at column 0 and span two columns, filling them, with
                // 8-pixel margins on each side; its padding is zeroed first.
                GridLayout.LayoutParams trainerParams = new GridLayout.LayoutParams();

                trainerParams.columnSpec = GridLayout.spec(0, 2, GridLayout.FILL);
                trainerParams.setMargins(8, 8, 8, 8);
                trainerParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                trainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                courseGoBack.setPadding(0,0,0,0);
                courseGoBack.setLayoutParams(trainerParams);
                courseGoBack.setOnClickListener(new CloseDialogClickListener(this,itemForm));
                // Frame 2 gets a listener that receives only this instance, not the dialog.
                courseClose.setOnClickListener(new ApproveRequestRetryClickListener(this));

                itemForm.setContentView(courseForm);
                itemForm.show();
            } else {
                // "0" opens the edit form; any other approval value takes the admin grid in the
                // else branch.
                if (item.getApproved().equals("0")){
                    itemForm = new Dialog(courseListAdapter.getContext());
                    LayoutInflater layoutInflater = (LayoutInflater) courseListAdapter.getContext().getSystemService(courseListAdapter.getContext().LAYOUT_INFLATER_SERVICE);
                    courseForm = layoutInflater.inflate(R.layout.dialog_change_category, null);
                    // Four category buttons and a course spinner; the category change listener
                    // attached below also receives the spinner.
                    RadioGroup categorySelection = (RadioGroup) ((LinearLayout) courseForm).findViewById(R.id.radio_category_selection);
                    final RadioButton category1 = (RadioButton)((LinearLayout) courseForm).findViewById(R.id.radioButton1);
                    final RadioButton category2 = (RadioButton)((LinearLayout) courseForm).findViewById(R.id.radioButton2);
                    final RadioButton category3 = (RadioButton)((LinearLayout) courseForm).findViewById(R.id.radioButton3);
                    final RadioButton category4 = (RadioButton)((LinearLayout) courseForm).findViewById(R.id.radioButton4);
                    Spinner courseList = (Spinner) ((LinearLayout) courseForm).findViewById(R.id.spinner_courses);
                    // Sets the adapter's mode to 1 before the course load starts.
                    courseListAdapter.setMode(1);
                    ArrayList<String> course = new ArrayList<String>();
                    ArrayList<String> coursec = new ArrayList<String>();
                    course.clear();
                    coursec.clear();
                    course.clear();
                    coursec.clear();
                    // Dismissing first and then showing leaves exactly one processing dialog
                    // visible while the courses load, even if one was already up.
                    if (courseListAdapter.getProcessingDialog().isShowing()){
                        courseListAdapter.getProcessingDialog().dismiss();
                    }
                    courseListAdapter.getProcessingDialog().show();
                    // Registers a listener that fires once with the current courses data; the two
                    // freshly created, empty lists and the spinner are handed to it.
                    courseListAdapter.getCoursesRef().addListenerForSingleValueEvent(new SectionSpinnerLoadListener(this,course,coursec,courseList));
                    Button approveFile = (Button)((LinearLayout) courseForm).findViewById(R.id.button_save);
                    EditText nameInput = (EditText) ((LinearLayout) courseForm).findViewById(R.id.edit_change_name);
                    // Pre-fills the name box with the item's current name.
                    nameInput.setText(item.getName());
                    Button rejectFile = (Button)((LinearLayout) courseForm).findViewById(R.id.button_reject_file);
                    rejectFile.setOnClickListener(new RejectRequestClickListener(this));
                    TextView closeText = (TextView)((LinearLayout) courseForm).findViewById(R.id.txt_close2);
                    closeText.setOnClickListener(new CloseRejectDialogClickListener(this,itemForm));
                    TextView deleteText = (TextView)((LinearLayout) courseForm).findViewById(R.id.txt_delete);
                    deleteText.setOnClickListener(new DeleteRequestClickListener(this,itemForm));

                    RadioGroup favoriteSelection = (RadioGroup) ((LinearLayout) courseForm).findViewById(R.id.radio_category_selection_favorite);
                    final RadioButton fav1 = (RadioButton)((LinearLayout) courseForm).findViewById(R.id.radioButtonFavYes);
                    final RadioButton fav2 = (RadioButton)((LinearLayout) courseForm).findViewById(R.id.radioButtonFavNo);
                    // Hidden "0" checks the first favorite button and records "0" as the adapter's
                    // selected title; any other hidden value is treated as "1" and checks the
                    // second button.
                    if (item.getHidden().equals("0")){
                        courseListAdapter.setSelectedTitle("0");
                        fav1.setChecked(true);
                        fav2.setChecked(false);
                    } else {
                        courseListAdapter.setSelectedTitle("1");
                        fav1.setChecked(false);
                        fav2.setChecked(true);
                    }
                    // The listener is attached before any button is checked, so it also sees the
                    // initial selection made below.
                    categorySelection.setOnCheckedChangeListener(new RadioChangeListener(this,courseList));
                    // Button 1 is checked first, then the reason picks the final one: reason "2"
                    // moves the check to button 2, and any reason other than "1", "2" or "3" ends
                    // on button 4. For reason "1" the check call names the already checked button
                    // and changes nothing.
                    category1.setChecked(true);
                    if (item.getReason().equals("1")){
                        categorySelection.check(R.id.radioButton1);
                    } else if (item.getReason().equals("2")){
                        categorySelection.check(R.id.radioButton2);
                    } else if (item.getReason().equals("3")){
                        categorySelection.check(R.id.radioButton3);
                    } else {
                        categorySelection.check(R.id.radioButton4);
                    }
                    // Save receives the name box, the dialog and only the first favorite button.
                    approveFile.setOnClickListener(new UpdateClickListener(this,nameInput,itemForm,fav1));
                    itemForm.setContentView(courseForm);
                    itemForm.show();
                } else {
                    itemForm = new Dialog(courseListAdapter.getContext());
                    LayoutInflater layoutInflater = (LayoutInflater) courseListAdapter.getContext().getSystemService(courseListAdapter.getContext().LAYOUT_INFLATER_SERVICE);
                    courseForm = layoutInflater.inflate(R.layout.dialog_admin, null);
                    GridLayout formGrid = (GridLayout) ((LinearLayout)courseForm).findViewById(R.id.dialog_admin_grid);

                    FrameLayout courseGoBack = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_3);
                    FrameLayout courseClose = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_2);
                    FrameLayout courseBlank1 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_0);
                    FrameLayout courseDelete = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_5);
                    FrameLayout courseApprove = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_6);
                    FrameLayout courseUnapprove = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_7);
                    FrameLayout courseBlank2 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_1);
                    courseBlank2.setVisibility(View.GONE);
                    courseBlank2.setEnabled(false);
                    FrameLayout courseBlank3 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_4);
                    courseBlank3.setVisibility(View.GONE);
                    courseBlank3.setEnabled(false);

                    TextView deleteTxt3 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_3);
                    TextView deleteTxt2 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_2);

                    // Frame 7 is hidden and child 5 removed; the kind check then removes children
                    // 4 and 3 in descending order, so each index still names that child's original
                    // position.
                    courseUnapprove.setVisibility(View.GONE);
                    formGrid.removeViewAt(5);
                    // Kind 1 keeps the approve and delete frames, labelled to remove approval; any
                    // other kind hides both and removes them from the grid.
                    if (item.getKind()==1){
                        courseApprove.setVisibility(View.VISIBLE);
                        courseApprove.setOnClickListener(new DeleteClickListener(this,itemForm));
                        deleteTxt3.setText("ONAYI");
                        deleteTxt2.setText("KALDIR");
                        courseDelete.setOnClickListener(new UnapproveClickListener(this,itemForm));
                    } else {
                        courseApprove.setVisibility(View.GONE);
                        formGrid.removeViewAt(4);
                        courseDelete.setVisibility(View.GONE);
                        formGrid.removeViewAt(3);
                    }

                    // The two label variables are pointed at texts 1 and 4, which get the
                    // remove-from-favorites caption below.
                    deleteTxt3 = (TextView)courseForm.findViewById(R.id.dialog_admin_text_1);
                    deleteTxt2 = (TextView)courseForm.findViewById(R.id.dialog_admin_text_4);

                    GridLayout.LayoutParams trainerParams = new GridLayout.LayoutParams();

                    trainerParams.columnSpec = GridLayout.spec(0, 2, GridLayout.FILL);
                    trainerParams.setMargins(8, 8, 8, 8);
                    trainerParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    trainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    courseGoBack.setPadding(0,0,0,0);
                    courseGoBack.setLayoutParams(trainerParams);

                    courseGoBack.setOnClickListener(new DismissClickListener(this,itemForm));
                    courseClose.setOnClickListener(new ApproveClickListener(this));

                    deleteTxt3.setText("FAVOR\u0130LERDEN");
                    deleteTxt2.setText("KALDIR");
                    // Frame 0 stays visible in this branch, unlike the other two admin grids, and
                    // carries the unfavorite action.
                    courseBlank1.setOnClickListener(new UnfavoriteClickListener(this,itemForm));

                    itemForm.setContentView(courseForm);
                    itemForm.show();
                }
            }

        } else {
            // Items whose status is not "1" get the file-approval grid; the view count decides
            // whether the reset action is offered.
            itemForm = new Dialog(courseListAdapter.getContext());
            LayoutInflater layoutInflater = (LayoutInflater) courseListAdapter.getContext().getSystemService(courseListAdapter.getContext().LAYOUT_INFLATER_SERVICE);
            courseForm = layoutInflater.inflate(R.layout.dialog_admin, null);

            GridLayout formGrid = (GridLayout) ((LinearLayout)courseForm).findViewById(R.id.dialog_admin_grid);

            FrameLayout courseGoBack = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_3);
            FrameLayout courseClose = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_2);
            FrameLayout courseBlank1 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_0);
            FrameLayout courseDelete = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_5);
            FrameLayout courseApprove = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_6);
            FrameLayout courseUnapprove = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_7);
            FrameLayout courseBlank2 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_1);
            courseBlank2.setVisibility(View.GONE);
            courseBlank2.setEnabled(false);
            FrameLayout courseBlank3 = (FrameLayout)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_frame_4);
            courseBlank3.setVisibility(View.GONE);
            courseBlank3.setEnabled(false);

            TextView resetTxt2 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_6);
            TextView resetTxt1 = (TextView)((LinearLayout) courseForm).findViewById(R.id.dialog_admin_text_5);

            // At 100 or more views frame 7 offers the reset: a count of 100 shows it and 99 hides
            // it. Long.valueOf gives the numeric value used in the comparison.
            if (Long.valueOf(item.getViews())>=100){
                // Only child 2 is removed here, while the else branch removes two children.
                formGrid.removeViewAt(2);
                courseUnapprove.setVisibility(View.VISIBLE);
                resetTxt2.setText("UYGUNSUZ");
                resetTxt1.setText("SIFIRLA");
                courseUnapprove.setOnClickListener(new ResetClickListener(this,itemForm));

                GridLayout.LayoutParams trainerParams = new GridLayout.LayoutParams();

                trainerParams.columnSpec = GridLayout.spec(0, 2, GridLayout.FILL);
                trainerParams.setMargins(8, 8, 8, 8);
                trainerParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                trainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                courseGoBack.setPadding(0,0,0,0);
                courseGoBack.setLayoutParams(trainerParams);
            } else {
                // After child 2 is removed every later child moves down, so index 4 now names the
                // child that was at index 5: with six or more children, the second call drops the
                // sixth child, not the fifth.
                formGrid.removeViewAt(2);
                formGrid.removeViewAt(4);
                courseUnapprove.setVisibility(View.GONE);
                // The reset labels are set even though frame 7 is hidden, so texts 5 and 6 read
                // the same in both branches.
                resetTxt2.setText("UYGUNSUZ");
                resetTxt1.setText("SIFIRLA");
            }

            TextView deleteTxt1 = (TextView)courseForm.findViewById(R.id.dialog_admin_text_1);
            TextView deleteTxt3 = (TextView)courseForm.findViewById(R.id.dialog_admin_text_3);
            TextView deleteTxt2 = (TextView)courseForm.findViewById(R.id.dialog_admin_text_2);

            courseBlank1.setVisibility(View.GONE);
            courseBlank1.setEnabled(false);

            courseGoBack.setOnClickListener(new CloseClickListener(this,itemForm));
            courseApprove.setOnClickListener(new ConfirmActionClickListener(this,itemForm));
            courseClose.setOnClickListener(new ApproveRequestClickListener(this));
            courseBlank1.setOnClickListener(new DismissDialogClickListener(this,itemForm));

            // Texts 3 and 2 get the approve-file caption here, where the other admin branches give
            // them the remove-approval caption.
            deleteTxt3.setText("DOSYAYI");
            deleteTxt2.setText("ONAYLA");

            courseDelete.setOnClickListener(new FileApproveClickListener(this,itemForm));

            // The content is set before show, so the dialog opens with the fully wired grid.
            itemForm.setContentView(courseForm);
            itemForm.show();
        }
    }
}
