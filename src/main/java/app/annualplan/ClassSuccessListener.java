/*
 * Success handler for one per-entry call from ClassQueryCallback. It keeps its entry's index and
 * the shared entry list, and only the listener whose index is the list's last closes the progress
 * dialog and shows the completion toast.
 */
package app.annualplan;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

class ClassSuccessListener implements OnSuccessListener<Void> {
    final ClassQueryCallback classQueryCallback;
    final int index;
    final ArrayList entries;

    ClassSuccessListener(ClassQueryCallback classQueryCallback, int index, ArrayList entries) {
        this.classQueryCallback = classQueryCallback;
        this.index = index;
        this.entries = entries;
    }

    public void completeIfLast(Void aVoid) {
        // With three entries, the indices 0, 1 and 2 are issued. Only the success for index 2
        // finishes the flow; the earlier successes do nothing.
        if (index == (entries.size() - 1)) {
            AnnualPlanAdapter.getProcessDialog(classQueryCallback.subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter).dismiss();
            Toast.makeText(AnnualPlanAdapter.getContext(classQueryCallback.subjectQuerySuccessListener.classUpdateSuccessListener.overwriteConfirmListener.planCheckCallback.saveClickListener.editAnnualPlanListener.planItemClickListener.annualPlanAdapter), "Yıllık Plan Güncelleme İşlemi Tamamlandı", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        completeIfLast(aVoid);
    }
}
