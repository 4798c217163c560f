/*
 * Screen for capturing a document image with the device camera or picking one through a chooser,
 * showing its size, and uploading it under a key built from the current user, a folder chosen by
 * the "sayfaTur" extra, the student id and a random photoKey. Capture (takePhoto) and picking
 * (onActivityResult) both fill the shared fields fileSize, imageUri or photoKey, and set
 * captureState to 1, which the upload button requires. The upload button also requires
 * usedStorage, which only quotaListener sets, to be non-null. After a successful upload the new
 * photoKey is passed to the database under "resimKodu", reduceQuota lowers the stored "kota", and
 * the preview is reset.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenvoro.evraklarimyanimda.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FotoCekActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    //Firebase Database Kütüphaneleri
    private FirebaseDatabase database = FirebaseDatabase.b();


    //Firebase Storage Kütüphaneleri
    private FirebaseStorage storage = FirebaseStorage.f();
    /**
     * Root storage reference; each upload builds its target from it by chaining b() with auth.j(),
     * a fixed folder name, studentId and photoKey.
     */
    private StorageReference storageRef = storage.m();

    /**
     * cancelLayout is shown only while an image is held (captureState 1); sizeLayout only while a
     * size is shown in sizeText.
     */
    private RelativeLayout cancelLayout, sizeLayout;

    /**
     * Set only when the image came from the chooser; null means the upload uses the JPEG that
     * takePhoto wrote to DCIM instead.
     */
    private Uri imageUri;

    //Firebase ve Login Kütüphaneleri ve Veri Rabanı ve Depolama Referanları
    private FirebaseAuth auth;
    /**
     * Evaluated during construction, before onCreate, and the two references below call
     * currentUser.s() right away, so the activity can only be created when
     * FirebaseAuth.getInstance().f() returns a non-null user.
     */
    private FirebaseUser currentUser = FirebaseAuth.getInstance().f();
    /**
     * Reference under "kitaplik" for the current user; used only by uploads whose pageType is not
     * "1".
     */
    private DatabaseReference bookshelfRef = database.f("kitaplik").h(currentUser.s());
    /**
     * Quota record holding "kota" and "max" as decimal strings of bytes; read by quotaListener and
     * reduceQuota and created by initStorageQuota.
     */
    private DatabaseReference quotaRef = database.f("kota").h(currentUser.s());

    private TextView storageLabel,storageInfoText;
    private ProgressBar storageProgress;

    private TextView sizeText;
    private String studentId = "";
    private String pageType = "";
    /**
     * Both are byte counts kept as strings: fileSize is the size of the held image ("" when none),
     * and usedStorage is copied from "kota", so it holds the quota still left, not the amount
     * used; it stays null until quotaListener first receives data.
     */
    private String fileSize, usedStorage;
    /**
     * Set to a fresh UUID by jpegCallback to name the local JPEG, then replaced by another UUID
     * right before every upload; the second one is the key written to the database.
     */
    private String photoKey;
    private ImageView previewImage;
    private ProgressDialog progressDialog;
    private FrameLayout pickButton, uploadButton;
    /**
     * 0 means no image is ready to upload, 1 means a captured or picked image is held; the upload
     * button checks only this flag.
     */
    private int captureState = 0;

    //Kamera Özellikleri ve Yükleme işlemleri için gerekli olan özellikler
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Opened in surfaceCreated and released in surfaceDestroyed; takePhoto and the cancel button
     * call it directly, so they depend on the surface existing.
     */
    private Camera camera;
    private RelativeLayout captureButton;



    /**
     * Runs after a successful upload: the listener takes the current "kota" string, subtracts
     * uploadSnapshot.d() and passes the result back as a string in a map with the single key
     * "kota". For example "52428800" minus 2097152 gives "50331648". Nothing happens when
     * dataSnapshot.c() is false, and onCancelled is empty.
     */
    private void reduceQuota(final UploadTask.TaskSnapshot uploadSnapshot){
        quotaRef.b(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.c()) {
                    // The value is cast to String, so the record must store "kota" as text; a
                    // numeric value would make this cast throw.
                    String mevcutDepolama = (String) dataSnapshot.b("kota").h();
                    //Mevcut Depolama alanından bu dosya için ayrılan alanı çıkartıyoruz
                    Long yeniAlan = Long.valueOf(mevcutDepolama) - uploadSnapshot.d();
                    //ve yeni mevcut değerini veri rabanında güncelliyoruz
                    Map<String,Object> updateQuota = new HashMap<>();
                    updateQuota.put("kota",String.valueOf(yeniAlan));
                    quotaRef.n(updateQuota);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    /**
     * Called once from onCreate. When dataSnapshot.c() is true it hands quotaListener to
     * quotaRef.c; otherwise it builds a default record, shows a toast and calls itself again, so
     * the same check repeats.
     */
    public void initStorageQuota(){
        quotaRef.b(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.c()){
                    quotaRef.c(quotaListener);
                }else{
                    //Eğer veri bulunamadı ise default değer olarak 50Mb yi atıyoruz.
                    //Yeni kullanıcının veri bankasına yazdığı için yeni bir kayıt yapılıyor
                    //50 mb veriyoruz ve kota okumayı tekrar başlatıyoruz
                    Map<String,Object> initQuota = new HashMap<>();
                    // "max" and "kota" get the same string, so a new user starts with the whole
                    // allowance free and quotaListener then reports 0 percent used.
                    initQuota.put("max","52428800");
                    initQuota.put("kota","52428800");
                    quotaRef.l(initQuota);
                    Toast.makeText(FotoCekActivity.this,"Dosya yükleme için 50MB lık alanınız aktifleştirilmiştir.",Toast.LENGTH_SHORT).show();
                    // Calling itself repeats the whole check; when dataSnapshot.c() is then true
                    // the first branch runs and quotaListener is handed to quotaRef.c.
                    initStorageQuota();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    /**
     * Turns a byte count given as a decimal string into a display text with at most two fraction
     * digits, using the default locale's separators. Values under 1024 KB are shown in Kb, others
     * in Mb: 512000 bytes gives 500 Kb, and 2097152 bytes gives 2048 KB, which is not below 1024,
     * so the result is "2 Mb". A non-numeric string makes Double.valueOf throw.
     */
    public String formatSize(String filesize) {
        String fSize;
        //Resim seçildiğinde dosya boyutuna göre yaptığımız işlemleri yapıyoruz
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        Double size = Double.valueOf(filesize);
        // Both units are computed up front; only one is used, depending on the KB test below.
        double fileSizeInMB = (size / 1024) / 1024;
        double fileSizeInKB = size / 1024;
        if (fileSizeInKB < 1024) {
            fSize = formatter.format(fileSizeInKB) + " Kb";
        } else {
            fSize = formatter.format(fileSizeInMB) + " Mb";
        }
        return fSize;
    }

    /**
     * Starts a capture through camera.takePicture with three callbacks. The button stays disabled
     * until jpegCallback re-enables it on success or failure, which keeps a second capture from
     * starting while one is in progress.
     */
    public void takePhoto() {
        //Çekim sürerken butonu devre dışı bırakıyoruz
        captureButton.setEnabled(false);
        //Deklanşör sesini açıyoruz
        camera.enableShutterSound(true);
        camera.getParameters().setColorEffect(Camera.Parameters.EFFECT_NONE);

        //Otomatik odaklama
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean buttonPressed, Camera camera) {
            }
        });


        // Empty callback; it is still passed to takePicture.
        Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
            public void onShutter() {

            }
        };
        // Writes whatever raw bytes arrive to a DCIM file named after studentId. Android may pass
        // null here when no raw buffer is available; any exception, including that one, is
        // swallowed and does not affect the JPEG path.
        Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
                try {

                    File sdIconStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +"/"+studentId+ ".raw");
                    FileOutputStream fos = new FileOutputStream(sdIconStorageDir);
                    // Writing the bytes in the file
                    fos.write(data, 0, data.length);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }
        };

        // Main capture path: writes the JPEG under a new photoKey in DCIM, then reloads it to
        // rotate, shrink, recompress and measure it before marking the capture as held.
        Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
                try {
                    photoKey = UUID.randomUUID().toString();
                    // The file name depends on photoKey, which the upload button later reads to
                    // find this same file, so photoKey must not change between capture and upload
                    // except where the upload itself does it.
                    File sdIconStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +"/"+photoKey+ ".jpeg");

                    FileOutputStream fos = new FileOutputStream(sdIconStorageDir);
                    // Writing the bytes in the file
                    fos.write(data, 0, data.length);
                    fos.flush();
                    fos.close();
                    String filepath = sdIconStorageDir.getAbsolutePath();
                    // Decoding the saved file instead of the byte array keeps one path for the
                    // later steps; a failed decode leaves original null and the getWidth call
                    // below throws into the catch block.
                    Bitmap original = BitmapFactory.decodeFile(filepath);
                    int width = original.getWidth();
                    int height = original.getHeight();

                    // Only images wider than 282 pixels are rotated, scaled, re-saved and
                    // measured; narrower ones skip straight to setting captureState, so fileSize
                    // and the size label are not updated for them.
                    if (width > 282) {
                        Matrix rotMat = new Matrix();
                        // The preview is turned 90 degrees with setDisplayOrientation, but that
                        // does not turn the saved picture, so the bitmap is rotated here to match
                        // what the user saw.
                        rotMat.postRotate(90);
                        // With filter set to true the rotation is smoothed; the full original area
                        // is used, so the result has width and height swapped.
                        Bitmap rotatedBMP = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(),
                                rotMat, true);
                        //then we scale our rotated Bitmap
                        Bitmap scaled = Bitmap.createScaledBitmap(rotatedBMP, 282, 384, false);

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Quality 70 is the version kept on disk and later uploaded, so it sets
                        // the real upload size.
                        scaled.compress(Bitmap.CompressFormat.JPEG, 70, bytes);


                        // Same path as before, so the scaled JPEG overwrites the full-size file
                        // rather than creating a second one.
                        sdIconStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +"/"+photoKey+ ".jpeg");

                        sdIconStorageDir.createNewFile();
                        FileOutputStream fo = new FileOutputStream(sdIconStorageDir);

                        fo.write(bytes.toByteArray());
                        fo.close();
                        previewImage.setImageBitmap(scaled);

                        // The file just written is decoded again and recompressed at quality 100
                        // only to get a byte count; those bytes are not saved, and the upload
                        // branch later repeats the same recompression when it builds its byte
                        // array.
                        Bitmap resizedBmp = BitmapFactory.decodeFile(sdIconStorageDir.getAbsolutePath());
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        resizedBmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                        byte[] fileByte = bos.toByteArray();
                        // fileSize is the length of that quality-100 buffer, the same way the
                        // upload branch builds its bytes, so the quota and 10 MB checks compare
                        // against what is sent.
                        fileSize = String.valueOf(fileByte.length);
                        sizeText.setText(formatSize(fileSize));
                        sizeLayout.setVisibility(View.VISIBLE);

                    }
                    // Setting 1 allows the upload button to proceed; the preview shows the scaled
                    // bitmap set above.
                    captureState = 1;
                    //ekrandaki resim işlemleri tamamlandı
                    Toast.makeText(FotoCekActivity.this, "Görüntü Alma Başarılı", Toast.LENGTH_SHORT).show();
                    cancelLayout.setVisibility(View.VISIBLE);
                    captureButton.setEnabled(true);
                    // Android stops the preview after takePicture, so it is restarted here and in
                    // the catch block to keep the viewfinder live for the next shot.
                    FotoCekActivity.this.camera.startPreview();


                } catch (Exception e) {
                    // Any failure in writing, decoding or scaling lands here; captureState and the
                    // other fields keep their previous values.
                    Toast.makeText(FotoCekActivity.this, "Görüntü alınamadı. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                    captureButton.setEnabled(true);
                    FotoCekActivity.this.camera.startPreview();
                }
            }
        };
        //Fotoğraf çekme işlemini initaite etmek için aşağıdaki kod bloğunu kullanıyoruz
        camera.takePicture(shutterCallback, rawCallback, jpegCallback);


    }

    //Override the onActivityResult method in the activity as shown below.
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK && data != null && data.getData() != null) {

            // Disabled while the result is processed and re-enabled at the end whatever the
            // outcome, so a capture cannot run in the middle.
            captureButton.setEnabled(false);
            imageUri = data.getData();
            String fileSize = "";
            Uri returnUri = data.getData();

            //Aşağıdaki kod bloğu dosya seçicidan bir dosya seçtiğimiz de seçtiğimiz dosyanın boyutunu öğremek için kullandığımız dosya
            String theFile = returnUri.toString();
            File myFile = new File(theFile);
            String filePath = null;
            if (theFile.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    //Burada seçilen dosyayı query ve getcolumn ile sorgulayıp dosya boyutunu alıyoruz.
                    cursor = getContentResolver().query(returnUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // A provider without the MediaStore SIZE column makes getColumnIndex
                        // return -1 and getString throw; the empty catch then leaves fileSize as
                        // "", which leads to the error branch below.
                        filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        fileSize = filePath;

                    }
                } catch (Exception e) {

                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (theFile.startsWith("file://")) {
                try {
                    //verilen dosyanın boyutunu byte cinsinden döndünen fonksiyonu kullanarak boyutunu öğreniyoruz
                    filePath = String.valueOf(new File(returnUri.getPath()).length());
                    fileSize = filePath;
                } catch (NumberFormatException e) {

                }
            }
            // The local fileSize shadows the field; it is copied into this.fileSize only when a
            // size was found.
            if (!"".equals(fileSize)) {
                this.fileSize = fileSize;
                sizeText.setText(formatSize(fileSize));
                sizeLayout.setVisibility(View.VISIBLE);
                captureState = 1;
                previewImage.setImageURI(imageUri);
                cancelLayout.setVisibility(View.VISIBLE);
            } else {
                // Clears every trace of a held image, the same reset the cancel button does, so a
                // failed pick also discards an earlier captured or picked image.
                captureState = 0;
                this.fileSize = "";
                previewImage.setImageResource(R.drawable.datalar);
                imageUri = null;
                sizeText.setText("");
                sizeLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                Toast.makeText(this, "Görüntü seçiminde hata oluştu. Lütfen Tekrar deneyiniz", Toast.LENGTH_SHORT).show();
            }
            captureButton.setEnabled(true);
        }
    }




    /**
     * Keeps the storage bar and text in line with the quota record while it is registered. "kota"
     * is the bytes still free and "max" the total; usage is (max - kota) * 100 / max. With max
     * 52428800 and kota 41943040 the bar gets 20 and the text reads "%20 kullanıldı - 40 MB boş".
     */
    final ValueEventListener quotaListener  = new ValueEventListener()
    {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot)
        {
            try {
                if (dataSnapshot.c()) {
                    String kota = (String) dataSnapshot.b("kota").h();
                    String limit = (String) dataSnapshot.b("max").h();

                    // This is the only place usedStorage is set, and it is set before any parsing,
                    // so the upload checks can use it even if formatting below fails.
                    usedStorage = kota;

                    // Kalan depolama alanını göstermek için dönüşüm işlemleri yapıyoruz, DecimalFormat kütüphanesini
                    // kullanarak bu durumu budluyoruz
                    double result = Double.valueOf(kota) / 1024 / 1024;
                    // "##.##" drops trailing zeros and keeps at most two decimals, so 40.0 is
                    // printed as "40".
                    DecimalFormat df = new DecimalFormat("##.##");
                    String sonuc = df.format(result);

                    //progress durumuna max değer koyduktan sonra progress durumunu belirtiyoruz
                    storageProgress.setMax(100);
                    //Ve kalan depolama alanını hesaplatıp dolu durumu belirtiyoruz
                    double calculationResult =  ((Long.valueOf(limit) - Long.valueOf(usedStorage))*100.0) /Long.valueOf(limit);
                    // The cast truncates toward zero, and the text below truncates the same way,
                    // so 19.9 percent shows as 19 in both.
                    storageProgress.setProgress((int) calculationResult);
                    storageLabel.setText("Depolama");
                    // If "kota" comes back null, Double.valueOf throws NullPointerException and
                    // the catch below leaves the labels as they were; a missing "max" makes
                    // Long.valueOf throw NumberFormatException, which that catch does not handle.
                    storageInfoText.setText("%"+(long) calculationResult +" kullanıldı - "+sonuc+" MB boş");
                }
            }catch (NullPointerException np){

            }

        }
        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };


    /**
     * Reads the student id and page type from the intent, wires the cancel, pick, capture and
     * upload controls, attaches this activity to the preview surface and starts the quota check.
     * The upload handler needs captureState 1 and a non-null usedStorage; it checks remaining
     * quota, then a 10 MB limit, and then chooses a target by pageType and a source by imageUri.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto_cek);
        Toolbar toolbar = (Toolbar) findViewById(R.id.fotoCekActivityToolbar);
        setSupportActionBar(toolbar);
        auth = FirebaseAuth.getInstance();

        //Öğrenci id sini ve sayfa türünü intent ile alıyoruz
        Intent intent = getIntent();

        // Starts empty so the size checks in the upload handler always have a string to parse once
        // captureState is 1.
        fileSize = "";
        // Both extras may be absent and then stay null; pageType.equals below would then throw,
        // and studentId would become the text "null" inside the built keys.
        studentId = intent.getStringExtra("OgrenciSid");
        pageType = intent.getStringExtra("sayfaTur");
        storageLabel = findViewById(R.id.textView29);
        storageInfoText = findViewById(R.id.textView38);
        storageProgress = findViewById(R.id.progressBar6);




        // Cancel restores the empty state: captureState 0, fileSize "", placeholder image, no Uri,
        // live preview and hidden size and cancel views. It does not delete the JPEG already
        // written to DCIM.
        cancelLayout = findViewById(R.id.iptalet);
        cancelLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                captureState = 0;
                fileSize = "";
                previewImage.setImageResource(R.drawable.datalar);
                imageUri = null;
                captureButton.setEnabled(true);
                camera.startPreview();
                sizeText.setText("");
                sizeLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                Toast.makeText(FotoCekActivity.this, "Görüntü Alma İşlemi İptal Edildi", Toast.LENGTH_SHORT).show();
            }
        });
        // Hidden until an image is held; the capture and pick paths make it visible.
        cancelLayout.setVisibility(View.GONE);

        previewImage = (ImageView) findViewById(R.id.imageView);
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent1 = new Intent();
                intent1.setType("image/*");
                intent1.setAction(Intent.ACTION_GET_CONTENT);
                // Tapping the preview opens the same chooser as the pick button with the same
                // request code, so both are handled by onActivityResult.
                startActivityForResult(Intent.createChooser(intent1, "Dosyayı Seçiniz"), 123);
            }
        });

        surfaceView = findViewById(R.id.surfaceView);
        captureButton = findViewById(R.id.buttonPhoto);
        // The capture button only calls takePhoto; takePhoto itself disables the button while the
        // capture runs.
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        sizeLayout = findViewById(R.id.sizeLayout);
        sizeLayout.setVisibility(View.GONE);
        sizeText = findViewById(R.id.sizeText);
        sizeText.setText("");

        pickButton = (FrameLayout) findViewById(R.id.buttonPick);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                //Resim seçmek için dosya seçiciyi aşağıdaki kod bloğu ile açıyoruz
                startActivityForResult(Intent.createChooser(intent, "Resim Seçiniz"), 123);
            }
        });

        //Editlediğimiz ve fotoğraf çektiğimiz resmi yüklemek ve işlemin yön sayfasını buradan belirtiyoruz
        uploadButton = (FrameLayout) findViewById(R.id.buttonUpload);
        // Checks run in order: an image must be held, the quota must have been received, the file
        // must fit in the remaining "kota", and it must be at most 10 MB. Only then does pageType
        // pick "sinifim" (value "1") or "kitaplik", and imageUri pick between uploading the chosen
        // Uri or the captured JPEG's bytes.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (captureState == 1) {
                    // usedStorage is null until quotaListener has delivered data once, so tapping
                    // upload right after opening the screen can land here.
                    if (usedStorage == null) {
                        Toast.makeText(FotoCekActivity.this, "Depolama bilgisi henüz alınamadı. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //Eğer seçilen dosyanın boyutu kota olanaklarından fazlaysa hata veriyoruz
                    if (Long.valueOf(fileSize) > Long.valueOf(usedStorage)) {
                        // Reached when fileSize is larger than the remaining quota, such as a 4 MB
                        // file with 3 MB left; the dialog explains this and nothing is uploaded.
                        Dialog myDialog = new Dialog(FotoCekActivity.this);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View customView = inflater.inflate(R.layout.mesajlistesigelenmesaj, null);
                        LinearLayout mesajLayout = (LinearLayout) customView;
                        TextView mesaj = (TextView) mesajLayout.findViewById(R.id.mesajsayac);
                        RelativeLayout cancel = (RelativeLayout) mesajLayout.findViewById(R.id.cartiptal);
                        cancel.setVisibility(View.VISIBLE);
                        mesaj.setText("Yeterli depolama alanınız kalmadığı için yükleme yapılamıyor! Dosya ekleme modülünden extra depolama alanı alabilirsiniz");

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    myDialog.dismiss();
                                } catch (Exception ignored) {
                                }
                            }
                        });
                        myDialog.setContentView(customView);
                        myDialog.show();
                    } else {
                        // 10 * 1024 * 1024 is 10485760 bytes, so a 12 MB file is refused here even
                        // with 40 MB of quota left.
                        if (Long.valueOf(fileSize) > (10 * 1024 * 1024)) {
                            Toast.makeText(getApplicationContext(), "Tek seferde maksimum 10 MB lık dosya ekleme işlemi yapabilirsiniz", Toast.LENGTH_SHORT).show();
                        } else {
                            //kontrol mekanizmalarından geçtiyse buraya giriyoruz
                            if (pageType.equals("1")) {
                                //Firebase e fotografi eğer kamerasiz yolluyorsak buradaki kod bloğu çalışıyor
                                if (imageUri != null) {
                                    // Not cancelable, so the user cannot leave the dialog while
                                    // the upload runs; the success or failure listener dismisses
                                    // it.
                                    progressDialog = new ProgressDialog(FotoCekActivity.this);
                                    progressDialog.setMessage("Yükleniyor...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // A fresh key for each upload, so two uploads for the same
                                    // student get separate stored objects while the "resimKodu"
                                    // entry points to the newest.
                                    photoKey = UUID.randomUUID().toString();
                                    //Firebase storage e sınıfımızdabu şekilde yüklüyoruz
                                    storageRef.b(auth.j().toString()).b("sinifim").b(studentId).b(photoKey).r(imageUri)
                                            //Burada başarılı olma durumunu kontrol ediyoruz
                                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                // Runs when the upload finishes. photoKey still holds the key made
                                // just before the upload, so the database entry names the stored
                                // object; the quota is then reduced by this upload and the screen
                                // is cleared.
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot uploadSnapshot) {
                                    progressDialog.dismiss();
                                    Toast.makeText(FotoCekActivity.this,"Fotoğraf başarılı bir şekilde kaydedildi.", Toast.LENGTH_SHORT).show();
                                    //Firebase database e sınıf için eklenen fotoğrafı kaydediyoruz.
                                    Map<String, Object> updates = new HashMap<>();
                                    updates.put("resimKodu", photoKey);
                                    // Same user-scoped "sinifim" branch as the storage key,
                                    // indexed by studentId; the map holds only "resimKodu".
                                    database.e().h("sinifim").h(auth.f().s()).h(studentId).n(updates);
                                    //Eklediğimiz fotoğrafı depolama alanının diğer kalan alanından düşüyoruz
                                    reduceQuota(uploadSnapshot);
                                    //Yüklemeden sonra ekranı sıfırlıyoruz
                                    fileSize = "";
                                    // Clearing here, after success, lets the user start a new
                                    // capture or pick without cancelling.
                                    captureState = 0;
                                    cancelLayout.setVisibility(View.GONE);
                                    previewImage.setImageResource(R.drawable.datalar);
                                    sizeText.setText("");
                                    sizeLayout.setVisibility(View.GONE);
                                    imageUri = null;
                                }
                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exception) {
                                    // Only the dialog is closed; captureState was already set to 0
                                    // when the upload started, so the image has to be captured or
                                    // picked again before retrying.
                                    progressDialog.dismiss();
                                    Toast.makeText(FotoCekActivity.this, "Fotoğraf kaydedilemedi. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                }
                            })
                                            .r(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                    // The ratio of taskSnapshot.b() to taskSnapshot.d() is scaled
                                    // to 0-100 and truncated for the message, so it updates in
                                    // whole steps.
                                    double progress = (100.0 * taskSnapshot.b()) / taskSnapshot.d();
                                    progressDialog.setMessage("Yükleniyor " + (int) progress + "%");
                                }
                            });
                                    // Set as soon as the upload starts, before any listener runs,
                                    // so another tap shows the "not found" toast instead of
                                    // starting a second upload.
                                    captureState = 0;
                                } else {
                                    //Eğer bildiğimiz kamera işlemlerinden geçtiysek buradaki kod bloğu çalışıyor
                                    progressDialog = new ProgressDialog(FotoCekActivity.this);
                                    // Camera branch: the image comes from the JPEG that takePhoto
                                    // saved, not from a Uri.
                                    progressDialog.setMessage("Yükleniyor...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // The path must be built while photoKey still holds the
                                    // capture key; photoKey is replaced a few lines below, so
                                    // moving this after that line would point at a file that does
                                    // not exist.
                                    File sdIconStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +"/"+photoKey+ ".jpeg");
                                    String filepath = sdIconStorageDir.getAbsolutePath();
                                    // If the file was removed, decodeFile gives null and the
                                    // compress call throws in the click handler while the progress
                                    // dialog is already showing.
                                    Bitmap original = BitmapFactory.decodeFile(filepath);
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    original.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                    byte[] resimBytes = bos.toByteArray();

                                    // The uploaded object and the "resimKodu" entry use this new
                                    // key, not the local file's name.
                                    photoKey = UUID.randomUUID().toString();
                                    // Same key chain as the chooser branch, but the bytes are
                                    // passed to q() instead of the Uri to r().
                                    storageRef.b(auth.j().toString()).b("sinifim").b(studentId).b(photoKey).q(resimBytes).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot uploadSnapshot) {
                                            progressDialog.dismiss();
                                            Toast.makeText(FotoCekActivity.this,"Fotoğraf başarılı bir şekilde kaydedildi.", Toast.LENGTH_SHORT).show();

                                            Map<String, Object> updates = new HashMap<>();
                                            updates.put("resimKodu", photoKey);
                                           // Identical to the chooser branch's write, so the two
                                           // ways of getting an image end with the same kind of
                                           // database entry.
                                           database.e().h("sinifim").h(auth.f().s()).h(studentId).n(updates);

                                            // The quota change is computed from the upload
                                            // snapshot, not from fileSize, so it matches what the
                                            // upload task reports.
                                            reduceQuota(uploadSnapshot);

                                            fileSize = "";
                                            captureState = 0;
                                            cancelLayout.setVisibility(View.GONE);
                                            previewImage.setImageResource(R.drawable.datalar);
                                            sizeText.setText("");
                                            sizeLayout.setVisibility(View.GONE);
                                            imageUri = null;
                                        }
                                    })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception exception) {
                                                    progressDialog.dismiss();
                                                    Toast.makeText(FotoCekActivity.this, "Fotoğraf kaydedilemedi. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .r(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                                @Override
                                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                                    double progress = (100.0 * taskSnapshot.b()) / taskSnapshot.d();
                                                    progressDialog.setMessage("Yükleniyor " + (int) progress + "%");
                                                }
                                            });
                                    // Same early reset as in the chooser branch.
                                    captureState = 0;
                                }
                            } else {
                                //Kitaplık sayfası için yükleme
                                if (imageUri != null) {
                                    // Any pageType other than "1" lands in this "kitaplik" branch,
                                    // including an empty one.
                                    progressDialog = new ProgressDialog(FotoCekActivity.this);
                                    progressDialog.setMessage("Yükleniyor...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    photoKey = UUID.randomUUID().toString();

                                    // The storage key uses the fixed folder "kitaplik" instead of
                                    // "sinifim"; otherwise the chain matches the other branch.
                                    storageRef.b(auth.j().toString()).b("kitaplik").b(studentId).b(photoKey).r(imageUri)
                                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                                @Override
                                                public void onSuccess(UploadTask.TaskSnapshot uploadSnapshot) {
                                                    progressDialog.dismiss();
                                                    Toast.makeText(FotoCekActivity.this,"Fotoğraf başarılı bir şekilde kaydedildi.", Toast.LENGTH_SHORT).show();
                                                    //Kitaplığa kaydediyoruz
                                                    Map<String, Object> updates = new HashMap<>();
                                                    updates.put("resimKodu", photoKey);
                                                    // The entry goes under bookshelfRef, which already
                                                    // includes the current user from construction time,
                                                    // then studentId.
                                                    bookshelfRef.h(String.valueOf(studentId)).n(updates);
                                                    //Kalan alandan düşüyoruz
                                                    reduceQuota(uploadSnapshot);

                                                    fileSize = "";
                                                    captureState = 0;
                                                    cancelLayout.setVisibility(View.GONE);
                                                    previewImage.setImageResource(R.drawable.datalar);
                                                    sizeText.setText("");
                                                    sizeLayout.setVisibility(View.GONE);
                                                    imageUri = null;
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception exception) {
                                                    progressDialog.dismiss();
                                                    Toast.makeText(FotoCekActivity.this, "Fotoğraf kaydedilemedi. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .r(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                                @Override
                                                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                                    double progress = (100.0 * taskSnapshot.b()) / taskSnapshot.d();
                                                    progressDialog.setMessage("Yükleniyor " + (int) progress + "%");
                                                }
                                            });
                                    // Same early reset as the "sinifim" branches.
                                    captureState = 0;
                                } else {
                                    progressDialog = new ProgressDialog(FotoCekActivity.this);
                                    progressDialog.setMessage("Yükleniyor...");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // Built before photoKey is replaced below, for the same reason
                                    // as in the "sinifim" camera branch.
                                    File sdIconStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +"/"+photoKey+ ".jpeg");
                                    String filepath = sdIconStorageDir.getAbsolutePath();
                                    Bitmap original = BitmapFactory.decodeFile(filepath);
                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                    original.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                    byte[] resimBytes = bos.toByteArray();

                                    // New key for the stored object and for the entry under
                                    // bookshelfRef.
                                    photoKey = UUID.randomUUID().toString();

                                    storageRef.b(auth.j().toString()).b("kitaplik").b(studentId).b(photoKey).q(resimBytes).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onSuccess(UploadTask.TaskSnapshot uploadSnapshot) {
                                            progressDialog.dismiss();
                                            Toast.makeText(FotoCekActivity.this,"Fotoğraf başarılı bir şekilde kaydedildi.", Toast.LENGTH_SHORT).show();
                                            //Kitaplığa kaydediyoruz
                                            Map<String, Object> updates = new HashMap<>();
                                            updates.put("resimKodu", photoKey);
                                            // String.valueOf leaves a non-null studentId unchanged
                                            // and turns a null one into the text "null".
                                            bookshelfRef.h(String.valueOf(studentId)).n(updates);

                                            //Kalan alandan düşüyoruz
                                            reduceQuota(uploadSnapshot);

                                            fileSize = "";
                                            captureState = 0;
                                            cancelLayout.setVisibility(View.GONE);
                                            previewImage.setImageResource(R.drawable.datalar);
                                            sizeText.setText("");
                                            sizeLayout.setVisibility(View.GONE);
                                            imageUri = null;
                                        }
                                    }).addOnFailureListener(new OnFailureListener() {
                                        @Override
                                        public void onFailure(Exception exception) {
                                            progressDialog.dismiss();
                                            Toast.makeText(FotoCekActivity.this, "Fotoğraf kaydedilemedi. Lütfen tekrar deneyiniz", Toast.LENGTH_SHORT).show();
                                        }
                                    }).r(new OnProgressListener<UploadTask.TaskSnapshot>() {
                                        @Override
                                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                            // Same whole-number percentage as the other progress
                                            // listeners.
                                            double progress = (100.0 * taskSnapshot.b()) / taskSnapshot.d();
                                            progressDialog.setMessage("Yükleniyor " + (int) progress + "%");
                                        }
                                    });
                                    // Same early reset as the other three upload branches.
                                    captureState = 0;
                                }
                            }
                        }
                    }
                } else {
                    // Shown whenever captureState is 0, which includes right after an upload has
                    // started.
                    Toast.makeText(FotoCekActivity.this, "Yüklenilecek Fotoğraf Bulunamadı!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Kamera önizlemesi için SurfaceHolder ayarları
        surfaceHolder = surfaceView.getHolder();
        // Registers this activity, so surfaceCreated opens the camera and surfaceDestroyed
        // releases it.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface is fixed at 188 x 256 pixels whatever size the layout gives the view.
        surfaceHolder.setFixedSize(188, 256);
        // Keeps the screen on while the preview surface is shown.
        surfaceHolder.setKeepScreenOn(true);
        // Called last, after storageProgress and the labels exist, because quotaListener writes
        // into them.
        initStorageQuota();
    }

    /**
     * Hands quotaListener to quotaRef.f, as onPause and onStop do; onResume is the one place that
     * hands it back to quotaRef.c.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        quotaRef.f(quotaListener);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        quotaRef.f(quotaListener);
    }

    /**
     * Hands quotaListener to quotaRef.c on every resume; with onPause doing the reverse, the
     * listener is attached only while the screen is in the foreground. The first resume also
     * happens while initStorageQuota's check is still pending, which later hands the same listener
     * to quotaRef.c a second time.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        quotaRef.c(quotaListener);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        quotaRef.f(quotaListener);
    }

    /**
     * Size and format changes are ignored; the preview keeps the orientation set in
     * surfaceCreated.
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
    }

    /**
     * Opens the camera when the surface appears and starts the preview. Only IOException from
     * setPreviewDisplay is caught; a failure in Camera.open would pass up from this callback.
     */
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            //Kamerayı açıp önizlemeyi başlatıyoruz
            camera = Camera.open();
            // Uses the field surfaceHolder set in onCreate rather than the parameter; both refer
            // to this activity's surface.
            camera.setPreviewDisplay(this.surfaceHolder);

            // Turns the on-screen preview to portrait; the captured JPEG is not affected, which is
            // why jpegCallback rotates the bitmap itself.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException ignored) {
        }
    }

    /**
     * Stops the preview and frees the camera when the surface goes away; the camera field keeps
     * the released object until surfaceCreated opens a new one, so takePhoto and the cancel button
     * must not run in between.
     */
    public void surfaceDestroyed(SurfaceHolder arg0) {
        camera.stopPreview();
        camera.release();
    }
}
