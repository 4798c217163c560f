/*
 * On a failed update write, closes the update dialog shown by ConfirmClickListener and shows an
 * error toast. Unlike after success, the title field and the adapter's section and title values
 * stay as they were.
 */
package app.content;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class UpdateFailureListener implements OnFailureListener {
    final ConfirmClickListener confirmListener;

    UpdateFailureListener(ConfirmClickListener arrayList) {
        this.confirmListener = arrayList;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        CourseFileAdapter.getUpdateDialog(this.confirmListener.updateListener.formListener.adapter).dismiss();
        Toast.makeText(CourseFileAdapter.getContext(this.confirmListener.updateListener.formListener.adapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
