package app.tracking;

import T5.A_2;
import T5.B_2;
import T5.d_2;
import T5.m_2;

import Y3.h_2;

import Z5.C0_2;
import Z5.G0_2;
import Z5.c_2;
import Z5.d1_2;

import android.os.Environment;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Adds one category's scores to the parallel report lists. It writes the PDF when the answer for
 * the last category arrives.
 */
final class ReportBuildListener implements h_2 {
    final SubjectLoadListener subjectListener;

    ReportBuildListener(SubjectLoadListener subjectListener) {
        this.subjectListener = subjectListener;
    }

    @Override
    public void b(DataSnapshot dataSnapshot2) {
        double score;
        String eksiText, artiText, yarimText;
        // The key is added before the other values so all five lists grow together, keeping index
        // i aligned across them.
        subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.keys.add(subjectListener.subjectName);

        if (dataSnapshot2.c()) {
            artiText = (String) dataSnapshot2.b("arti").h();
            eksiText = (String) dataSnapshot2.b("eksi").h();
            yarimText = (String) dataSnapshot2.b("yarim").h();
            // Total for a category is arti + yarim/2 - eksi. For arti=4, yarim=3, eksi=1 that is
            // 4+1.5-1 = 4.5. All three fields must be numeric strings.
            score = (double) (Double.valueOf(artiText) + Double.valueOf(yarimText) / 2 - Double.valueOf(eksiText));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.artiValues.add(String.valueOf(Double.valueOf(artiText)));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.eksiValues.add("-" + Double.valueOf(eksiText));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.yarimValues.add(String.valueOf(Double.valueOf(yarimText) / 2));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.totalValues.add(String.valueOf(score));
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.total += score;

        } else {
            // A category with no scores gets zero in every column and adds nothing to the total.
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.artiValues.add("0");
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.eksiValues.add("0");
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.yarimValues.add("0");
            subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.totalValues.add("0");
        }


        // The report is written once the answer for the last category has arrived
        if (subjectListener.subjectIndex == subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.categories.size() - 1) {
            T5.h_2 document = new T5.h_2();
            document.k("tr-TR");
            // A fixed file name, so each report replaces the previous one.
            String filePath = Environment.getExternalStorageDirectory() + "/download/Öğretmen K12ogrenci_ogrenci_raporu" + ".pdf";
            // The first teacher name fills the "Rapor Tarihi" slot in the header.
            String username = ((String) subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.fileHelper.getTeacherNames().get(0)).toString();
            String[] classInfo = subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getClassInfo().toString().split(",");
            String className = "";
            if (classInfo[1].equals("0")) {
                className = "Anasınıfı  " + classInfo[2];
            } else if (classInfo[1].equals("13")) {
                className = "Özel Eğitim  " + classInfo[2];
            } else {
                className = classInfo[1] + "/" + classInfo[2];
            }
            try {
                // The encodings cover Turkish characters in the fixed strings.
                c_2 baseCourier = c_2.d("Courier", "CP1254", false);
                c_2.d("Helvetica", "iso-8859-9", false);

                new m_2(baseCourier, 12, 0, d_2.f);
                m_2 boldCatFont = new m_2(baseCourier, 14, 1, d_2.f);
                m_2 groupFont = new m_2(baseCourier, 12, 0, d_2.f);

                // The writer is attached before the document is opened, so content added
                // afterwards goes to the file.
                d1_2.d0(document, new FileOutputStream(filePath));

                document.a();

                // Five columns: area, plus, minus, half-plus and total. The header cell spans all
                // five.
                G0_2 table = new G0_2(5);
                table.y0(100);
                table.p0(1);
                B_2 cell = new B_2("Öğrenci Takip Modülü Öğrenci Raporu" + "\n\n" + "Rapor Tarihi : " + username + "\n\n" + className + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getSection() + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getName() + "\n", boldCatFont);
                C0_2 groupCell = new C0_2(cell);
                groupCell.L0(1);
                groupCell.B0(5);
                groupCell.U(0);
                groupCell.E0(1);
                table.b(groupCell).G0(5);
                B_2 title2 = new B_2("NOT ALANI", boldCatFont);
                groupCell = new C0_2(title2);
                groupCell.L0(1);
                groupCell.R(d_2.c);
                groupCell.D0(50);
                groupCell.E0(1);
                table.b(groupCell).G0(5);

                title2 = new B_2("ARTI \nPUANI", boldCatFont);
                groupCell = new C0_2(title2);
                groupCell.L0(1);
                groupCell.R(d_2.c);
                groupCell.D0(50);
                groupCell.E0(1);
                table.b(groupCell).G0(5);

                title2 = new B_2("EKSİ \nPUANI", boldCatFont);
                groupCell = new C0_2(title2);
                groupCell.L0(1);
                groupCell.R(d_2.c);
                groupCell.D0(50);
                groupCell.E0(1);
                table.b(groupCell).G0(5);

                title2 = new B_2("YARIM ARTI\nPUANI", boldCatFont);
                groupCell = new C0_2(title2);
                groupCell.L0(1);
                groupCell.R(d_2.c);
                groupCell.D0(50);
                groupCell.E0(1);
                table.b(groupCell).G0(5);

                title2 = new B_2("TOPLAM \nPUAN", boldCatFont);
                groupCell = new C0_2(title2);
                groupCell.L0(1);
                groupCell.R(d_2.c);
                groupCell.D0(50);
                groupCell.E0(1);
                table.b(groupCell).G0(5);

                // One table row per key, reading index i from every parallel list.
                for (int i = 0; i <= subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.keys.size() - 1; i++) {
                    cell = new B_2(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.keys.get(i), groupFont);
                    groupCell = new C0_2(cell);
                    table.b(groupCell).G0(5);
                    cell = new B_2(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.artiValues.get(i), groupFont);
                    groupCell = new C0_2(cell);
                    table.b(groupCell).G0(5);
                    cell = new B_2(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.eksiValues.get(i), groupFont);
                    groupCell = new C0_2(cell);
                    table.b(groupCell).G0(5);
                    cell = new B_2(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.yarimValues.get(i), groupFont);
                    groupCell = new C0_2(cell);
                    table.b(groupCell).G0(5);
                    cell = new B_2(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.totalValues.get(i), groupFont);
                    groupCell = new C0_2(cell);
                    table.b(groupCell).G0(5);

                }

                document.f(table);

                A_2 body = new A_2("---------------------------------------", groupFont);
                document.f(body);

                // Sum of the totals for categories that had scores.
                body = new A_2("Genel Toplam : " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.total, boldCatFont);
                document.f(body);

                document.g("@string/uygulama_adi");

                // The file is complete only after close, so the open and share dialog is built
                // afterwards.
                document.close();

                File file = new File(Environment.getExternalStorageDirectory() + "/download/Öğretmen K12ogrenci_ogrenci_raporu" + ".pdf");
                subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context);

                LayoutInflater inflater = (LayoutInflater) subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.getSystemService(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context.LAYOUT_INFLATER_SERVICE);

                LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_select_teacher, null);

                TextView header = (TextView) dialogView.findViewById(R.id.list_item_title);
                TextView title = (TextView) dialogView.findViewById(R.id.list_item_title_big);
                header.setText(className + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getSection() + " " + subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.item.getName() + " ile ilgili rapor cihazınıza indirilmiştir, yapmak istediğiniz işlemi seçiniz");
                title.setText("İşlem Tamamlandı. Dosyayı açmak ister misiniz?");

                builder.setView(dialogView);

                builder.setPositiveButton("Aç", new OpenPdfListener(this, file));

                builder.setNegativeButton("İptal", new CancelPdfListener(this));

                builder.setNeutralButton("Paylaş", new SharePdfListener(this, file));

                builder.show();
            } catch (Exception e) {
                Toast.makeText(subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.context, "Hata oluştu", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void a(Y3.a_2 databaseError) {
        subjectListener.weeklyListener.scheduleListener.confirmListener.clickListener.adapter.progressDialog.dismiss();
    }
}
