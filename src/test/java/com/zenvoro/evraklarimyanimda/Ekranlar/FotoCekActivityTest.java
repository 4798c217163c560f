/*
 * Robolectric tests for FotoCekActivity, which captures a photo or accepts a picked file, shows
 * its size, and uploads it under the owner's storage folder while reducing the kota record.
 * JpegCamera replaces Camera.takePicture. open() starts the activity with the record id and page
 * type and raises the preview surface by hand. pick() answers the gallery chooser with a
 * FileProvider URI. picture() makes files of exact byte sizes, so the size text, the stored length
 * and the quota arithmetic can be checked to the byte.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import static com.zenvoro.evraklarimyanimda.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.TestKit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;

/** Taking or picking a photo and uploading it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FotoCekActivityTest.JpegCamera.class)
public class FotoCekActivityTest {

    /** The device camera: the shot it delivers is a 400x300 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Calls shutter, then raw with an empty array, then jpeg with the encoded bytes; shutter
         * and raw are skipped when null, while jpeg must be non-null.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(new byte[0], null);
            // The class runs with GraphicsMode NATIVE, so createBitmap and compress produce a real
            // 400x300 JPEG at quality 90.
            Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            shot.eraseColor(0xFF3366CC);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private String uid;

    @Before
    public void setUp() throws Exception {
        app = TestKit.setUp(tmp);
        // Makes sure the public DCIM folder exists before the activity may write into it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        uid = signUp("foto@okul.com", PASSWORD);
        // Student 2 in sinifim and book 1 in kitaplik are the records the uploads attach to:
        // open("2", "1") targets the student and open("1", "2") the book.
        put("sinifim/" + uid + "/2", map("adi", "Can", "soyadi", "Ak", "ogrenciNo", "101", "goster", "1", "sinifi", "1,5,A"));
        put("kitaplik/" + uid + "/1", map("kitapadi", "NUTUK", "yazari", "ATATURK", "goster", "1"));
    }

    // gallery pick, then cancel
    @Test
    public void pickedImageIsPreviewedWithItsSize() throws Exception {
        FotoCekActivity activity = open("2", "1");
        pick(activity, picture(2048));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sizeLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iptalet).getVisibility());
        // 2048 bytes divided by 1024 gives the "2 Kb" shown.
        assertEquals("2 Kb", textOf(activity, R.id.sizeText));
        activity.findViewById(R.id.iptalet).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.sizeLayout).getVisibility());
        assertEquals("Görüntü Alma İşlemi İptal Edildi", ShadowToast.getTextOfLatestToast());
    }

    // camera shot uploaded for a student
    @Test
    public void cameraShotIsUploadedForTheStudent() {
        FotoCekActivity activity = open("2", "1");
        // The click reaches JpegCamera.takePicture; idle() runs pending main-looper work before
        // the toast is checked.
        activity.findViewById(R.id.buttonPhoto).performClick();
        idle();
        assertEquals("Görüntü Alma Başarılı", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sizeLayout).getVisibility());
        activity.findViewById(R.id.buttonUpload).performClick();
        idle();
        // The new file's name is stored as resimKodu, and the file sits at
        // <storage>/<uid>/sinifim/2/<resimKodu>.
        String key = (String) get("sinifim/" + uid + "/2/resimKodu");
        assertNotNull(key);
        File stored = new File(storage(), uid + "/sinifim/2/" + key);
        assertTrue(stored.isFile());
        // No kota record was seeded, so the remaining quota is 52428800 minus the stored file's
        // length.
        assertEquals(String.valueOf(52428800L - stored.length()), get("kota/" + uid + "/kota"));
        assertEquals("Fotoğraf başarılı bir şekilde kaydedildi.", ShadowToast.getTextOfLatestToast());
    }

    // picked image uploaded as a book cover, quota reduced
    @Test
    public void pickedImageBecomesTheBookCover() throws Exception {
        // The seeded quota has 1000000 bytes left; a 4096-byte upload leaves 995904.
        put("kota/" + uid, map("max", "52428800", "kota", "1000000"));
        FotoCekActivity activity = open("1", "2");
        File picture = picture(4096);
        pick(activity, picture);
        activity.findViewById(R.id.buttonUpload).performClick();
        idle();
        String key = (String) get("kitaplik/" + uid + "/1/resimKodu");
        assertNotNull(key);
        File stored = new File(storage(), uid + "/kitaplik/1/" + key);
        assertTrue(stored.isFile());
        assertEquals(4096, stored.length());
        assertEquals(String.valueOf(1000000 - 4096), get("kota/" + uid + "/kota"));
    }

    // refused over the quota and over 10 MB
    @Test
    public void uploadIsRefusedOverQuotaOrSize() throws Exception {
        // Only 1000 bytes are left, fewer than the file's 4096, so the upload is refused with a
        // message dialog.
        put("kota/" + uid, map("max", "52428800", "kota", "1000"));
        FotoCekActivity activity = open("2", "1");
        pick(activity, picture(4096));
        activity.findViewById(R.id.buttonUpload).performClick();
        idle();
        TextView message = latestDialog().findViewById(R.id.mesajsayac);
        assertTrue(message.getText().toString().startsWith("Yeterli depolama alanınız kalmadığı için"));

        // The quota is raised to 104857600 so the next refusal comes from the size check: 11 *
        // 1024 * 1024 = 11534336 bytes is over the 10 MB limit.
        put("kota/" + uid, map("max", "104857600", "kota", "104857600"));
        pick(activity, picture(11 * 1024 * 1024));
        activity.findViewById(R.id.buttonUpload).performClick();
        idle();
        assertEquals("Tek seferde maksimum 10 MB lık dosya ekleme işlemi yapabilirsiniz", ShadowToast.getTextOfLatestToast());
        // Neither refusal writes resimKodu or creates the student's storage folder.
        assertEquals(null, get("sinifim/" + uid + "/2/resimKodu"));
        assertFalse(new File(storage(), uid + "/sinifim/2").exists());
    }

    // ---- helpers ----

    /** Started as the roster's and the library's photo buttons do; the preview surface comes up. */
    private FotoCekActivity open(String id, String pageType) {
        Intent intent = new Intent(app, FotoCekActivity.class);
        intent.putExtra("OgrenciSid", id);
        intent.putExtra("sayfaTur", pageType);
        FotoCekActivity activity = start(FotoCekActivity.class, intent);
        SurfaceView surface = activity.findViewById(R.id.surfaceView);
        // The fake holder does not fire its callbacks, so surfaceCreated is called on each
        // registered one by hand to run the activity's preview setup.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return activity;
    }

    private File picture(int size) throws Exception {
        // The size is in the name because TemporaryFolder.newFile fails on an existing name, and
        // one test calls picture twice.
        File file = tmp.newFile("resim" + size + ".jpg");
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength gives a file of exactly size bytes, all zeros; the tests check only sizes,
            // not image content.
            raf.setLength(size);
        }
        return file;
    }

    /** The gallery returns the picked file. */
    private void pick(FotoCekActivity activity, File file) {
        activity.findViewById(R.id.buttonPick).performClick();
        // The chooser intent is captured so the result can be delivered against the same request.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The authority is the package name plus ".provider", giving a content URI for the
        // temporary file.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
        // Delivered as RESULT_OK with the URI as data, the shape of a gallery's answer.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }
}
