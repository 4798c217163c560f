/*
 * Last step of the report chain, with one instance per category lookup. Each onDataChange adds one
 * row to the parallel lists on the adapter, which it reaches through subjectListener's
 * back-references. The call that brings keys up to the size of categories turns those lists into a
 * five-column PDF table, saves it in the external download folder and offers open, cancel and
 * share buttons. WeeklyRowsListener must have cleared the lists and total before the first call.
 * The PDF step dismisses the progress dialog opened by ReportConfirmListener whether it succeeds
 * or fails.
 */
package app.tracking;

import com.lowagie.text.Paragraph;
import com.lowagie.text.Document;
import com.lowagie.text.Phrase;
import com.lowagie.text.Font;

import com.google.firebase.database.ValueEventListener;

import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import com.zenvoro.evraklarimyanimda.R;

import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Adds one category's scores to the parallel report lists. It writes the PDF when every category
 * has answered.
 */
final class ReportBuildListener implements ValueEventListener {
    /**
     * Gives the category name. Through weeklyListener, scheduleListener, confirmListener and
     * clickListener it also reaches the adapter that holds the shared lists and the clicked entry.
     */
    final SubjectLoadListener subjectListener;

    ReportBuildListener(SubjectLoadListener subjectListener) {
        this.subjectListener = subjectListener;
    }

    /**
     * Called with the score snapshot for subjectListener.subjectName, or called directly by
     * SubjectLoadListener with a code snapshot whose c() was false. In that second case c() is
     * false here too, so the category gets a zero row.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot2) {
        double score;
        String eksiText, artiText, yarimText;
        // The key is added before the branch, so every call adds one key and one entry to each
        // value list, and index i stays aligned across all five. Entries follow the order in which
        // answers arrive, not the category order.
        subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.keys.add(subjectListener.subjectName);

        if (dataSnapshot2.c()) {
            artiText = (String) dataSnapshot2.b("arti").h();
            eksiText = (String) dataSnapshot2.b("eksi").h();
            yarimText = (String) dataSnapshot2.b("yarim").h();
            // Half points count half and minus points are subtracted: arti "4", yarim "3" and eksi
            // "1" give 4 + 1.5 − 1 = 4.5. Double.valueOf throws NumberFormatException on a
            // non-numeric string, and this method does not catch it.
            score = (Double.valueOf(artiText) + Double.valueOf(yarimText) / 2 - Double.valueOf(eksiText));
            // For that example the lists receive "4.0", "-1.0", "1.5" and "4.5", and total rises
            // by 4.5. The eksi column carries its minus sign as text.
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.artiValues.add(String.valueOf(Double.valueOf(artiText)));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.eksiValues.add("-" + Double.valueOf(eksiText));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.yarimValues.add(String.valueOf(Double.valueOf(yarimText) / 2));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.totalValues.add(String.valueOf(score));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.total += score;

        } else {
            // Zero row: four "0" strings keep the lists as long as keys, and total stays
            // unchanged.
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.artiValues.add("0");
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.eksiValues.add("0");
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.yarimValues.add("0");
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.totalValues.add("0");
        }


        // The report is written once every category has answered
        if (subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.keys.size() == subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.categories.size()) {
            // Runs on the answer that completes the set. The table uses whatever the lists hold at
            // that moment.
            Document document = new Document();
            document.setDocumentLanguage("tr-TR");
            // The name is fixed, so each report replaces the previous file. The File built after
            // the document is closed repeats this path for the open and share buttons.
            String filePath = Environment.getExternalStorageDirectory() + "/download/Öğretmen K12ogrenci_ogrenci_raporu" + ".pdf";
            // The first item from fileHelper.getDateInfo() is printed after the date label in the
            // title cell.
            String username = ((String) subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.fileHelper.getDateInfo().get(0)).toString();
            // getClassInfo() must give at least three comma-separated parts. Part 1 selects the
            // label and part 2 follows it: "x,5,A" gives "5/A", while a part 1 of "0" or "13" puts
            // a fixed word before part 2. This runs before the try block, so a value that is too
            // short throws out of onDataChange.
            String[] classInfo = subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getClassInfo().toString().split(",");
            String className = "";
            if (classInfo[1].equals("0")) {
                className = "Anasınıfı  " + classInfo[2];
            } else if (classInfo[1].equals("13")) {
                className = "Özel Eğitim  " + classInfo[2];
            } else {
                className = classInfo[1] + "/" + classInfo[2];
            }
            // Declared before the try so the catch block can close a stream that opened before a
            // later step failed.
            FileOutputStream out = null;
            try {
                // Courier in the CP1254 encoding backs every font used below, so the Turkish
                // letters in the labels and names can be encoded.
                BaseFont baseCourier = BaseFont.createFont("Courier", "CP1254", false);
                BaseFont.createFont("Helvetica", "iso-8859-9", false);

                new Font(baseCourier, 12, 0, java.awt.Color.BLACK);
                Font boldCatFont = new Font(baseCourier, 14, 1, java.awt.Color.BLACK);
                Font groupFont = new Font(baseCourier, 12, 0, java.awt.Color.BLACK);

                // The writer must be attached before open(). Everything added after that is
                // written through out.
                out = new FileOutputStream(filePath);
                PdfWriter.getInstance(document, out);

                document.open();

                // The five columns match the five lists: keys, arti, eksi, halved yarim and total.
                // Each data row fills exactly five cells, so the rows stay aligned.
                PdfPTable table = new PdfPTable(5);
                table.setWidthPercentage(100);
                table.setHorizontalAlignment(1);
                // The title cell spans all five columns: a heading, the date line, then the class
                // label, section and name of the clicked entry.
                Phrase cell = new Phrase("Öğrenci Takip Modülü Öğrenci Raporu" + "\n\n" + "Rapor Tarihi : " + username + "\n\n" + className + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getSection() + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getName() + "\n", boldCatFont);
                PdfPCell groupCell = new PdfPCell(cell);
                groupCell.setVerticalAlignment(1);
                groupCell.setColspan(5);
                groupCell.setBorderWidth(0);
                groupCell.setHorizontalAlignment(1);
                // Only the padded copy goes into the table, so each property must be set on
                // groupCell before this call.
                table.addCell(padded(groupCell, 5));
                // Header row: five grey cells of fixed height, in the same order as the value
                // lists read for each data row.
                Phrase title2 = new Phrase("NOT ALANI", boldCatFont);
                groupCell = new PdfPCell(title2);
                groupCell.setVerticalAlignment(1);
                groupCell.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                groupCell.setFixedHeight(50);
                groupCell.setHorizontalAlignment(1);
                table.addCell(padded(groupCell, 5));

                title2 = new Phrase("ARTI \nPUANI", boldCatFont);
                groupCell = new PdfPCell(title2);
                groupCell.setVerticalAlignment(1);
                groupCell.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                groupCell.setFixedHeight(50);
                groupCell.setHorizontalAlignment(1);
                table.addCell(padded(groupCell, 5));

                title2 = new Phrase("EKSİ \nPUANI", boldCatFont);
                groupCell = new PdfPCell(title2);
                groupCell.setVerticalAlignment(1);
                groupCell.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                groupCell.setFixedHeight(50);
                groupCell.setHorizontalAlignment(1);
                table.addCell(padded(groupCell, 5));

                title2 = new Phrase("YARIM ARTI\nPUANI", boldCatFont);
                groupCell = new PdfPCell(title2);
                groupCell.setVerticalAlignment(1);
                groupCell.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                groupCell.setFixedHeight(50);
                groupCell.setHorizontalAlignment(1);
                table.addCell(padded(groupCell, 5));

                title2 = new Phrase("TOPLAM \nPUAN", boldCatFont);
                groupCell = new PdfPCell(title2);
                groupCell.setVerticalAlignment(1);
                groupCell.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
                groupCell.setFixedHeight(50);
                groupCell.setHorizontalAlignment(1);
                table.addCell(padded(groupCell, 5));

                // One row per key. Index i picks the matching entry from every parallel list.
                for (int i = 0; i <= subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.keys.size() - 1; i++) {
                    cell = new Phrase(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.keys.get(i), groupFont);
                    groupCell = new PdfPCell(cell);
                    table.addCell(padded(groupCell, 5));
                    cell = new Phrase(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.artiValues.get(i), groupFont);
                    groupCell = new PdfPCell(cell);
                    table.addCell(padded(groupCell, 5));
                    cell = new Phrase(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.eksiValues.get(i), groupFont);
                    groupCell = new PdfPCell(cell);
                    table.addCell(padded(groupCell, 5));
                    cell = new Phrase(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.yarimValues.get(i), groupFont);
                    groupCell = new PdfPCell(cell);
                    table.addCell(padded(groupCell, 5));
                    cell = new Phrase(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.totalValues.get(i), groupFont);
                    groupCell = new PdfPCell(cell);
                    table.addCell(padded(groupCell, 5));

                }

                document.add(table);

                Paragraph body = new Paragraph("---------------------------------------", groupFont);
                document.add(body);

                // Prints the running total. With only the example row above it reads 4.5, and zero
                // rows add nothing to it.
                body = new Paragraph("Genel Toplam : " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.total, boldCatFont);
                document.add(body);

                document.addCreator("@string/uygulama_adi");

                // The PDF must be complete before the file is offered to the open and share
                // buttons.
                document.close();

                File file = new File(Environment.getExternalStorageDirectory() + "/download/Öğretmen K12ogrenci_ogrenci_raporu" + ".pdf");
                // On success, this ends the wait started by ReportConfirmListener before the
                // result dialog appears.
                subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context);

                LayoutInflater inflater = (LayoutInflater) subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.getSystemService(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.LAYOUT_INFLATER_SERVICE);

                // Reuses the dialog_select_teacher layout for its two text views, a header
                // sentence and the question.
                LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_select_teacher, null);

                TextView header = (TextView) dialogView.findViewById(R.id.list_item_title);
                TextView title = (TextView) dialogView.findViewById(R.id.list_item_title_big);
                header.setText(className + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getSection() + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getName() + " ile ilgili rapor cihazınıza indirilmiştir, yapmak istediğiniz işlemi seçiniz");
                title.setText("İşlem Tamamlandı. Dosyayı açmak ister misiniz?");

                builder.setView(dialogView);

                // Open, cancel and share go on the positive, negative and neutral buttons. Open
                // and share receive the same File.
                builder.setPositiveButton("Aç", new OpenPdfListener(this, file));

                builder.setNegativeButton("İptal", new CancelPdfListener(this));

                builder.setNeutralButton("Paylaş", new SharePdfListener(this, file));

                builder.show();
            } catch (Exception e) {
                // Any exception from font creation through showing the dialog ends up here. out is
                // closed if it was opened, the progress dialog is dismissed and a short error
                // toast appears. The next report run clears the lists again in WeeklyRowsListener.
                if (out != null) {
                    try {
                        out.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
                subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();
                Toast.makeText(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context, "Hata oluştu", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
        // A cancelled score lookup dismisses the progress dialog and adds no key for its category.
        subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();
    }

    /**
     * The copy of the cell that goes into the table, with the given padding (the report pads the
     * cell it adds).
     */
    private static PdfPCell padded(PdfPCell cell, float padding) {
        // The copy constructor carries over the alignment, colspan, border, background and fixed
        // height already set on cell.
        PdfPCell added = new PdfPCell(cell);
        added.setPadding(padding);
        return added;
    }
}
