/*
 * After a successful quota write, follows the listener chain to the adapter. It closes the
 * progress dialog and shows a toast that the quota was transferred.
 */
package app.content;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class QuotaSuccessListener implements OnSuccessListener<Void> {

    private final QuotaLookupListener quotaLookupListener;

    QuotaSuccessListener(QuotaLookupListener quotaLookupListener) {
        this.quotaLookupListener = quotaLookupListener;
    }

    @Override
    public void onSuccess(Void aVoid) {
        FileAdapter adapter = quotaLookupListener.confirmListener.clickListener.options.adapter;

        FileAdapter.getProgress(adapter).dismiss();

        Toast.makeText(FileAdapter.getContext(adapter),"Kullanıcıya Kota Aktarıldı",Toast.LENGTH_SHORT).show();
    }
}
