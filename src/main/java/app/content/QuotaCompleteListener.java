/*
 * Attached as the completion callback of the quota write. The outcomes are handled by the success
 * and failure listeners.
 */
package app.content;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class QuotaCompleteListener implements OnCompleteListener{

    QuotaCompleteListener(QuotaLookupListener quotaLookupListener) {
    }

    @Override
    public void onComplete(Task task) {

    }
}
