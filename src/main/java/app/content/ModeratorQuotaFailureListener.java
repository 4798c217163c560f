/*
 * When the quota write fails, walks back through the lookup, confirm and click listeners to the
 * adapter. It then closes the adapter's progress dialog and shows an error toast asking to retry.
 */
package app.content;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class ModeratorQuotaFailureListener implements OnFailureListener{

    private final ModeratorQuotaLookupListener quotaLookupListener;

    ModeratorQuotaFailureListener(ModeratorQuotaLookupListener quotaLookupListener) {
        this.quotaLookupListener = quotaLookupListener;
    }

    @Override
    public void onFailure(Exception e) {
        FileAdapter adapter = quotaLookupListener.confirmListener.clickListener.options.adapter;
        FileAdapter.getProgress(adapter).dismiss();
        Toast.makeText(FileAdapter.getContext(adapter),"Bir hata oluştu, lütfen tekrar deneyiniz",Toast.LENGTH_SHORT).show();
    }
}
