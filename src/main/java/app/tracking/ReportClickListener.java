/*
 * Click handler for a row's report button. With storage permission it asks for confirmation before
 * ReportConfirmListener starts the report chain. Without permission it asks fileHelper to request
 * it with request code 1.
 */
package app.tracking;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final StudentEntry item;
    final StudentTrackingAdapter adapter;

    ReportClickListener(StudentTrackingAdapter adapter, StudentEntry item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.fileHelper.hasStoragePermission(adapter.context)) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(adapter.context);
            builder.setMessage("Seçili [" + item.getName() + "] öğrencinin takip raporu oluşturulacaktır. Onaylıyor musunuz?");
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("Onayla", new ReportConfirmListener(this));
            builder.setNegativeButton("İptal Et", new CancelReportListener(this));
            android.app.AlertDialog alert = builder.create();
            alert.show();
        } else {
            adapter.fileHelper.requestPermission(adapter.context, 1);
        }
    }
}
