/*
 * Builds the rows of a coaching match list from a CyrovioListesi and fills each row with an
 * activity summary read from the Firebase Realtime Database. For each row, getView inflates a
 * fresh layout, builds a ValueEventListener and passes it to c on the row's child under the
 * activities reference, keyed by coaching id. It stores that listener in rowListeners, and
 * whatever the map held for the same id before is handed to f on the same child. Each snapshot
 * recounts pending and completed activities and a daily question average, redraws the row's texts
 * and attaches its click handler. Taps open a detail activity or a dialog whose buttons update the
 * match record or delete the row's activities, and one progress dialog per row covers each wait.
 */
package cyrovio;

import com.google.firebase.database.ValueEventListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.CyrovioModulu.Faaliyet.CyrovioOgretmenModuluDetay;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import app.appointment.DateHelper;
import com.google.firebase.database.DatabaseError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Rows are drawn in two ways, chosen by getKayitRenk: value 3 shows the student's picture, name
 * and class level, and any other value shows the teacher's name under the adviser label. Value 2
 * with approval status "1" skips the dialog on tap and opens the detail activity at once.
 */
public class CyrovioOgrenciAdapter extends BaseAdapter {
    /**
     * Must be an Activity, since getView casts it to reach the layout inflater; it is also the
     * context for every dialog, toast and started activity.
     */
    private Context context;
    /**
     * Backs getCount and getItem, which read the list's vector directly, so changes to that vector
     * show up on the next getView calls.
     */
    private CyrovioListesi kayitListesi;
    /**
     * Replaced with a new dd/MM/yyyy parser on every getView call; listener callbacks read the
     * field when they run, so every row parses with the instance set last, which has the same
     * pattern.
     */
    private SimpleDateFormat df;
    /** The activities listener of each row's latest view, by coaching id. */
    private final Map<Integer, ValueEventListener> rowListeners = new HashMap<>();

    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    /**
     * Match records, whose children keyed by coaching id receive the "goster", "onayOgrenci" and
     * "onayTarihi" updates from the dialog buttons.
     */
    private DatabaseReference eslesmeRef = database.f("cyrovioEslesme");
    /**
     * Activity records; the child keyed by coaching id is the one each row's listener is passed to
     * and the one the delete button removes.
     */
    private DatabaseReference faaliyetRef = database.f("cyrovioFaaliyetler");
    private FirebaseStorage storage =  FirebaseStorage.getInstance();
    private StorageReference storageRef = storage.getReference();

    /**
     * Supplies dateDifference for the day spans and formatWithSeparator for the reference text,
     * both used inside the row listener.
     */
    private DateHelper helper = new DateHelper(context);

    public CyrovioOgrenciAdapter(Context context, CyrovioListesi kayitListesi){
        this.context = context;
        this.kayitListesi = kayitListesi;
    }

    @Override
    public int getCount() {
        // One row per element of the vector, placeholder rows included.
        return kayitListesi.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        // Vector.get throws ArrayIndexOutOfBoundsException for a position outside 0 to size minus
        // 1.
        return kayitListesi.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every element is expected to be a CyrovioListeOgesi, or this cast throws.
        CyrovioListeOgesi ogesi = (CyrovioListeOgesi) getItem(position);
        return ogesi.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Declared final so that the listener and the nested click handlers below can capture it.
        final CyrovioListeOgesi item = (CyrovioListeOgesi) getItem(position);

        // Yok Verisi ise Empty Layout Kullanılacak
        if(item.getOgrenciAdi().equals("yok")){
            // A placeholder row gets no texts, no listener and no click handling.
            return (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_empty_layout,null);
        }

        // A new view is inflated on every call and convertView is never reused; each getView
        // call registers the row's listener anew.
        LinearLayout view = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_cyrovio_ogrenci_layout,null);

        context.getResources();

        // Each row creates its own dialog, used by that row's listener and click handlers.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setMessage("Çalışılıyor..Bu işlem biraz zaman alabilir.");
        // Not cancelable, so back presses and outside touches cannot close it; only the listener
        // and button code paths below dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");

        TextView ogrenciKadro = view.findViewById(R.id.rw_ogrenci_kadro);
        TextView ogrenciSeviye = view.findViewById(R.id.rw_ogrenci_seviye);
        TextView ogrenciIsim = view.findViewById(R.id.rw_ogrenci_isim);
        TextView ogrenciRef = view.findViewById((R.id.rw_ogrenci_ref));
        TextView ogrenciFaaliyet = view.findViewById(R.id.rw_ogrenci_faaliyet);
        ImageView ogrenciResim = view.findViewById(R.id.rw_ogrenci_resim);
        TextView ogrenciDenemeOrtalama = view.findViewById(R.id.rw_ogrenci_deneme_ortalama);
        // The row number is set right away, before any snapshot, as the coaching id prefixed with
        // "#".
        ogrenciKadro.setText(String.valueOf("#" + item.getCyrovioId()));

        // Its click handler is attached only inside onDataChange, so tapping the row does nothing
        // until a snapshot has been handled, and every later snapshot replaces the handler.
        LinearLayout clickArea = (LinearLayout) view.findViewById(R.id.cyrovioOgrenciArea);

        df = new SimpleDateFormat("dd/MM/yyyy");

        // Faaliyet Kontrolu Dinleyicisi. It replaces the listener of the row's earlier view.
        ValueEventListener previous = rowListeners.put(item.getCyrovioId(), faaliyetRef.child(String.valueOf(item.getCyrovioId())).c(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The listener and all of the row's buttons share this one dialog, so it is closed
                // first in case an earlier operation left it open.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                // The dialog is shown here and dismissed at the end of the callback or before an
                // early return from the parse catch.
                progressDialog.show();

                // Children are read by the keys "1" up to this count, so activity keys are taken
                // to be consecutive integers starting at 1; a child stored under any other key is
                // never visited.
                int getChildrenCount = (int) dataSnapshot.getChildrenCount();

                int bekleyenFaaliyetSayisi = 0;
                int tamamlananFaaliyetSayisi = 0;
                int gunlukCalismaToplami = 0;
                // Sum of the day spans of approved records, used as the divisor of the daily
                // average.
                long gunlukCalismaHesaplama = 0;

                for(int i = 1; i <= getChildrenCount; i++){

                    // Each field is cast to String, so every value in an activity record has to be
                    // stored as a string.
                    String getFaaliyetTuru = (String) dataSnapshot.child(String.valueOf(i)).child("faaliyetTuru").h();
                    String getKayitGoster = (String) dataSnapshot.child(String.valueOf(i)).child("goster").h();
                    String getOnayDanisman = (String) dataSnapshot.child(String.valueOf(i)).child("onayDanisman").h();
                    String getDenemeSinavGrupKodu = (String) dataSnapshot.child(String.valueOf(i)).child("denemeSinavGrupKodu").h();
                    String getCozulenSoruSayisi = (String) dataSnapshot.child(String.valueOf(i)).child("cozulenSoruSayisi").h();
                    String getFaaliyetKayitZamani = (String) dataSnapshot.child(String.valueOf(i)).child("faaliyetKayitZamani").h();
                    String getFaaliyetBasZamani = (String) dataSnapshot.child(String.valueOf(i)).child("faaliyetBaslangicZamani").h();
                    String getFaaliyetBitisZamani = (String) dataSnapshot.child(String.valueOf(i)).child("faaliyetBitisZamani").h();

                    // Pending: the record is shown ("goster" "1"), its type is not "DS", its group
                    // code equals its own key and "onayDanisman" is "0". Only a record whose group
                    // code matches its key is counted here.
                    if(getKayitGoster.equals("1") && !getFaaliyetTuru.equals("DS") && getDenemeSinavGrupKodu.equals(String.valueOf(i)) && getOnayDanisman.equals("0")){
                        bekleyenFaaliyetSayisi += 1;
                    }

                    // Completed uses the same tests with "onayDanisman" "1", so a record counts in
                    // at most one of the two tallies.
                    if(getKayitGoster.equals("1") && !getFaaliyetTuru.equals("DS") && getDenemeSinavGrupKodu.equals(String.valueOf(i)) && getOnayDanisman.equals("1")){
                        tamamlananFaaliyetSayisi += 1;
                    }

                    // The daily figures skip the group-code test, so every shown, approved,
                    // non-"DS" record adds its solved-question count, which Integer.valueOf parses
                    // from the stored string.
                    if(getKayitGoster.equals("1") && !getFaaliyetTuru.equals("DS") && getOnayDanisman.equals("1")){
                        gunlukCalismaToplami += Integer.valueOf(getCozulenSoruSayisi);

                        try {

                            // Gun Hesaplama
                            Date d1 = df.parse(getFaaliyetBasZamani);
                            // Both ends are parsed with the dd/MM/yyyy pattern set in getView.
                            Date d2 = df.parse(getFaaliyetBitisZamani);

                            long diff = helper.dateDifference(d1,d2);

                            // A positive difference is converted from milliseconds to whole days,
                            // rounding down: 259,200,000 becomes 3, and 129,600,000 (a day and a
                            // half) becomes 1. A difference of zero or less counts as 1 day.
                            if(diff > 0){
                                diff = TimeUnit.MILLISECONDS.toDays(diff);
                            }else{
                                diff = 1;
                            }

                            gunlukCalismaHesaplama += diff;

                        } catch (ParseException e) {
                            e.printStackTrace();
                            // A date that fails to parse ends the whole callback. The dialog is
                            // closed, and neither the texts nor the click handler are set for this
                            // snapshot.
                            progressDialog.dismiss();
                            return;
                        }

                    }

                }

                // The cast makes this a floating-point division. Example: approved records with
                // 120 and 60 solved questions over 3 and 1 days give 180 / 4 = 45.0.
                double gunlukCalismaToplamFinal = (double) gunlukCalismaToplami / gunlukCalismaHesaplama;

                // Value 3 draws the student's own details; any other value draws the teacher's.
                if(item.getKayitRenk() == 3){

                    ogrenciResim.setVisibility(View.VISIBLE);
                    ogrenciIsim.setText(item.getOgrenciAdi() + " " + item.getOgrenciSoyadi());

                    // A level of "Mezun" is labelled as a student; any other level is labelled as
                    // a class number.
                    if(item.getSinifSeviyesi().equals("Mezun")){
                        ogrenciSeviye.setText(item.getSinifSeviyesi() + " Öğrenci");
                    }else{
                        ogrenciSeviye.setText(item.getSinifSeviyesi() + " .Sınıf");
                    }

                    // The reference text goes through the helper's formatWithSeparator with 3 and
                    // "-".
                    String finalCyrovioCadroKodu = helper.formatWithSeparator(item.getOgrenciRef(),3,"-");

                    ogrenciRef.setText("Öğrenci Ref: "+finalCyrovioCadroKodu);

                    // While the match status is "0" no counts are shown. The average line is
                    // written only when some approved record added questions; otherwise it keeps
                    // the layout's own text.
                    if(item.getOnayDurumu().equals("0")){
                        ogrenciFaaliyet.setText("Öğrenci Onayı Bekleniyor");
                    }else{
                        ogrenciFaaliyet.setText("Bekleyen faaliyet sayısı : "+bekleyenFaaliyetSayisi + " " + "Tamamlanan : " + tamamlananFaaliyetSayisi);
                        if(gunlukCalismaToplami > 0){
                            ogrenciDenemeOrtalama.setText("Günlük Soru Çözüm Ortalaması : "+gunlukCalismaToplamFinal);
                        }
                    }

                }else{
                    // The picture is hidden and the teacher's name with the adviser label takes
                    // the student's place, while the reference line still shows the student
                    // reference.
                    ogrenciResim.setVisibility(View.GONE);
                    String finalCyrovioCadroKodu = helper.formatWithSeparator(item.getOgrenciRef(),3,"-");

                    ogrenciRef.setText("Öğrenci Ref: "+finalCyrovioCadroKodu);
                    ogrenciIsim.setText(item.getOgretmenAdi());
                    ogrenciSeviye.setText("Danışman Öğretmen");

                    // In this view a status of "0" asks the user to approve the match, which the
                    // dialog's approve button does.
                    if(item.getOnayDurumu().equals("0")){
                        ogrenciFaaliyet.setText("Eşleştirmeyi Onaylamalısınız");
                    }else{
                        ogrenciFaaliyet.setText("Bekleyen faaliyet sayısı : "+bekleyenFaaliyetSayisi + " " + "Tamamlanan : " + tamamlananFaaliyetSayisi);
                        if(gunlukCalismaToplami > 0){
                            ogrenciDenemeOrtalama.setText("Günlük Soru Çözüm Ortalaması : "+gunlukCalismaToplamFinal);
                        }
                    }

                }

                clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The name extra carries the teacher's name here, while the dialog path
                        // for value 3 sends the student's full name under the same key.
                        if(item.getKayitRenk() == 2 && item.getOnayDurumu().equals("1")){
                            Intent getCyrovioOgrenciBilgi = new Intent(context, CyrovioOgretmenModuluDetay.class);
                            // Every extra is passed as a string, the numeric id and KayitRenk
                            // included.
                            getCyrovioOgrenciBilgi.putExtra("OgrenciCyrovioID", String.valueOf(item.getCyrovioId()));
                            getCyrovioOgrenciBilgi.putExtra("OgrenciCyrovioOgrenciAdi",String.valueOf(item.getOgretmenAdi()));
                            getCyrovioOgrenciBilgi.putExtra("OgrenciSinifSeviyesi",String.valueOf(item.getSinifSeviyesi()));
                            getCyrovioOgrenciBilgi.putExtra("KayitRenk",String.valueOf(item.getKayitRenk()));
                            context.startActivity(getCyrovioOgrenciBilgi);
                        }else{

                            // A new dialog is built and wired on each tap.
                            final Dialog dialog = new Dialog(context);
                            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = li.inflate(R.layout.komut_merkezi_koclukogretmen_kayitbilgi,null);

                            final LinearLayout useLayout = (LinearLayout) dialogView;
                            final FrameLayout onayButton = (FrameLayout) useLayout.findViewById(R.id.kayit_onay_butonu);
                            final FrameLayout iptalButton = (FrameLayout) useLayout.findViewById(R.id.kayit_iptal_butonu);
                            final FrameLayout kapatButton = (FrameLayout) useLayout.findViewById(R.id.kayit_ekrandan_cik);
                            final FrameLayout silButton = (FrameLayout) useLayout.findViewById(R.id.kayit_sil_butonu);

                            // Hidden first, and the branch below decides: the delete button is
                            // visible only when KayitRenk is not 2 and the status is not "0".
                            silButton.setVisibility(View.GONE);

                            if(item.getKayitRenk() == 2){
                               silButton.setVisibility(View.GONE);
                            }else if(item.getOnayDurumu().equals("0")){
                                silButton.setVisibility(View.GONE);
                            }else{
                                silButton.setVisibility(View.VISIBLE);
                            }

                            silButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Deletion needs confirmation in a second dialog, built from
                                    // the alert_component layout.
                                    final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View alertView = li.inflate(R.layout.alert_component,null);

                                    LinearLayout alertLayout = (LinearLayout) alertView;
                                    TextView title = alertLayout.findViewById(R.id.alertTitle);
                                    TextView message = alertLayout.findViewById(R.id.alertMessage);

                                    title.setText("Öğrenci verilerini sil!");
                                    message.setText("Kayıtlı öğrencinizin eşleşmesini iptal etmeden sistemde bulunan verileri silebilirsiniz. \n\nDikkat : Silinen verilere tekrar ulaşılamayacaktır. \n\nİşlem için onayınız gerekmektedir.");

                                    alert.setView(alertView);
                                    alert.setPositiveButton("Onaylıyorum", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            if(progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                            }

                                            progressDialog.show();

                                            // The whole activity subtree of this coaching id is
                                            // removed; the match record under eslesmeRef is left
                                            // as it is.
                                            DatabaseReference destroyRef = faaliyetRef.child(String.valueOf(item.getCyrovioId()));

                                            // The success message is shown only when the
                                            // removal succeeded.
                                            destroyRef.removeValue().addOnCompleteListener(new OnCompleteListener() {
                                                @Override
                                                public void onComplete(Task task) {

                                                    progressDialog.dismiss();
                                                    // The task's outcome picks the toast, and the
                                                    // progress dialog is closed on both outcomes.
                                                    if(task.isSuccessful()){
                                                 Toast.makeText(context, "Veri silme işleminiz gerçekleştirildi", Toast.LENGTH_SHORT).show();
                                                    }else{
                                                        Toast.makeText(context, "Veri silme sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            });
                                            // The alert closes at once while the removal runs; the
                                            // progress dialog covers the wait.
                                            dialogInterface.cancel();
                                        }
                                    });
                                    alert.setNegativeButton("İşlem İptal", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.cancel();
                                        }
                                    });
                                    alert.show();

                                }
                            });

                            // Başlık ve metin bilgisi
                            final TextView button_durum = (TextView) useLayout.findViewById(R.id.komut1);
                            final TextView kayitVeri = (TextView) useLayout.findViewById(R.id.cyrovioKayitBilgileri);

                            // The main button reads as module entry in the student view and as
                            // match approval otherwise, matching what onayButton does below.
                            if(item.getKayitRenk() == 3){
                                button_durum.setText("MODÜL GİRİŞ");
                                kayitVeri.setText(item.getOgrenciAdi() + " " + item.getOgrenciSoyadi());
                            }else{
                                button_durum.setText("EŞLEŞMEYİ \nONAYLA");
                                kayitVeri.setText("Öğretmen " + item.getOgretmenAdi() +"\nSizi koçluk sistemine eklemek istiyor");
                            }

                            kapatButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes only the record dialog, with nothing written.
                                    dialog.dismiss();
                                }
                            });

                            iptalButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Cancelling the match needs confirmation;
                                    // setCancelable(false) keeps the alert open until one of its
                                    // buttons is pressed.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                    alert.setMessage("Öğrenci eşleşmesini iptal edebilmek için onayınız gerekmektedir");
                                    alert.setCancelable(false);

                                    alert.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog2, int which) {
                                            // Closes the record dialog before the write starts.
                                            dialog.dismiss();

                                            if(progressDialog.isShowing()){
                                                progressDialog.dismiss();
                                            }

                                                 progressDialog.show();

                                            // Only "goster" is set to "0", and this map is passed
                                            // to n on the match record; the activity records are
                                            // not touched.
                                            Map<String,Object> updateOnay =  new HashMap<String,Object>();
                                                  updateOnay.put("goster","0");

                                            // The task returned by n decides the outcome: its
                                            // success and failure listeners each dismiss the
                                            // progress dialog and show a toast, and its completion
                                            // listener does nothing.
                                            eslesmeRef.child(String.valueOf(item.getCyrovioId()))
                                                    .n(updateOnay)
                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                        @Override
                                                        public void onSuccess(Void aVoid) {
                                                            progressDialog.dismiss();
                                                            Toast.makeText(context, "Öğrenci silme işleminiz gerçekleştirildi", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }).addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception e) {
                                                    progressDialog.dismiss();
                                                    Toast.makeText(context, "Kayıt silme sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                }
                                            }).addOnCompleteListener(new OnCompleteListener<Void>() {

                                                @Override
                                                public void onComplete(Task task) {

                                                }
                                            });

                                        }
                                    });
                                    alert.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining only shows a toast; the record dialog
                                            // stays open.
                                            Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                    alert.create().show();

                                }
                            });

                            onayButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // In the student view the button opens the detail activity
                                    // once the status is "1", and otherwise only reports that the
                                    // student's approval is pending.
                                    if(item.getKayitRenk() == 3){

                                        if(item.getOnayDurumu().equals("0")){
                                            Toast.makeText(context, "Öğrenci Onayı Bekleniyor", Toast.LENGTH_SHORT).show();
                                        }else{

                                            Intent getCyrovioOgrenciBilgi = new Intent(context, CyrovioOgretmenModuluDetay.class);
                                            getCyrovioOgrenciBilgi.putExtra("OgrenciCyrovioID", String.valueOf(item.getCyrovioId()));
                                            // The name extra is the student's first and last name
                                            // joined by a space.
                                            getCyrovioOgrenciBilgi.putExtra("OgrenciCyrovioOgrenciAdi",String.valueOf(item.getOgrenciAdi() + " " + item.getOgrenciSoyadi()));
                                            getCyrovioOgrenciBilgi.putExtra("OgrenciSinifSeviyesi",String.valueOf(item.getSinifSeviyesi()));
                                            getCyrovioOgrenciBilgi.putExtra("KayitRenk",String.valueOf(item.getKayitRenk()));
                                            context.startActivity(getCyrovioOgrenciBilgi);

                                        }

                                    }else{
                                        // In the other view the button approves the match after
                                        // confirmation.
                                        AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                        alert.setMessage("Devam edebilmek için onayınız gerekmektedir");
                                        alert.setCancelable(false);

                                        alert.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog2, int which) {
                                                dialog.dismiss();

                                                if(progressDialog.isShowing()){
                                                    progressDialog.dismiss();
                                                }

                                                progressDialog.show();

                                                // Aktif tarihi al
                                                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                // The approval time is formatted as yyyy-MM-dd
                                                // HH:mm:ss in the device's default time zone.
                                                String date = timeFormat.format(new Date());

                                                // Sets the student approval flag to "1" and records
                                                // the time; the "onayDanisman" flag of activity
                                                // records is separate and is not written here.
                                                Map<String,Object> updateOnay =  new HashMap<String,Object>();
                                                updateOnay.put("onayOgrenci","1");
                                                updateOnay.put("onayTarihi",date);

                                                // The outcome is handled as on the cancel path:
                                                // success and failure each close the progress dialog
                                                // and show a toast.
                                                eslesmeRef.child(String.valueOf(item.getCyrovioId())).n(updateOnay).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                    @Override
                                                    public void onSuccess(Void aVoid) {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(context, "Danışman Öğrenci Eşleşme İşleminiz Gerçekleştirildi", Toast.LENGTH_SHORT).show();
                                                    }
                                                }).addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        progressDialog.dismiss();

                                                        Toast.makeText(context, "Eşleşme onayı sırasında bir hata oluştu. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                    }
                                                }).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(Task<Void> task) {

                                                    }
                                                });

                                            }
                                        });
                                        alert.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                        alert.create().show();
                                    }
                                }
                            });

                            // The content view is set once every button is wired, just before the
                            // dialog is shown.
                            dialog.setContentView(dialogView);

                            dialog.show();

                        }

                    }
                });

                // Closes the progress dialog opened at the start of this callback, after the row
                // has been redrawn.
                progressDialog.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                  // On cancellation the dialog is closed, and the row keeps its layout texts and
                  // gets no click handler.
                  progressDialog.dismiss();
            }
        }));
        // The listener stored for this coaching id before this call, from an earlier view of the
        // same row, is passed to f on the same child, so the map keeps only the latest one per id.
        if (previous != null) {
            faaliyetRef.child(String.valueOf(item.getCyrovioId())).f(previous);
        }

        // The view is returned with whatever the listener has set so far; the listener's later
        // calls write into this same view's widgets.
        return view;
    }
}
