package app.roster;

import android.content.Intent;
import android.view.View;

import com.zenvoro.evraklarimyanimda.Ekranlar.FotoCekActivity;

/**
 * Listener for the photo inside the student detail dialog.
 * Opens the photo capture screen when the helper's checks pass; otherwise shows the helper's info dialog.
 */
class PhotoClickListener implements View.OnClickListener {

    final StudentDialogClickListener outer;

    PhotoClickListener(StudentDialogClickListener owner) {
        this.outer = owner;
    }

    @Override
    public void onClick(View view) {
        // Internet is checked before storage access; showAccessInfo gets 1 or 2 for the missing
        // one.
        if (outer.adapter.helper.hasCameraPermission(outer.adapter.context)) {
            if (outer.adapter.helper.hasStoragePermission(outer.adapter.context)) {
                Intent optionsintent = new Intent(outer.adapter.context, FotoCekActivity.class);
                // The sid is passed as a string and the page type as "1".
                optionsintent.putExtra("OgrenciSid", String.valueOf(outer.student.getSid()));

                optionsintent.putExtra("sayfaTur", "1");

                outer.adapter.context.startActivity(optionsintent);
            } else {
                outer.adapter.helper.showAccessInfo(outer.adapter.context, 2);
            }
        } else {
            outer.adapter.helper.showAccessInfo(outer.adapter.context, 1);
        }
    }
}
