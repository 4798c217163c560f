package app.zalrivik;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure of one activity reset write. Each of the writes has its own listener, so several
 * failures can each dismiss the dialog and show a toast.
 */
class ClassFailureListener implements OnFailureListener {
    final ClassQueryCallback classQueryCallback;

    ClassFailureListener(ClassQueryCallback classQueryCallback) {
        this.classQueryCallback = classQueryCallback;
    }

    @Override
    public void onFailure(Exception e) {
        ZalriVikAdapter.getProcessDialog(classQueryCallback.subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter).dismiss();
        Toast.makeText(ZalriVikAdapter.getContext(classQueryCallback.subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editZalriVikListener.planItemClickListener.zalriVikAdapter), "Bir hata oluştu, lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
    }
}
