/*
 * Completion listener attached beside SubjectQuerySuccessListener and SubjectUpdateFailureListener
 * in ClassUpdateSuccessListener. Its onComplete body is empty, so those two listeners handle the
 * result.
 */
package app.annualplan;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class SubjectUpdateCompleteListener implements OnCompleteListener<Void> {
    final ClassUpdateSuccessListener classUpdateSuccessListener;

    SubjectUpdateCompleteListener(ClassUpdateSuccessListener classUpdateSuccessListener) {
        this.classUpdateSuccessListener = classUpdateSuccessListener;
    }

    @Override
    public void onComplete(Task<Void> task) {

    }
}
