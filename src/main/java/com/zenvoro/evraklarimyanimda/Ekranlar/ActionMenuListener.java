/*
 * Opens the per-class action dialog. On click it closes the activity's side menu if it is open,
 * inflates actionmenu_layout into a plain Dialog, labels and shows three option rows, and wires
 * each button to a listener that receives this object and the dialog. Those listeners reach the
 * activity and the class record through the fields kept here, and they dismiss the dialog
 * themselves.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

class ActionMenuListener implements View.OnClickListener {
    final SinifimActivity activity;
    /**
     * Comma-separated record of the clicked class. GuidanceAssignListener splits it and reads
     * fields 1 and 2, so it needs at least three parts.
     */
    final String classInfo;
    final String classCode;

    ActionMenuListener(SinifimActivity activity, String classInfo) {
        this.activity = activity;
        this.classInfo = classInfo;
        this.classCode = classInfo;
    }

    @Override
    public void onClick(View v) {
        if (SinifimActivity.isMenuOpen(activity))
            SinifimActivity.closeMenu(activity);
        Dialog dialog = new Dialog(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.actionmenu_layout, null);
        LinearLayout layout = (LinearLayout) view;

        FrameLayout assignFrameLayout = layout.findViewById(R.id.actionMenu_InputLayout);
        FrameLayout moveFrameLayout = layout.findViewById(R.id.actionMenu_CopyLayout);
        FrameLayout deleteFrameLayout = layout.findViewById(R.id.actionMenu_DeleteLayout);

        ImageView assignImageView = layout.findViewById(R.id.actionMenu_InputImageView);
        ImageView moveImageView = layout.findViewById(R.id.actionMenu_CopyImageView);
        ImageView deleteImageView = layout.findViewById(R.id.actionMenu_DeleteImageView);

        TextView headingTextView = layout.findViewById(R.id.loadingLayout_Baslik);
        headingTextView.setText("Yapmak istediğiniz İşlemi Seçiniz");

        Button assignButton = layout.findViewById(R.id.actionMenu_InputButton);
        Button moveButton = layout.findViewById(R.id.actionMenu_CopyButton);
        Button deleteButton = layout.findViewById(R.id.actionMenu_DeleteButton);

        assignFrameLayout.setVisibility(View.VISIBLE);
        moveFrameLayout.setVisibility(View.VISIBLE);
        deleteFrameLayout.setVisibility(View.VISIBLE);

        // Only the guidance label comes from the activity; the move and delete labels are fixed
        // text.
        assignButton.setText(SinifimActivity.getGuidanceButtonText(activity));
        moveButton.setText("Sınıftaki Tüm Öğrencileri Başka Sınıfa Aktar");
        deleteButton.setText("Seçilen Sınıftaki Tüm Öğrencileri Sil");

        assignImageView.setImageResource(R.drawable.ic_edit_light);
        moveImageView.setImageResource(R.drawable.ic_edit_files_light);
        deleteImageView.setImageResource(R.drawable.ic_delete_light);

        // Each option listener gets this same dialog so it can dismiss the menu. The move and
        // delete options always dismiss it, and the guidance option dismisses it only when online.
        assignButton.setOnClickListener(new GuidanceAssignListener(this, dialog));
        moveButton.setOnClickListener(new MoveStudentsListener(this, dialog));
        deleteButton.setOnClickListener(new DeleteStudentsListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }
}
