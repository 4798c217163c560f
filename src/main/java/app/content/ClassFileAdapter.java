/*
 * Feeds a list view from a RowCollection and picks one of three row layouts for each FileItem: a
 * placeholder when the number is "yok", a student row when the category is "ogrenci", and a file
 * row otherwise. Student rows show a photo, taken from a local copy in the external download
 * folder or else from Firebase Storage, which is then saved locally; a tap asks to open another
 * module for the student's class. File rows show name, download count, date, size and a favorite
 * mark, and a tap opens FavoriteDialogListener. The adapter holds the context, database
 * references, file helper and progress dialog that the listener chain reaches through
 * package-visible fields.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ClassFileAdapter extends BaseAdapter {

    /**
     * Package-visible so the listener classes can build dialogs and toasts through their adapter
     * field.
     */
    Context context;
    private com.google.firebase.database.FirebaseDatabase database;
    /**
     * Reference to the "dosyalarK" node; the favorite callbacks run transactions on a file's
     * "favSayisi" child under it.
     */
    com.google.firebase.database.DatabaseReference filesRef;
    /**
     * Per-user favorites list with entries keyed "1", "2" and so on, each holding "goster" and
     * "dosyaid" strings; the add and remove callbacks read and write it.
     */
    com.google.firebase.database.DatabaseReference favoritesRef;
    private com.google.firebase.storage.StorageReference storageRef;
    private com.google.firebase.storage.FirebaseStorage storage;
    private FirebaseAuth auth;
    /**
     * Used here for download-count text and mime info, and by DownloadClickListener to start a
     * download.
     */
    FileModerator fileHelper;

    private com.nostra13.universalimageloader.core.ImageLoader source;
    private RowCollection dataSource;

    private com.google.firebase.auth.FirebaseUser currentUser;
    /**
     * Created lazily in getView on the first file row; the favorite dialog is attached only to
     * file rows, so it exists before any confirm listener shows or dismisses it.
     */
    ProgressDialog progressDialog;

    private app.appointment.LocalCacheHelper primaryHelper;
    private app.appointment.DateHelper secondaryHelper;

    /**
     * The signed-in user is read here and favoritesRef is built from currentUser.s(), so a user
     * must be signed in before this adapter is created; getCurrentUser returns null otherwise.
     */
    public ClassFileAdapter(Context context, RowCollection dataSource) {
        auth=FirebaseAuth.getInstance();
        currentUser=FirebaseAuth.getInstance().getCurrentUser();
        database= FirebaseDatabase.getInstance();
        filesRef = database.getReference("dosyalarK");
        favoritesRef = database.getReference("favoridosyalar").child(currentUser.s());
        fileHelper=new FileModerator();
        storage=FirebaseStorage.getInstance();
        storageRef=storage.getReference();
        primaryHelper=new app.appointment.LocalCacheHelper(this.context);
        secondaryHelper=new app.appointment.DateHelper(this.context);
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * Below 1024 Kb the result is in Kb, otherwise in Mb, with at most two decimals in the default
     * locale's format; 500 bytes gives 0.49 Kb, and 1,572,864 bytes gives 1536 Kb, which is not
     * below 1024, so "1.5 Mb" in an English locale.
     */
    private String formatSize(double size_byte)
    {
        NumberFormat decFormat = NumberFormat.getInstance();
        decFormat.setMaximumFractionDigits(2);
        double size_kb = size_byte / 1024;
        double size_mb = size_kb / 1024;
        if (size_kb < 1024) {
            return decFormat.format(size_kb) + " Kb";
        } else {
            return decFormat.format(size_mb) + " Mb";
        }
    }

    @Override
    public int getCount() {
        return dataSource.getRows().size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getRows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row in the collection must be a FileItem, or this cast fails.
        FileItem srd = (FileItem) getItem(position);
        return srd.getRowId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FileItem item=(FileItem)getItem(position);
        // Placeholder rows get the plain layout and no listeners; a new view is inflated on every
        // call, and a passed-in convertView is never reused.
        if(item.getNumber().equals("yok")){
            convertView=(LinearLayout)((Activity)context)
                    .getLayoutInflater().inflate
                            (R.layout.bostatext,null);
        }
        else
        {
            if(item.getCategory().equals("ogrenci")){
                convertView=(LinearLayout)((Activity)context)
                        .getLayoutInflater().inflate
                                (R.layout.fileitem3,null);
                LinearLayout fileLayout=(LinearLayout)convertView.findViewById(R.id.filelayout);
                final TextView kname=(TextView) convertView.findViewById(R.id.txtfilename);
                final TextView kdate=(TextView) convertView.findViewById(R.id.txtfiledate);
                kname.setText("Ad Soyad :"+item.getName());
                kdate.setText("Öğrenci No :"+item.getNumber()+"\nSınıfı: "+item.getClassName());
                final  ImageView preview=(ImageView) convertView.findViewById(R.id.fileicon);

                // When secondaryHelper.fileExists reports the file, the photo is read from the
                // download folder with ".jpg" appended, which is the same path the storage
                // download below writes to, so later binds skip the network.
                if(secondaryHelper.fileExists(context,item.getFileName())){
                    File ko=new File(Environment.getExternalStorageDirectory()+"/download/"+item.getFileName()+".jpg");
                    preview.setImageURI(Uri.fromFile(ko));
                }
                else{

                    // The storage path is the value of auth.j(), then "sinifim", the file id and
                    // the file name; the download URL is fetched first to display the image, and
                    // only after that succeeds is the file also saved to the device.
                    storageRef.child(auth.j().toString()).child("sinifim").child(String.valueOf(item.getFileId())).child(item.getFileName()).getDownloadUrl()
                            .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri downloadUrl) {
                                    source = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                                    source.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
                                    source.displayImage(String.valueOf(downloadUrl), preview);
                                    // Saved to the same path the local check above reads, so the
                                    // next bind of this row uses the local copy.
                                    final File localFile = new File(Environment.getExternalStorageDirectory()+"/download/"+item.getFileName()+".jpg");
                                    storageRef.child(auth.j().toString()).child("sinifim").child(String.valueOf(item.getFileId())).child(item.getFileName()).getFile(localFile)
                                            .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                                                @Override
                                                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception exception) {

                                                }
                                            })
                                            .addOnProgressListener(new OnProgressListener() {
                                                @Override
                                                public void onProgress(Object progress) {
                                                    FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot)progress;
                                                    snapshot.b();
                                                    snapshot.c();
                                                }
                                            });
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        // If the URL cannot be fetched for any reason, a default profile icon is
                        // shown instead.
                        @Override
                        public void onFailure(Exception exception) {
                            Resources res = context.getResources();
                            Drawable iconfile=res.getDrawable(R.drawable.normalprofileicon);
                            preview.setImageDrawable(iconfile);
                        }
                    });
                }

                fileLayout.setBackgroundResource(R.drawable.button_red);
                fileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A student whose class name is the fixed value "Okul Verisi Eksik!"
                        // cannot be routed, so only a toast is shown and no dialog opens.
                        if (item.getClassName().equals("Okul Verisi Eksik!")) {
                            Toast.makeText(context,"Sınıf Yönlendirmesi Yapılamadı", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(context);
                            alertDialogBuilderUserInput.setMessage("Sınıfım Modülünde ("+item.getName()+") adlı öğrencinin bulunduğu sınıfa geçiş yapılacaktır. Onaylıyor musunuz?");
                            // The dialog cannot be dismissed by tapping outside, so one of the two
                            // buttons must be pressed; only the positive one opens the module.
                            alertDialogBuilderUserInput.setCancelable(false);
                            alertDialogBuilderUserInput.setPositiveButton("Onayla",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogBox, int id) {
                                            // Module number 5, primaryHelper.moduleKey and the
                                            // student's class name are passed on; nothing else
                                            // happens on confirm.
                                            secondaryHelper.openModule(context,5,primaryHelper.moduleKey,item.getClassName());//Sınıfım
                                        }
                                    });

                            alertDialogBuilderUserInput.setNegativeButton("İptal Et",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogBox, int id) {
                                        }
                                    });

                            AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
                            alertDialogAndroid.show();
                        }
                    }
                });
                convertView.setBackgroundResource(R.color.recentbackprofile);
            }
            else{
                convertView=(LinearLayout)((Activity)context)
                        .getLayoutInflater().inflate
                                (R.layout.fileitem2,null);
                LinearLayout fileLayout=(LinearLayout)convertView.findViewById(R.id.filelayout);
                final TextView kname=(TextView) convertView.findViewById(R.id.txtfilename);
                // The download count is a string parsed with Integer.valueOf, so it must hold an
                // integer; "12" shows the name followed by the formatted count and "indirme",
                // while "0" shows the name alone.
                if(Integer.valueOf(item.getDownloadCount())>0){
                    kname.setText(item.getName()+" ("+
                            fileHelper.formatCount(item.getDownloadCount())+" indirme"+")");
                }
                else{
                    kname.setText(item.getName());
                }

                final TextView kdate=(TextView) convertView.findViewById(R.id.txtfiledate);
                final  ImageView preview=(ImageView) convertView.findViewById(R.id.fileicon);
                final  ImageView fav=(ImageView) convertView.findViewById(R.id.fav);
                // A favorite value of "0" hides the mark entirely; any other value shows the
                // filled icon.
                if((item.getFavorite()).equals("0")){
                    fav.setImageResource(R.drawable.fav1);
                    fav.setVisibility(View.GONE);
                }
                else{
                    fav.setImageResource(R.drawable.fav);
                }

                List<String> info = new ArrayList<String>();
                info.clear();
                // The mime info list is used by position, and index 2 is parsed as a drawable
                // resource id for the row icon.
                info = FileModerator.getMimeTypeInfo(item.getFileName());
                final String classType=info.get(0);

                preview.setImageResource(Integer.valueOf(info.get(2)));
                // Size is stored as a byte count in a string; "2048" shows as "2 Kb" after the
                // date.
                final double filemb=Double.valueOf(item.getSize());
                String ty=formatSize(filemb);
                kdate.setText(item.getDate()+"   "+ty);
                convertView.setBackgroundResource(R.color.recentbackprofile);
                fileLayout.setBackgroundResource(R.drawable.button_red);
                // One progress dialog is created with the first file row and kept in a single
                // shared field, so the favorite callbacks work with the one that was shown.
                if(progressDialog==null){
                    progressDialog=new ProgressDialog(context);
                }
                // These settings are reapplied with the same values each time a file row is bound.
                progressDialog.setMax(100);
                progressDialog.setMessage("İşlem Yapılıyor");
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Lütfen bekleyiniz");

                // The FavoriteDialogListener carries this adapter and this row's item to every
                // listener created after it.
                fileLayout.setOnClickListener(new FavoriteDialogListener(this, item));
            }
        }
        return convertView;
    }
}
