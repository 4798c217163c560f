/*
 * When the quota write fails, reaches the adapter through the listener chain. It then closes the
 * progress dialog and shows an error toast asking to retry.
 */
package app.content;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class QuotaFailureListener implements OnFailureListener{

    private final QuotaLookupListener quotaLookupListener;

    QuotaFailureListener(QuotaLookupListener quotaLookupListener) {
        this.quotaLookupListener = quotaLookupListener;
    }

    @Override
    public void onFailure(Exception e) {
        FileAdapter adapter = quotaLookupListener.confirmListener.clickListener.options.adapter;
        FileAdapter.getProgress(adapter).dismiss();
        Toast.makeText(FileAdapter.getContext(adapter),"Bir hata oluştu, lütfen tekrar deneyiniz",Toast.LENGTH_SHORT).show();
    }
}
