/*
 * Turns the file rows' commands into Firebase work. applyFileAction picks a field of
 * dosyalarK/<fileId> from the action name and hands a map to write, which toasts the outcome.
 * Reports first read the current count, and favourites go through changeFavorite, which edits the
 * user's favoridosyalar list and then moves favSayisi with a FavoriteCountStep transaction.
 * confirmDownload gates download behind an uncancellable alert, and storageRef gives the storage
 * path. Results reach the user as toasts or dialogs from asynchronous callbacks, so nothing is
 * returned to the caller.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import app.appointment.DateHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Does the writes behind the file rows' actions on dosyalarK (delete, approve, report, favourite),
 * downloads a shared file from storage, lists the moderators, and formats counts and file types.
 */
public class FileModerator {

    /**
     * Message of the confirmDownload alert.
     */
    private static final String CONFIRM = "Devam edebilmek için onayınız gerekmektedir";
    /**
     * Shown for any failed database read, write or favourite transaction.
     */
    private static final String ERROR = "Bir hata oluştu, lütfen tekrar deneyiniz";

    public FileModerator() {
    }

    /** A count for display, as DateHelper.formatCount shows it (1500 gives "1,5B"). */
    public String formatCount(Object count) {
        // String.valueOf turns a null count into "null" before formatting; the DateHelper gets a
        // null context and is used only for formatCount.
        return new DateHelper(null).formatCount(String.valueOf(count));
    }

    /**
     * For a file name or a bare extension: [0] the kind's label, [1] its MIME type, [2] the id of
     * its icon drawable as text.
     */
    public static ArrayList<String> getMimeTypeInfo(Object nameOrExtension) {
        // Null becomes an empty name, which falls to the default case; trimming and lower-casing
        // let " Report.PDF " match "pdf".
        String name = nameOrExtension == null ? "" : nameOrExtension.toString().trim().toLowerCase(Locale.ROOT);
        // Only the text after the last dot counts: "notes.tar.gz" gives "gz", the default kind,
        // and a bare "docx" is used as it is.
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : name;
        String label, mime;
        int icon;
        switch (ext) {
            case "pdf":
                label = "PDF"; mime = "application/pdf"; icon = R.drawable.dosya_pdf; break;
            case "doc": case "docx": case "odt": case "rtf":
                // Only docx gets the Open XML type; doc, odt and rtf all report the older Word
                // type.
                label = "Word"; mime = ext.equals("docx") ? "application/vnd.openxmlformats-officedocument.wordprocessingml.document" : "application/msword"; icon = R.drawable.dosya_word; break;
            case "xls": case "xlsx": case "ods": case "csv":
                label = "Excel"; mime = ext.equals("xlsx") ? "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" : "application/vnd.ms-excel"; icon = R.drawable.dosya_excel; break;
            case "ppt": case "pptx": case "pps": case "ppsx": case "odp":
                // The Open XML type needs both a ppt prefix and an x suffix, so "pptx" gets it
                // while "ppsx" and "odp" get the older type.
                label = "PowerPoint"; mime = ext.startsWith("ppt") && ext.endsWith("x") ? "application/vnd.openxmlformats-officedocument.presentationml.presentation" : "application/vnd.ms-powerpoint"; icon = R.drawable.dosya_sunum; break;
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                // jpg maps to image/jpeg; every other image extension becomes the subtype, e.g.
                // "webp" gives image/webp.
                label = "Resim"; mime = "image/" + (ext.equals("jpg") ? "jpeg" : ext); icon = R.drawable.dosya_resim; break;
            case "zip": case "rar": case "7z":
                // Only zip has its own type; rar and 7z fall back to the generic binary type.
                label = "Arşiv"; mime = ext.equals("zip") ? "application/zip" : "application/octet-stream"; icon = R.drawable.dosya_arsiv; break;
            case "txt":
                label = "Metin"; mime = "text/plain"; icon = R.drawable.dosya_metin; break;
            default:
                label = "Dosya"; mime = "application/octet-stream"; icon = R.drawable.dosya_diger; break;
        }
        ArrayList<String> info = new ArrayList<String>();
        info.add(label);
        info.add(mime);
        // The drawable id is stored as decimal text, so a caller must parse it back before using
        // it as a resource.
        info.add(String.valueOf(icon));
        return info;
    }

    /**
     * Applies one row action to dosyalarK/<fileId>: btn_silme sets goster to the value ("0"
     * deleted, "-1" deletion requested), btn_onay sets onay, btn_uygunsuz "0" resets
     * uygunsuzsayisi and any other value adds it, btn_favori "1"/"0" adds/removes the file in the
     * user's favoridosyalar and moves favSayisi by one. title names the action in the toast.
     */
    public void applyFileAction(final Context context, final String title, final FileItem item, String action, final String value) {
        // Every branch targets the same record, keyed by the item's file id; the reference is
        // built before the action is checked.
        final DatabaseReference fileRef = FirebaseDatabase.getInstance().getReference("dosyalarK").child(item.getFileId());
        Map<String, Object> update = new HashMap<String, Object>();
        if (action.equals("btn_silme")) {
            update.put("goster", value);
        } else if (action.equals("btn_onay")) {
            update.put("onay", value);
        } else if (action.equals("btn_uygunsuz")) {
            // "0" clears the report counter outright; any other value is treated as a number to
            // add.
            if (value.equals("0")) {
                update.put("uygunsuzsayisi", "0");
            } else {
                // The current count is read once and the sum is written in the callback, so this
                // method returns before anything is stored.
                fileRef.child("uygunsuzsayisi").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // A missing counter counts as 0: with "3" stored and value "2", the write
                        // is "5". A value that is not a whole number makes parseLong throw inside
                        // the callback.
                        long count = snapshot.exists() ? Long.parseLong(String.valueOf(snapshot.getValue())) : 0;
                        Map<String, Object> report = new HashMap<String, Object>();
                        report.put("uygunsuzsayisi", String.valueOf(count + Long.parseLong(value)));
                        write(context, title, fileRef, report);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        Toast.makeText(context, ERROR, Toast.LENGTH_SHORT).show();
                    }
                });
                // Returning here keeps the shared write below from running with the empty map.
                return;
            }
        } else if (action.equals("btn_favori")) {
            // Any value other than "1" means removal.
            changeFavorite(context, title, item, fileRef, value.equals("1"));
            return;
        } else {
            // An unknown action writes nothing and shows no toast.
            return;
        }
        // Reached only for delete, approve and a report reset, each a single-field update.
        write(context, title, fileRef, update);
    }

    /**
     * Merges the given fields into ref without touching its other children, then toasts success
     * with the action title or the common error.
     */
    private void write(final Context context, final String title, DatabaseReference ref, Map<String, Object> update) {
        ref.updateChildren(update).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Toast.makeText(context, title + " - İşleminiz Tamamlandı", Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, ERROR, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * favoridosyalar/<uid> holds entries 1..n {goster, dosyaid}: adding writes entry n+1 unless an
     * active one exists; removing sets goster "0" on the active ones. The stored favSayisi moves by
     * one.
     */
    private void changeFavorite(final Context context, final String title, final FileItem item, final DatabaseReference fileRef, final boolean add) {
        // Keyed by the signed-in user's uid; the list is read once, not watched.
        final DatabaseReference favoritesRef = FirebaseDatabase.getInstance().getReference("favoridosyalar").child(FirebaseAuth.getInstance().getUid());
        favoritesRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Entries are assumed to sit under keys 1 to the child count. A child under any
                // other key is not checked, though it still raises the count used for the next
                // key.
                int count = (int) snapshot.getChildrenCount();
                ArrayList<String> active = new ArrayList<String>();
                for (int i = 1; i <= count; i++) {
                    Object show = snapshot.child(String.valueOf(i)).child("goster").getValue();
                    Object fileId = snapshot.child(String.valueOf(i)).child("dosyaid").getValue();
                    // Values are compared as strings, so an entry with a missing goster, or a
                    // number instead of "1", is not active.
                    if ("1".equals(show) && item.getFileId().equals(fileId)) active.add(String.valueOf(i));
                }
                // Stops when the request matches the current state: adding a file that already has
                // an active entry, or removing one with none. Nothing is written and favSayisi
                // stays as it is.
                if (add == !active.isEmpty()) {
                    Toast.makeText(context, add ? "Dosya Zaten Favorilere Eklenmiş Durumda" : "Dosya Favorilerinizde Bulunmuyor", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (add) {
                    Map<String, Object> entry = new HashMap<String, Object>();
                    entry.put("goster", "1");
                    entry.put("dosyaid", item.getFileId());
                    // With three entries, the new one goes under "4"; hidden entries are kept, so
                    // the list only grows.
                    favoritesRef.child(String.valueOf(count + 1)).setValue(entry);
                } else {
                    for (String key : active) {
                        Map<String, Object> hide = new HashMap<String, Object>();
                        hide.put("goster", "0");
                        // Every matching active entry is hidden, so duplicates are cleared
                        // together.
                        favoritesRef.child(key).updateChildren(hide);
                    }
                }
                // The count transaction starts without waiting for the entry writes above and
                // moves by +1 or -1 according to add.
                fileRef.child("favSayisi").runTransaction(new FavoriteCountStep(item, add ? 1 : -1) {
                    @Override
                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot count) {
                        // Keeps the parent's step of copying the committed count into item before
                        // the toast.
                        super.onComplete(error, committed, count);
                        // An uncommitted transaction shows the common error; the favourite entries
                        // written above are not undone.
                        Toast.makeText(context, committed ? title + " - İşleminiz Tamamlandı" : ERROR, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(context, ERROR, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation, then copies the shared file from storage into the device's download
     * folder. Mode 2 also counts the download in indirmeSayisi; mode 1 (the uploader's own copy)
     * does not.
     */
    public void confirmDownload(final FileItem item, final int mode, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(CONFIRM);
        // Uncancellable, so back or an outside tap cannot close it; only the two buttons do.
        builder.setCancelable(false);
        builder.setPositiveButton("Onayla", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is read or written until the user confirms.
                download(item, mode, context);
            }
        });
        builder.setNegativeButton("İptal Et", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, "İşlem İptal Edildi", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }

    private void download(final FileItem item, final int mode, final Context context) {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage("Dosya indiriliyor");
        // The user cannot dismiss the progress dialog; both task callbacks close it.
        progress.setCancelable(false);
        progress.setTitle("Lütfen bekleyiniz");
        progress.show();
        // Files go to a folder named "download" under the external storage root; mkdirs returns
        // false when the folder already exists, and that result is ignored.
        File folder = new File(Environment.getExternalStorageDirectory(), "download");
        folder.mkdirs();
        // The local name is the stored dosyaadi, the same last segment that storageRef uses.
        final File target = new File(folder, item.getClassName());
        storageRef(item).getFile(target).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
                progress.dismiss();
                // The count is written only for mode 2 and only after a successful download.
                if (mode == 2) {
                    Map<String, Object> update = new HashMap<String, Object>();
                    // Adds one to the count the item was loaded with, so "7" becomes "8", without
                    // re-reading the stored value.
                    update.put("indirmeSayisi", String.valueOf(Long.valueOf(item.getDownloadCount()) + 1));
                    FirebaseDatabase.getInstance().getReference("dosyalarK").child(item.getFileId()).updateChildren(update);
                }
                Toast.makeText(context, "Dosya İndirildi: " + target.getAbsolutePath(), Toast.LENGTH_LONG).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                progress.dismiss();
                Toast.makeText(context, "Dosya Bulunamadı", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Where an uploaded file is kept in storage: dosyalar/<uploader uid>/<record key>/<dosyaadi>. */
    static StorageReference storageRef(FileItem item) {
        // Built from the uploader uid, record key and dosyaadi of item, so it points at a file
        // only for rows that carry all three.
        return FirebaseStorage.getInstance().getReference().child("dosyalar").child(item.getOwnerUid()).child(item.getFileId()).child(item.getClassName());
    }

    /**
     * Shows the active moderators (moderator/<n> with goster "1") in a list dialog; entries with
     * yetki "1" are marked as editors and the file's uploader is marked too.
     */
    public void loadModeratorList(final Context context, final FileItem item) {
        FirebaseDatabase.getInstance().getReference("moderator").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ArrayList<String> names = new ArrayList<String>();
                int count = (int) snapshot.getChildrenCount();
                // As with the favourites list, entries are read under keys 1 to the child count.
                for (int i = 1; i <= count; i++) {
                    DataSnapshot entry = snapshot.child(String.valueOf(i));
                    // Entries without goster "1" are skipped entirely.
                    if (!"1".equals(entry.child("goster").getValue())) continue;
                    String uid = String.valueOf(entry.child("uidKodu").getValue());
                    String line = uid + ("1".equals(entry.child("yetki").getValue()) ? " (Yetkili Moderatör)" : " (Moderatör)");
                    // The uploader is matched by uid, so the suffix appears only when the uploader
                    // is an active moderator.
                    names.add(uid.equals(item.getOwnerUid()) ? line + " - Dosya Sahibi" : line);
                }
                // An empty result still opens the dialog, with a single notice line.
                if (names.isEmpty()) names.add("Moderatör Bulunamadı");
                new AlertDialog.Builder(context)
                        .setTitle("Moderatörler")
                        .setItems(names.toArray(new String[0]), null)
                        .setNegativeButton("Kapat", null)
                        .create().show();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(context, ERROR, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
