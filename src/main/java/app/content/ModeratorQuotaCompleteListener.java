/*
 * Attached as the completion callback of the quota write. The separate success and failure
 * listeners handle the outcomes.
 */
package app.content;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ModeratorQuotaCompleteListener implements OnCompleteListener{

    ModeratorQuotaCompleteListener(ModeratorQuotaLookupListener quotaLookupListener) {
    }

    @Override
    public void onComplete(Task task) {

    }
}
