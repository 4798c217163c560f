package app.roster;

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
        // Only hides the progress dialog; the user gets no message about the failure.
        outer.outer.outer.outer.adapter.progressDialog.dismiss();
    }
}
