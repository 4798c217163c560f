/*
 * On a successful update write, closes the update dialog, shows a completion toast and resets the
 * form: the title field is emptied and the adapter's section code, section name and title become
 * empty strings.
 */
package app.content;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class UpdateSuccessListener implements OnSuccessListener {
    final ConfirmClickListener confirmListener;

    UpdateSuccessListener(ConfirmClickListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
    }

    public void showUpdateSuccess(Void r3) {
        CourseFileAdapter.getUpdateDialog(this.confirmListener.updateListener.formListener.adapter).dismiss();
        Toast.makeText(CourseFileAdapter.getContext(this.confirmListener.updateListener.formListener.adapter), "Güncelleme İşleminiz Tamamlandı", Toast.LENGTH_SHORT).show();
        this.confirmListener.updateListener.titleText.setText("");
        // With the section code empty, UpdateClickListener rejects another update until a section
        // is chosen again.
        CourseFileAdapter.setSectionCode(this.confirmListener.updateListener.formListener.adapter, "");
        CourseFileAdapter.setSectionName(this.confirmListener.updateListener.formListener.adapter, "");
        CourseFileAdapter.setTitle(this.confirmListener.updateListener.formListener.adapter, "");
    }

    @Override
    public void onSuccess(Object obj) {
        showUpdateSuccess((Void) obj);
    }
}
