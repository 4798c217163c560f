/*
 * Background service that polls the database for reminders and file notices to report and sums
 * them up in one notification. onCreate creates the channel that showNotification posts to and
 * starts a Timer. The Timer calls checkNotifications 5 seconds later and then every 2 minutes, and
 * onDestroy cancels it. Each poll reads the reminder entries first, and the file-notice read is
 * started only from inside that callback, so both results land in the same lists before the
 * summary is built. Each reported entry gets its "goster" value set to "0".
 */
package com.zenvoro.evraklarimyanimda.Servisler;

import app.appointment.DateHelper;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EtkinlikBildirimServisi extends Service {


    //Yeni Açma Firebase Database
    private FirebaseDatabase database = FirebaseDatabase.b();

    //Kullanıcı Tanıma Objesi
    private FirebaseUser user = FirebaseAuth.getInstance().f();

    //Firebasedeki Veri Referansları
    private DatabaseReference reminderRef = database.f("hatirlatmalar").h(user.s());
    /**
     * Both references are built once, when the service object is created, so the reminder
     * reference keeps the user.s() value of that moment for the service's lifetime. File notices
     * sit under one shared key and are filtered per user in code.
     */
    private DatabaseReference fileNoticeRef = database.f("dosyaBildirimi");


    //Tarih Helpers
    private DateHelper sessionHelper = new DateHelper(this);
    /**
     * Replaced on every poll by getDateInfo(). Only element 0 is used, as the date string compared
     * with each reminder's "tarih".
     */
    private ArrayList userInfo = new ArrayList<>();



    //Notification Oluşturucu
    private void showNotification(Context context, String title, String message, int callID) {

        // Any exception while building or posting is caught and ignored, so a failure leaves no
        // notification and the caller goes on.
        try {

            //Notification ID göre tıkandıkta gidilecek yer
            Intent intent = new Intent(context, ProfilActivity.class);
            intent.putExtra("notifId", 1);
            // Tapping opens ProfilActivity in a new task, with any existing task cleared, and
            // carries notifId 1.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            //Referantı güncele aynı kimlik ile diğerin üstüne yeni çağrı gelsin
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            //Metod üzerine büyük simge çözme (Png, jpg ....)
            Bitmap picture;

            // callID picks the large icon. 2 uses the event-read drawable, and any other value
            // uses the launcher foreground; the one caller here passes 1.
            if (callID == 1) {
                picture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_foreground);
            } else if (callID == 2) {
                picture = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifications_eventread);
            } else {
                picture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_foreground);
            }

            //Varsayılan bildirim sesi
            Uri defaultSettingSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Oluşturulacak kanal üzerinde bildirim kimliği (CHANNEL_ID)
            String CHANNEL_ID = "evraklarimyanimdabildirim";

            // Notification ayarları
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            // CHANNEL_ID must equal the id registered in onCreate; on Android 8.0 and later, a
            // notification posted to a channel that was never created is not shown. notify always
            // uses id 1, and the PendingIntent uses request code 1 with FLAG_UPDATE_CURRENT. So
            // each new summary replaces the previous notification and its intent instead of adding
            // another. BigTextStyle lets the expanded view show the whole multi-line message.
            builder.t(R.mipmap.ic_launcher_foreground)
                    .j(title)
                    .i("Bildiriminiz var...")
                    .e(true)
                    .setStyle(new NotificationCompat.BigTextStyle().h(message))
                    .setLargeIcon(picture)
                    .setSound(defaultSettingSound)
                    .z(System.currentTimeMillis())
                    .h(pendingIntent);

            // Bildirim Servisi
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            //Bildirim servisini çalıştır ve notification ayarlarını uygula (builder)
            notificationManager.notify(1, builder.b());


        } catch (Exception e) {

        }

    }

    /**
     * Polling timer started in onCreate and cancelled in onDestroy. Its task runs on the Timer's
     * own background thread.
     */
    Timer timer;
    /**
     * Application context captured in onCreate and passed to showNotification from inside the
     * database callbacks.
     */
    Context appContext;

    @Override
    public IBinder onBind(Intent arg0) {
        // The service is only started, never bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {


        // Bildirimler Başlatılacak (notification)
        String id = "evraklarimyanimdabildirim";
        CharSequence name = "Öğretmen K12";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // IMPORTANCE_DEFAULT plays a sound without a heads-up pop-up. Creating it again with the
        // same id on a later onCreate does not add a second channel.
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        mChannel.setImportance(importance);
        mChannel.canShowBadge();
        mChannel.setShowBadge(true);
        mChannel.setLightColor(Color.CYAN);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);

        appContext = this.getApplicationContext();


        timer = new Timer();
        // The first poll runs after 5000 ms, then every 120000 ms. Timer.schedule with a period
        // uses fixed-delay timing, so a late run pushes the later ones back.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkNotifications();
            }

        }, 5000, 120000);// 5 sn gecikme, 120000 ms (2 dk) aralık

    }

    @Override
    public void onDestroy() {
        // Without this cancel, the Timer thread would keep calling checkNotifications after the
        // service is destroyed.
        timer.cancel();
    }



    /**
     * The three lists are parallel: index k of titles, noticeIds and noticeTypes describes one
     * entry, with type 2 for a reminder and 3 for a file notice. They are new for each poll and
     * final, so both nested callbacks can append to them. The try covers only work done during
     * this call; the callback bodies run later, outside it.
     */
    private void checkNotifications() {
        try {

            //Notification Başlıkları
            final ArrayList titles = new ArrayList();
            //Notification kimlik numaraları
            final ArrayList noticeIds = new ArrayList();
            final ArrayList noticeTypes = new ArrayList();


            //Şimdiki Tarih
            userInfo = sessionHelper.getDateInfo();
            // A reminder's "tarih" must equal this string exactly, so a reminder dated another
            // day, or stored in another format, is not reported.
            String nowDateStr = (String) userInfo.get(0);

            //Event Notification
            reminderRef.b(new ValueEventListener() {

                //Kayıt Değişiklikleri Algıla - Hatırlatmalar
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Entries are read by the keys "1" up to the count from e(). With a count of
                    // 3, keys "1", "2" and "3" are read, so an entry is seen only when it sits
                    // under a consecutive numeric key starting at 1.
                    if (dataSnapshot.c()) {

                        //Kaç adet Kayıt İşlem
                        int childrenCount = (int) dataSnapshot.e();

                        //Tüm hatırlatma listesini dolaş
                        for (int i=1; i<=childrenCount; i++ )  {

                            //Hatırlatma göster veritabanı bilgi al
                            String reminderState = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();

                            //Hatırlatma başlıklarını al
                            String reminderTitle = (String) dataSnapshot.b(String.valueOf(i)).b("veri").h();

                            //Hatırlatmanın tarihini al
                            String reminderDate = (String) dataSnapshot.b(String.valueOf(i)).b("tarih").h();

                            // A reminder is reported only when its "goster" is exactly "1" and its
                            // non-null "tarih" equals today's string. Its key and type 2 are
                            // stored beside the title.
                            if ("1".equals(reminderState)) {

                                    if (reminderDate != null) {
                                        if (nowDateStr.equals(reminderDate)) {
                                            //Diziye Bildirim Bilgilerini Al
                                            titles.add(reminderTitle);
                                            noticeIds.add(String.valueOf(i));
                                            noticeTypes.add(2);
                                        }
                                    }
                            }
                        }
                    }

                    //Dosya Bildirim Notification
                    fileNoticeRef.b(new ValueEventListener() {

                        //Kayıt Değişiklikleri Algıla - Dosyalar
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Same key walk as for reminders: "1" up to the count from e().
                            if (dataSnapshot.c()) {

                                //Kaç adet Kayıt İşlem
                                int childrenCount = (int) dataSnapshot.e();

                                //Tüm dosya bildirimi listesini dolaş
                                for (int i=1; i<=childrenCount; i++) {

                                    //Dosya bildirim alıcısı
                                    String noticeReadState = (String) dataSnapshot.b(String.valueOf(i)).b("alici").h();

                                    //Dosya bildirim başlığı
                                    String fileNoticeTitle = (String) dataSnapshot.b(String.valueOf(i)).b("baslik").h();

                                    //Dosya bildirim durumu
                                    String fileNoticeStatus = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();


                                    // A missing "alici" or "goster" value leaves the entry out.
                                    if (user.s().equals(noticeReadState)) {
                                            // Type 3 marks a file notice; the summary loop treats
                                            // any type other than 2 this way.
                                            if ("1".equals(fileNoticeStatus)) {
                                                //Diziye Bildirim Bilgilerini Al
                                                titles.add(fileNoticeTitle);
                                                noticeIds.add(String.valueOf(i));
                                                noticeTypes.add(3);
                                            }
                                    }
                                }
                            }

                            //SONUÇ
                            if (titles.size() > 0) {

                                //Görüntülenecek Bildirim Başlıkları
                                int hatirlatmaSayi = 0;
                                int dosyaBildirimiSayi = 0;
                                // All reminders were appended before any file notice, so each
                                // section header is written once, when its counter reaches 1, and
                                // the reminder header always comes first. Example with reminders A
                                // and B and file notice C: "Hatırlatmalarınız\n", bullets for A
                                // and B, then "Gönderileriniz Onaylandı\n" and a bullet for C.
                                String notificationText = "";

                                for (int k=0; k<=titles.size()-1; k++) {

                                    // The cast unboxes the Integer stored by noticeTypes.add(2) or
                                    // add(3).
                                    if ((int) noticeTypes.get(k) == 2) {
                                        hatirlatmaSayi++;

                                        if (hatirlatmaSayi == 1)
                                            notificationText += "Hatırlatmalarınız\n";


                                        //Bildirim Göster Durum  Güncelle
                                        Map<String, Object> updateNotice = new HashMap<>();
                                        updateNotice.put("goster", "0");
                                        // Writing "0" makes the "1" check fail on later polls, so
                                        // each reminder is reported once. The write goes to the
                                        // stored key under reminderRef.
                                        reminderRef.h(String.valueOf(noticeIds.get(k))).n(updateNotice);
                                    }
                                    else {
                                        dosyaBildirimiSayi++;

                                        if (dosyaBildirimiSayi == 1)
                                            notificationText += "Gönderileriniz Onaylandı\n";


                                        //Bildirim Göster Durum  Güncelle
                                        Map<String, Object> updateNotice = new HashMap<>();
                                        updateNotice.put("goster", "0");
                                        // File notices are marked the same way, under
                                        // fileNoticeRef by their stored key.
                                        fileNoticeRef.h(String.valueOf(noticeIds.get(k))).n(updateNotice);
                                    }

                                    //Başlığı madde olarak ekle
                                    notificationText +=  "     • " + titles.get(k).toString() + "\n";
                                }


                                // A single notification carries the whole summary, and callID 1
                                // selects the launcher foreground as its large icon.
                                showNotification(appContext, "Dosya Paylaşım Servisi", notificationText, 1);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } catch (Exception ex) {

        }
    }



}
