/*
 * Handles the move option. It dismisses the action menu dialog, resets the activity's selected
 * grade, branch and grade name, refills the activity's grade and branch lists and binds them to
 * two spinners in a new Dialog. Spinner changes go to GradeSelectedListener and
 * BranchSelectedListener. The confirm button goes to MoveConfirmListener, which gets the new
 * dialog so it can dismiss it after confirmation.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;

import java.lang.reflect.Field;

class MoveStudentsListener implements View.OnClickListener {
    final ActionMenuListener actionMenu;
    final Dialog parentDialog;

    MoveStudentsListener(ActionMenuListener actionMenu, Dialog parentDialog) {
        this.actionMenu = actionMenu;
        this.parentDialog = parentDialog;
    }

    @Override
    public void onClick(View v) {
        parentDialog.dismiss();
        Dialog dialog = new Dialog(actionMenu.activity);
        LayoutInflater inflater = (LayoutInflater) actionMenu.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.move_layout, null);
        LinearLayout layout = (LinearLayout) view;
        Button confirmButton = layout.findViewById(R.id.moveLayout_MoveButton);

        // Resetting to "" makes MoveConfirmListener refuse a move until the spinners report a
        // choice, and it stops values from an earlier opening carrying over.
        SinifimActivity.setSelectedGrade(actionMenu.activity, "");
        SinifimActivity.setSelectedBranch(actionMenu.activity, "");
        SinifimActivity.setSelectedGradeName(actionMenu.activity, "");

        // The lists live on the activity and are refilled on each opening. The grade list ends as
        // Seçiniz..., Anasınıfı, Özel Eğitim, then 1 to 12, for 15 entries.
        SinifimActivity.getGradeList(actionMenu.activity).clear();
        SinifimActivity.getGradeList(actionMenu.activity).add("Seçiniz...");
        SinifimActivity.getGradeList(actionMenu.activity).add("Anasınıfı");
        SinifimActivity.getGradeList(actionMenu.activity).add("Özel Eğitim");

        SinifimActivity.getBranchList(actionMenu.activity).clear();
        SinifimActivity.getBranchList(actionMenu.activity).add("Seçiniz...");

        for (int i = 1; i <= 12; i++)
            SinifimActivity.getGradeList(actionMenu.activity).add(String.valueOf(i));

        // Codes 65 to 86 are the letters A to V. Q (81) is skipped and "İ" is added right after I
        // (73), giving A–H, I, İ, J–P, R–V after the placeholder.
        for (int i = 65; i <= 86; i++) {
            char letter = (char) i;
            if (i != 81 && i != 87 && i != 88)
                SinifimActivity.getBranchList(actionMenu.activity).add(String.valueOf(letter));
            if (i == 73)
                SinifimActivity.getBranchList(actionMenu.activity).add("İ");
        }

        Spinner spinnerSinif = (Spinner) layout.findViewById(R.id.moveLayout_SinifSpinner);
        Spinner spinnerSube = (Spinner) layout.findViewById(R.id.moveLayout_SubeSpinner);
        ArrayAdapter<String> adapterSinif = new ArrayAdapter<>(actionMenu.activity, R.layout.spinner_list_item, R.id.spinnerListItemTextView, SinifimActivity.getGradeList(actionMenu.activity));
        spinnerSinif.setAdapter(adapterSinif);
        ArrayAdapter<String> adapterSube = new ArrayAdapter<>(actionMenu.activity, R.layout.spinner_list_item, R.id.spinnerListItemTextView, SinifimActivity.getBranchList(actionMenu.activity));
        spinnerSube.setAdapter(adapterSube);

        try {
            // Reflection reaches the spinner's mPopup to set a dropdown height of 500 pixels. If
            // the field is missing or is not a ListPopupWindow, the error is swallowed and the
            // default height stays.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            ListPopupWindow popupWindow1 = (ListPopupWindow) popup.get(spinnerSinif);
            ListPopupWindow popupWindow2 = (ListPopupWindow) popup.get(spinnerSube);
            popupWindow1.setHeight(500);
            popupWindow2.setHeight(500);
        } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
            // silently fail...
        }

        spinnerSinif.setOnItemSelectedListener(new GradeSelectedListener(this));
        spinnerSube.setOnItemSelectedListener(new BranchSelectedListener(this));

        confirmButton.setOnClickListener(new MoveConfirmListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }
}
