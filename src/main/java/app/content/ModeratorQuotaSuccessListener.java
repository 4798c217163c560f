/*
 * When the quota write succeeds, follows the listener chain back to the adapter. It then closes
 * the shared progress dialog and shows a toast that the quota was transferred.
 */
package app.content;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

class ModeratorQuotaSuccessListener implements OnSuccessListener<Void> {

    private final ModeratorQuotaLookupListener quotaLookupListener;

    ModeratorQuotaSuccessListener(ModeratorQuotaLookupListener quotaLookupListener) {
        this.quotaLookupListener = quotaLookupListener;
    }

    @Override
    public void onSuccess(Void aVoid) {
        FileAdapter adapter = quotaLookupListener.confirmListener.clickListener.options.adapter;

        FileAdapter.getProgress(adapter).dismiss();

        Toast.makeText(FileAdapter.getContext(adapter),"Kullanıcıya Kota Aktarıldı",Toast.LENGTH_SHORT).show();
    }
}
