/*
 * Exercises the guidance record screen for one student, using a counsellor account whose class
 * list holds two seeded students under the sinifim keys 1 and 2. A student is picked from the
 * spinner first. Each numbered frame then opens a dialog for one kind of record: student details,
 * family details, appointments, documents, notes, meetings, or a PDF report. A saved form lands
 * under a node named for the record kind, then the user id, the student key and, for listed
 * records, an index starting at 1. Listed records carry a goster flag, "1" when shown and "0" once
 * hidden.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The guidance file of a student. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GorusmeKayitActivityTest {

    /**
     * Scratch folder passed to TestKit.setUp for the test environment.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    /**
     * signUp has to run before the two put calls, because both student paths contain the id it
     * returns.
     */
    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        downloads();
        uid = signUp("rehber@okul.com", PASSWORD);
        // Both students share the class value "1,5,A"; the fourth argument names each student's
        // photo file.
        put("sinifim/" + uid + "/1", student("Ali", "Kaya", "12", "foto1", "1,5,A"));
        put("sinifim/" + uid + "/2", student("Zeynep", "Demir", "15", "foto2", "1,5,A"));
    }

    @Test
    public void pickStudentLoadsPhoto() throws Exception {
        // The three-byte photo is placed in storage under uid/sinifim/1/foto1, the location read
        // for student 1.
        File photo = new File(storage(), uid + "/sinifim/1/foto1");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        GorusmeKayitActivity activity = open();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Two students give three spinner entries, so the spinner holds one entry besides the
        // students. The label at position 1 is the number, first name and last name.
        assertEquals(3, spinner.getCount());
        assertEquals("12 Ali Kaya", spinner.getItemAtPosition(1));
        pick(spinner, 1);
        // Picking the student copies the stored photo into downloads with a .jpg suffix, and the
        // progress bar is gone afterwards.
        assertTrue(downloaded("foto1.jpg").exists());
        assertEquals(View.GONE, activity.findViewById(R.id.ppBar).getVisibility());
        activity.findViewById(R.id.frame_5).performClick();
        idle();
        // The notes dialog shows the chosen student's label in its header text.
        assertEquals("12 Ali Kaya", textOf(latestDialog(), R.id.ogrenci_huviyet_bilgisi_notlar));
    }

    @Test
    public void studentFormRefusesBadTcAndSaves() {
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_1).performClick();
        idle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.editText2)).setText("Cumhuriyet Mah.");
        ((EditText) form.findViewById(R.id.editText26)).setText("01234567890");
        form.findViewById(R.id.button4).performClick();
        idle();
        // "01234567890" is refused with a toast and nothing is confirmed; "10000000146" is then
        // accepted and saved.
        assertEquals("Geçersiz TC Kimlik No girişi", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editText26)).setText("10000000146");
        form.findViewById(R.id.button4).performClick();
        confirm();
        assertEquals("İşlem tamamlandı", ShadowToast.getTextOfLatestToast());
        // Field ids map to stored keys by number: editText26 is saved as soru26 and editText2 as
        // soru2.
        assertEquals("10000000146", get("rehberlikogrencibilgileri/" + uid + "/1/soru26"));
        assertEquals("Cumhuriyet Mah.", get("rehberlikogrencibilgileri/" + uid + "/1/soru2"));
    }

    @Test
    public void familyFormSaves() {
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_2).performClick();
        idle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.editText2_1)).setText("Annesi");
        ((EditText) form.findViewById(R.id.editText2_2)).setText("Ayse Kaya");
        // Under the family node, editText2_1 and editText2_2 become soru1 and soru2.
        form.findViewById(R.id.button4_1).performClick();
        confirm();
        assertEquals("Annesi", get("rehberlikailebilgileri/" + uid + "/1/soru1"));
        assertEquals("Ayse Kaya", get("rehberlikailebilgileri/" + uid + "/1/soru2"));
    }

    @Test
    public void appointmentIsAddedAndListed() {
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_3).performClick();
        idle();
        Dialog list = latestDialog();
        // The add form opens on top of the list dialog, which stays open so its list can be
        // checked after the save.
        list.findViewById(R.id.btnAdd_610).performClick();
        idle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.etDate_63c)).setText("15-03-2030");
        ((EditText) form.findViewById(R.id.etTime_63b)).setText("10:30");
        ((EditText) form.findViewById(R.id.etSubject_63a)).setText("Veli gorusmesi");
        form.findViewById(R.id.btnSave_639).performClick();
        confirm();
        // After the user id come the student key 1 and the record index 1; a new appointment is
        // stored with goster "1".
        assertEquals("Veli gorusmesi", get("rehberlikrandevular/" + uid + "/1/1/randevukonusu"));
        assertEquals("15-03-2030", get("rehberlikrandevular/" + uid + "/1/1/randevutarihi"));
        assertEquals("1", get("rehberlikrandevular/" + uid + "/1/1/goster"));
        // The open list is refreshed after the save and shows the one new row.
        assertEquals(1, ((ListView) list.findViewById(R.id.listView_30e)).getAdapter().getCount());
    }

    @Test
    public void documentIsAddedAndListed() {
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_4).performClick();
        idle();
        Dialog list = latestDialog();
        list.findViewById(R.id.btnAdd_610).performClick();
        idle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.dateField_5ff)).setText("01-02-2030");
        ((EditText) form.findViewById(R.id.nameField_5fb)).setText("Tesekkur Belgesi");
        ((EditText) form.findViewById(R.id.issuerField_601)).setText("Okul Mudurlugu");
        form.findViewById(R.id.saveButton_5fd).performClick();
        confirm();
        assertEquals("Tesekkur Belgesi", get("rehberlikaldigibelgeler/" + uid + "/1/1/belgeadi"));
        assertEquals("Okul Mudurlugu", get("rehberlikaldigibelgeler/" + uid + "/1/1/belgekurum"));
        assertEquals(1, ((ListView) list.findViewById(R.id.listView_30e)).getAdapter().getCount());
    }

    @Test
    public void noteIsAddedAndListed() {
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_5).performClick();
        idle();
        Dialog list = latestDialog();
        list.findViewById(R.id.ogrenci_notlari_duzenle).performClick();
        idle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.notlar_not_giris_tarihi)).setText("02-02-2030");
        ((EditText) form.findViewById(R.id.notlar_icerik)).setText("Derslere ilgili");
        form.findViewById(R.id.notlar_kaydet).performClick();
        confirm();
        assertEquals("Derslere ilgili", get("rehberliktutulannotlar/" + uid + "/1/1/aciklama"));
        assertEquals("1", get("rehberliktutulannotlar/" + uid + "/1/1/goster"));
        assertEquals(1, ((ListView) list.findViewById(R.id.belge_listesi)).getAdapter().getCount());
    }

    @Test
    public void meetingIsAddedAndListed() {
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_6).performClick();
        idle();
        Dialog list = latestDialog();
        list.findViewById(R.id.btnRehberlikKayitlariEkle).performClick();
        idle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.txtRehberlikGorusmeTarih2)).setText("03-02-2030");
        ((EditText) form.findViewById(R.id.txtRehberlikGorusmeSaat2)).setText("09:15");
        ((EditText) form.findViewById(R.id.txtRehberlikGorusmeKonu2)).setText("Velisi");
        ((EditText) form.findViewById(R.id.txtRehberlikGorusmeKatilimcilar2)).setText("Rehberlik servisi");
        ((EditText) form.findViewById(R.id.txtRehberlikGorusmeOzeti2)).setText("Devamsizlik");
        ((EditText) form.findViewById(R.id.txtRehberlikGorusmeSonuc2)).setText("Takip edilecek");
        form.findViewById(R.id.btnRehberlikKayitEkle2).performClick();
        confirm();
        String node = "rehberlikgorusmekayitlari/" + uid + "/1/1/";
        // The stored keys follow the form's order rather than its field names: the Konu field is
        // saved as kisi, Katilimcilar as yer, Ozeti as konu and Sonuc as aciklama.
        assertEquals("Velisi", get(node + "kisi"));
        assertEquals("Rehberlik servisi", get(node + "yer"));
        assertEquals("Devamsizlik", get(node + "konu"));
        assertEquals("Takip edilecek", get(node + "aciklama"));
        assertEquals(1, ((ListView) list.findViewById(R.id.listviewRehberlikCallRecords)).getAdapter().getCount());
    }

    @Test
    public void documentRowIsEdited() {
        put("rehberlikaldigibelgeler/" + uid + "/1/1", map("belgetarihi", "01-02-2030", "belgeadi", "Eski Ad", "belgekurum", "Okul", "goster", "1"));
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_4).performClick();
        idle();
        ListView listView = latestDialog().findViewById(R.id.listView_30e);
        // The adapter builds the first row directly with no recycled view, so its fields can be
        // read and clicked without laying out the list.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Eski Ad", textOf(row, R.id.belge_ekle_adi_edt));
        // The row's edit area opens the document form, and saving writes over record 1 in place.
        row.findViewById(R.id.child_layout_edit_picture_layout).performClick();
        idle();
        Dialog form = latestDialog();
        ((EditText) form.findViewById(R.id.belge_ekle_adi_edt)).setText("Yeni Ad");
        form.findViewById(R.id.belge_ekle_kaydet_btn).performClick();
        confirm();
        assertEquals("Yeni Ad", get("rehberlikaldigibelgeler/" + uid + "/1/1/belgeadi"));
        // Editing leaves the goster flag at "1".
        assertEquals("1", get("rehberlikaldigibelgeler/" + uid + "/1/1/goster"));
    }

    @Test
    public void reportPdfHoldsTheRecords() throws Exception {
        // The report is written to external storage, so the write permission is granted to the
        // application first.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("rehberlikaldigibelgeler/" + uid + "/1/1", map("belgetarihi", "01-02-2030", "belgeadi", "Basari Belgesi", "belgekurum", "Okul", "goster", "1"));
        put("rehberliktutulannotlar/" + uid + "/1/1", map("tarih", "02-02-2030", "aciklama", "Kitap okumayi seviyor", "goster", "1"));
        put("rehberlikrandevular/" + uid + "/1/1", map("randevutarihi", "03-02-2030", "randevusaati", "10:00", "randevukonusu", "Veli toplantisi", "ogrenci", "12 Ali Kaya", "goster", "1"));
        put("rehberlikgorusmekayitlari/" + uid + "/1/1", map("tarih", "04-02-2030", "saat", "11:00", "kisi", "Babasi", "yer", "Okul", "konu", "Sinav", "aciklama", "Olumlu", "goster", "1"));
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_7).performClick();
        // frame_7 asks for confirmation before building the report. One record of each listed kind
        // is seeded, so each must appear in the extracted text.
        confirm();
        File pdf = downloaded("Öğretmen K12_gorusme_kayit_raporu.pdf");
        assertTrue(pdf.exists());
        String all = pdfText(pdf);
        assertTrue(all, all.contains("Basari Belgesi"));
        assertTrue(all, all.contains("Kitap okumayi seviyor"));
        assertTrue(all, all.contains("Veli toplantisi"));
        assertTrue(all, all.contains("Babasi"));
        // The positive button of the dialog shown after writing starts an intent typed
        // application/pdf.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("application/pdf", shadowOf(activity).getNextStartedActivity().getType());
    }

    @Test
    public void hiddenNoteLeavesTheList() {
        put("rehberliktutulannotlar/" + uid + "/1/1", map("tarih", "02-02-2030", "aciklama", "Gizlenecek not", "goster", "1"));
        GorusmeKayitActivity activity = openWithStudent();
        activity.findViewById(R.id.frame_5).performClick();
        idle();
        Dialog list = latestDialog();
        ListView listView = list.findViewById(R.id.belge_listesi);
        assertEquals(1, listView.getAdapter().getCount());
        // The row's delete button hides the note rather than removing it: goster turns to "0", the
        // list drops the row, and the empty-state view becomes visible.
        listView.getAdapter().getView(0, null, listView).findViewById(R.id.delete_btn).performClick();
        confirm();
        assertEquals("0", get("rehberliktutulannotlar/" + uid + "/1/1/goster"));
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.belge_bilgisi_yok).getVisibility());
    }

    @Test
    public void menuOpensSettings() {
        GorusmeKayitActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.ayarlar);
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AyarlarActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- helpers ----

    private GorusmeKayitActivity open() {
        // Builds the screen with an explicit intent through TestKit.start.
        return start(GorusmeKayitActivity.class, new Intent(app, GorusmeKayitActivity.class));
    }

    /**
     * Position 1 is Ali Kaya, stored under key 1, which is why the record paths in these tests use
     * /1/ after the user id.
     */
    private GorusmeKayitActivity openWithStudent() {
        GorusmeKayitActivity activity = open();
        pick(activity.findViewById(R.id.spinner), 1);
        return activity;
    }
}
