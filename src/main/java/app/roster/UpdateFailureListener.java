package app.roster;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Listener for update failures during the firebase save operation.
 */
class UpdateFailureListener implements OnFailureListener {

    final ClassCheckListener outer;

    UpdateFailureListener(ClassCheckListener owner) {
        this.outer = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // Hides the progress dialog and tells the user the save failed.
        outer.outer.outer.outer.adapter.progressDialog.dismiss();
        Toast.makeText(outer.outer.outer.outer.adapter.context, "Öğrenci Bilgileri Güncellenemedi", Toast.LENGTH_SHORT).show();
    }
}
