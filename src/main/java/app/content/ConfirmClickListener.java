/*
 * Runs when the user confirms an item update. It closes the edit form, shows the adapter's update
 * dialog, builds a field map from values the adapter holds and sends it through n(...) under the
 * item's file id on the reference from getFilesRef. The three Task listeners then close the update
 * dialog and report the result.
 */
package app.content;

import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UpdateClickListener updateListener;

    ConfirmClickListener(UpdateClickListener updateClickListener) {
        this.updateListener = updateClickListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.updateListener.dialog.dismiss();
        // Dismissing before show restarts a dialog still open from an earlier update instead of
        // stacking a second one; UpdateSuccessListener or UpdateFailureListener closes it.
        if (CourseFileAdapter.getUpdateDialog(this.updateListener.formListener.adapter).isShowing()) {
            CourseFileAdapter.getUpdateDialog(this.updateListener.formListener.adapter).dismiss();
        }
        CourseFileAdapter.getUpdateDialog(this.updateListener.formListener.adapter).show();
        Map hashMap = new HashMap();
        // Section code, section name and type are sent together and are skipped when no section
        // code is set; UpdateClickListener checks the code before this dialog appears.
        if (!TextUtils.isEmpty(CourseFileAdapter.getSectionCode(this.updateListener.formListener.adapter))) {
            hashMap.put("bolum", CourseFileAdapter.getSectionCode(this.updateListener.formListener.adapter));
            hashMap.put("bolumAdi", CourseFileAdapter.getSectionName(this.updateListener.formListener.adapter));
            hashMap.put("tur", String.valueOf(CourseFileAdapter.getType(this.updateListener.formListener.adapter)));
        }
        if (!TextUtils.isEmpty(CourseFileAdapter.getTitle(this.updateListener.formListener.adapter))) {
            hashMap.put("baslik", CourseFileAdapter.getTitle(this.updateListener.formListener.adapter).toUpperCase());
        }
        // A checked radio button stores "0" as the share flag and an unchecked one stores "1"; the
        // stored value is what goes into "paylasim".
        if (this.updateListener.radioButton.isChecked()) {
            CourseFileAdapter.setShareFlag(this.updateListener.formListener.adapter, "0");
        } else {
            CourseFileAdapter.setShareFlag(this.updateListener.formListener.adapter, "1");
        }
        hashMap.put("paylasim", CourseFileAdapter.getShareFlag(this.updateListener.formListener.adapter));
        CourseFileAdapter.getFilesRef(this.updateListener.formListener.adapter).h(String.valueOf(this.updateListener.formListener.item.getFileId())).n(hashMap).addOnSuccessListener(new UpdateSuccessListener(this)).addOnFailureListener(new UpdateFailureListener(this)).addOnCompleteListener(new UpdateCompleteListener(this));
    }
}
