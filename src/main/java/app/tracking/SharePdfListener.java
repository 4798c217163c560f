/*
 * Neutral button of the finished-report dialog. It cancels the dialog and opens a share chooser
 * that carries the PDF, with the app's label as text. Every step sits in one try block, so any
 * failure ends in a long error toast, including getUriForFile rejecting the file.
 */
package app.tracking;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

final class SharePdfListener implements DialogInterface.OnClickListener {
    final ReportBuildListener reportBuildListener;
    final File file;

    SharePdfListener(ReportBuildListener reportBuildListener, File file) {
        this.reportBuildListener = reportBuildListener;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            dialog.cancel();
            Intent i = new Intent(Intent.ACTION_SEND);
            // The wildcard type keeps every send target in the chooser, not only PDF handlers.
            i.setType("*/*");
            // The text extra is the app label, loaded from the application info and turned into a
            // plain string.
            i.putExtra(Intent.EXTRA_TEXT, reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.getApplicationInfo().loadLabel(reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.getPackageManager()).toString());
            // The stream extra holds a content URI from the app's file provider, which the
            // read-grant flag passes on.
            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context, reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.getPackageName() + ".provider", file));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // createChooser shows the picker even when a default share target exists.
            reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.startActivity(Intent.createChooser(i, "Paylaşım Yeri Seçiniz"));

        } catch (Exception ex) {
            Toast.makeText(reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context, "Paylaşım sırasında hata oluştu", Toast.LENGTH_LONG).show();
        }
    }
}
