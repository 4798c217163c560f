/*
 * Opens the edit form for one plan item in a dialog when the item's edit option is clicked. It
 * inflates the form layout and fills the lesson, description and note fields and the two mode
 * checkboxes from the item held by the enclosing PlanItemClickListener. It records the chosen mode
 * as the adapter's pending index, 1 or 2. It then clears the adapter's name and key lists and
 * title fields, and hands both spinners to a SpinnerLoadCallback. Finally it wires the checkboxes
 * and the cancel and save buttons to listeners that keep a reference back to this object.
 */
package app.annualplan;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

class EditAnnualPlanListener implements View.OnClickListener
{
    final TextView infoView;
    /**
     * Owner of the item, adapter and resources this form edits; each nested listener reaches them
     * through this field.
     */
    final PlanItemClickListener itemClickListener;
    // the same listener and view under the names the flat listeners use
    final PlanItemClickListener planItemClickListener;
    final TextView descriptionView;

    EditAnnualPlanListener(PlanItemClickListener itemClickListener, TextView infoView)
    {
        this.itemClickListener = itemClickListener;
        this.infoView = infoView;
        this.planItemClickListener = itemClickListener;
        this.descriptionView = infoView;
    }

    @Override
    public void onClick(View view)
    {
        final Dialog dialog;
        final Spinner gradeSpinner;
        final EditText lessonName;
        final EditText description;
        final EditText note;
        final Spinner subjectSpinner;
        View view2;

        // The pending index starts at 1, so the first mode is the default; only the stored-note
        // branch below can change it to 2.
        AnnualPlanAdapter.SetPendingIndex(itemClickListener.adapter, 1);

        dialog = new Dialog(AnnualPlanAdapter.GetContext(itemClickListener.adapter));
        view2 = ((LayoutInflater) AnnualPlanAdapter.GetContext(itemClickListener.adapter).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_ydp_form, null);

        LinearLayout dialogView = (LinearLayout) view2;
        TextView title;
        Button cancelButton;
        Button saveButton;
        RelativeLayout row1;
        RelativeLayout row2;
        CheckBox modeOnCheck;
        CheckBox modeOffCheck;

        lessonName = dialogView.findViewById(R.id.name_text_ydpf);
        description = dialogView.findViewById(R.id.description_text_ydpf);
        note = dialogView.findViewById(R.id.note_text_ydpf);
        modeOnCheck = dialogView.findViewById(R.id.mod_on_ydpf);
        modeOffCheck = dialogView.findViewById(R.id.mod_off_ydpf);

        // An empty note means no mode was stored, so the first box is checked, the note field gets
        // the empty text and the pending index stays 1.
        if (itemClickListener.planItem.getNote().equals(""))
        {
            modeOnCheck.setChecked(true);
            modeOffCheck.setChecked(false);
            note.setText(itemClickListener.planItem.getNote());
            AnnualPlanAdapter.SetPendingIndex(itemClickListener.adapter, 1);
        }
        else
        {
            // stored note is "<mode flag>,<note text>"
            String[] notes = itemClickListener.planItem.getNote().split(",", 2);

            // Flag "1" selects the first mode and index 1; any other flag selects the second mode
            // and index 2. Example: note "2,bring books" checks the second box, sets index 2 and
            // fills the field with "bring books".
            if(notes[0].equals("1"))
            {
                modeOnCheck.setChecked(true);
                modeOffCheck.setChecked(false);
                AnnualPlanAdapter.SetPendingIndex(itemClickListener.adapter, 1);
            }
            else
            {
                modeOnCheck.setChecked(false);
                modeOffCheck.setChecked(true);
                AnnualPlanAdapter.SetPendingIndex(itemClickListener.adapter, 2);
            }

            // All text after the first comma; the limit keeps later commas and an empty note text,
            // and a note with no comma throws here because notes has one element.
            note.setText(notes[1]);
        }

        // Each checkbox listener gets the clicked box first and the other box second, so both
        // listeners can reach both boxes.
        modeOnCheck.setOnClickListener(new ModeCheckListener(this, modeOnCheck, modeOffCheck));
        modeOffCheck.setOnClickListener(new InverseModeCheckListener(this, modeOffCheck, modeOnCheck));
        subjectSpinner = dialogView.findViewById(R.id.subjects_spin_ydpf);
        cancelButton = dialogView.findViewById(R.id.btn_iptal_ydpf);
        saveButton = dialogView.findViewById(R.id.btn_kaydet_ydpf);
        gradeSpinner = dialogView.findViewById(R.id.grades_spin_ydpf);
        title = dialogView.findViewById(R.id.title_text_ydpf);
        title.setText("Yıllık Plan İşlemleri (KAYIT GÜNCELLE)");
        row1 = dialogView.findViewById(R.id.lyt_spinner_r1_ydpf);
        row2 = dialogView.findViewById(R.id.lyt_spinner_r2_ydpf);
        row1.setBackgroundColor(itemClickListener.resources.getColor(R.color.colorGray));
        row2.setBackgroundColor(itemClickListener.resources.getColor(R.color.colorGray));
        description.setText(itemClickListener.planItem.getDescription());
        lessonName.setText(itemClickListener.planItem.getSubject());
        saveButton.setText("Güncelle");

        // The name and key lists and the three title strings are emptied before the callback is
        // registered, so loading starts from empty lists and blank strings rather than values left
        // by an earlier form.
        AnnualPlanAdapter.GetItemNames(itemClickListener.adapter).clear();
        AnnualPlanAdapter.GetItemKeys(itemClickListener.adapter).clear();
        AnnualPlanAdapter.SetPlanTitle(itemClickListener.adapter, "");
        AnnualPlanAdapter.SetCourseName(itemClickListener.adapter, "");
        AnnualPlanAdapter.SetClassLabel(itemClickListener.adapter, "");
        // Both spinners go to the callback through b, and nothing fills them in this method.
        AnnualPlanAdapter.GetLessonRef(itemClickListener.adapter).b(new SpinnerLoadCallback(this, subjectSpinner, gradeSpinner));
        cancelButton.setOnClickListener(new DialogDismissListener(this, dialog));
        // Save gets the three text fields themselves rather than their text, so their contents are
        // read at click time.
        saveButton.setOnClickListener(new SaveClickListener(this, lessonName, description, note));

        // The form is set as the content only after every listener is attached, and just before
        // the dialog is shown.
        dialog.setContentView(view2);
        dialog.show();
    }

}
