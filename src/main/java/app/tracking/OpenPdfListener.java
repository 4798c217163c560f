/*
 * Positive button of the finished-report dialog. It cancels the dialog and asks another app to
 * display the generated PDF through a content URI. The context comes from the adapter, reached
 * back through the chain of listeners that built the report.
 */
package app.tracking;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

final class OpenPdfListener implements DialogInterface.OnClickListener {
    final ReportBuildListener reportBuildListener;
    final File file;

    OpenPdfListener(ReportBuildListener reportBuildListener, File file) {
        this.reportBuildListener = reportBuildListener;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            dialog.cancel();
            // The authority is the package name plus ".provider", so a FileProvider with that
            // authority must cover the download folder or getUriForFile throws. Only
            // ActivityNotFoundException is handled below.
            Uri fileUri = FileProvider.getUriForFile(
                    reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context,
                    reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.getPackageName() + ".provider",
                    file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/pdf");
            // setFlags replaces every flag with the read grant, which lets the chosen viewer open
            // the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(reportBuildListener.subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context, "Dosya açma işleminde hata oluştu", Toast.LENGTH_LONG).show();
        }
    }
}
