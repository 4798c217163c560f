/*
 * Supplies a list widget with rows built from a RowCollection of FileItem entries, inflating
 * either a placeholder layout or a full file row for each position. Each full row is filled from
 * its item, checks the "moderator" database node asynchronously to decide whether a badge shows,
 * and gets a FileOptionsClickListener on its colour bar. That listener, and the ones it creates,
 * keep only this adapter and the item. They reach the context, quota reference, FileModerator and
 * shared progress dialog through the package-private static getters.
 */
package app.content;

import com.zenvoro.evraklarimyanimda.R;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.text.NumberFormat;
import java.util.ArrayList;

public class FileAdapter extends BaseAdapter {
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private FirebaseUser user = FirebaseAuth.getInstance().f();
    private FirebaseDatabase database = FirebaseDatabase.b();
    private DatabaseReference kotaRef = database.f("kota");
    private DatabaseReference dosyalarRef = database.f("dosyalarK");
    /**
     * Computed during field initialization from user, so constructing the adapter throws unless
     * f() returned a non-null user.
     */
    private DatabaseReference favoriteRef = database.f("favoridosyalar").h(user.s());
    /**
     * Built from the same "kota" path as kotaRef. The quota listeners use kotaRef through
     * getKotaRef.
     */
    private DatabaseReference kotaListRef = database.f("kota");
    private FirebaseStorage storage = FirebaseStorage.f();
    private StorageReference storageRef = storage.m();
    private DatabaseReference moderatorRef = database.f("moderator");

    private RowCollection items;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * One FileModerator per adapter, shared by every row's listeners through getHelper.
     */
    private FileModerator helper = new FileModerator();


    public FileAdapter(Context context, RowCollection rowCollection) {
        this.context = context;
        this.items = rowCollection;
    }

    /**
     * Static accessors for the package's listener classes, which hold the adapter but cannot read
     * its private fields directly.
     */
    static Context getContext(FileAdapter adapter) {
        return adapter.context;
    }

    static DatabaseReference getKotaRef(FileAdapter adapter) {
        return adapter.kotaRef;
    }

    static FileModerator getHelper(FileAdapter adapter) {
        return adapter.helper;
    }

    static ProgressDialog getProgress(FileAdapter adapter) {
        return adapter.progressDialog;
    }

    /**
     * Treats size as bytes and picks the unit from the kilobyte value. For example, 1536 gives k =
     * 1.5 and "1.5 Kb", while 3145728 gives k = 3072, which is not below 1024, so m = 3 and the
     * result is "3 Mb". The format follows the default locale, so separators can differ between
     * devices.
     */
    private String formatSize(double size) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);

        double k = size / 1024.0;
        double m = k / 1024.0;

        if ( k < 1024.0)
        {return format.format(k) + " Kb";}
        else
        {return format.format(m) + " Mb";}
    }


    @Override
    public int getCount() {
        return items.getRows().size();
    }

    @Override
    public Object getItem(int position) {
        return items.getRows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Casts the row, so every entry in the collection must be a FileItem.
        FileItem item  = (FileItem) getItem(position);
        return item.getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        LinearLayout row;
        LinearLayout border;
        final FileItem item = (FileItem) getItem(position);


        // getType must be non-null. A "yok" item gets the plain placeholder layout, with no data
        // and no click listener.
        if(item.getType().equals("yok"))
        {

            // The recycled view argument is ignored, so every call inflates a new row.
            row = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.no,null);

            return row;
        }
        else {

        row = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.listform,null);


        border = (LinearLayout) row.findViewById(R.id.colorBar);
        LinearLayout contentbar = (LinearLayout) row.findViewById(R.id.contentBar);

        TextView timeText = (TextView) row.findViewById(R.id.timeText);
        TextView userText = (TextView) row.findViewById(R.id.userText);
        TextView kotaText = (TextView) row.findViewById(R.id.kotaText);
        TextView locationType = (TextView) row.findViewById(R.id.locationtypeText);


        LinearLayout progressLayout = (LinearLayout) row.findViewById(R.id.progressLayout);
        progressLayout.setVisibility(View.GONE);

        // Codes "1" to "3" pick one of three labels. Any other value, including an empty one,
        // falls to the fourth.
        if(item.getLocationType().equals("1"))
        {locationType.setText("Ders Alanı");}
        else if(item.getLocationType().equals("2"))
        {locationType.setText("Kulüp Alanı");}
        else if(item.getLocationType().equals("3"))
        {locationType.setText("Sınav Alanı");}
        else
        {locationType.setText("Diğer Alan");}


        kotaText.setText(item.getQuota());

        // The shared progress dialog is created with the first bound row, so the quota listeners
        // act on the same dialog that the clicked row showed.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        // These settings are reapplied on every bind. They only matter the next time a listener
        // shows the dialog.
        progressDialog.setMax(100);
        progressDialog.setMessage("İşlem Yapılıyor");
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");


        final ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnailImageView);
        ImageView upload = (ImageView) row.findViewById(R.id.uploadImageView);

        final ImageView moderator = (ImageView) row.findViewById(R.id.moderatorImageView);
        moderator.setVisibility(View.GONE);
        // The callback runs later and captures this row's badge view and item, so the answer lands
        // on the row it was made for. Until then the badge stays hidden.
        moderatorRef.b(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError error) {}

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                boolean statu = false;

                if(dataSnapshot.c()) {

                    // Entries are read under keys "1" through userCount. With a count of 3, keys
                    // "1", "2" and "3" are checked, and any other key is never looked at.
                    int userCount = (int) dataSnapshot.e();


                    for(int i=1; i<=userCount; i++)
                    {
                        // A missing uidKodu or goster child gives null, and the checks below then
                        // skip that entry.
                        String kullcagodster = (String) dataSnapshot.b(String.valueOf(i)).b("uidKodu").h();
                        String durum = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                        String yetki = (String) dataSnapshot.b(String.valueOf(i)).b("yetki").h();


                        // The badge needs one entry whose uidKodu equals the owner uid and whose
                        // goster is exactly "1". One match is enough, and later entries cannot
                        // clear it.
                        if(kullcagodster != null && kullcagodster.equals(item.getOwnerUid()) && "1".equals(durum)) {

                            statu = true;

                        }


                    }


                    // Visibility changes only inside the c() branch. Otherwise the GONE set before
                    // the call stays.
                    if(statu)
                    {moderator.setVisibility(View.VISIBLE);}
                    else
                    {moderator.setVisibility(View.GONE);}


                }

            }
        });



        ImageView favorite = (ImageView) row.findViewById(R.id.favoriteImageView);
        TextView locationText = (TextView) row.findViewById(R.id.locationText);
        TextView sizeText = (TextView) row.findViewById(R.id.sizeText);
        TextView priceTwo = (TextView) row.findViewById(R.id.priceText);
        TextView priceOne = (TextView) row.findViewById(R.id.priceText2);
        TextView counterThree = (TextView) row.findViewById(R.id.counterText3);



        priceTwo.setText(helper.formatCount(item.getPrice()));

        // The second price row shows for moderator flag 1, or otherwise when getSecondPrice parses
        // above 500: "501" shows it and "500" hides it. A non-numeric value makes Integer.valueOf
        // throw.
        if(item.getModeratorFlag() == 1)
        {
            progressLayout.setVisibility(View.VISIBLE);
            priceOne.setText(helper.formatCount(item.getSecondPrice()));
        }
        else
        {
            if(Integer.valueOf(item.getSecondPrice()) > 500)
            {
                progressLayout.setVisibility(View.VISIBLE);
                priceOne.setText(helper.formatCount(item.getSecondPrice()));
            }
            else
            {progressLayout.setVisibility(View.GONE);}
        }

        counterThree.setText(helper.formatCount(item.getCounter()));

        userText.setText(item.getUserName());
        // getSize is parsed as a double and passed to formatSize, so "2048" appends "2 Kb" after
        // three spaces.
        locationText.setText(item.getLocation() + "   " + formatSize(Double.valueOf(item.getSize())));


        ArrayList<String> mimeTypeInfo = new ArrayList<String>();

        mimeTypeInfo.clear();
        // The list from getMimeTypeInfo replaces the cleared one. Its index 2 must hold a drawable
        // resource id as a decimal string.
        mimeTypeInfo = FileModerator.getMimeTypeInfo(item.getMimeType());
        String name = mimeTypeInfo.get(0);
        thumbnail.setImageResource(Integer.valueOf(mimeTypeInfo.get(2)));

        // The owner uid, and the row number followed by a closing parenthesis, appear only when
        // both the moderator and admin flags are 1.
        if(item.getModeratorFlag() == 1 && item.getAdminFlag() == 1)
        {
            timeText.setText(item.getOwnerUid());
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(item.getRowNumber() + ")");
        }
        else
        {
            sizeText.setVisibility(View.GONE);
            timeText.setText("");
        }

        upload.setVisibility(View.GONE);


        // A favourite value of "0" hides the icon. Any other value shows the border icon.
        if(item.getFavorite().equals("0"))
        {
            favorite.setImageResource(R.drawable.ic_favorite_white_24dp);
            favorite.setVisibility(View.GONE);
        }
        else
        {favorite.setImageResource(R.drawable.ic_favorite_border_white_24dp);}


        if (item.getRowNumber() % 2 == 0) {
            row.setBackgroundResource(R.color.listLin2);

        } else {
            row.setBackgroundResource(R.color.listLin2);
        }


        Resources res = context.getResources();

        // Colour type 3 switches to the dark border and lightNavy text across the text views.
        // Other types use the rounded border and recolour only the user and size texts.
        if(item.getColorType() == 3)
        {


            row.setBackgroundResource(R.color.listLin2);
            border.setBackgroundResource(R.drawable.darkborder);
            userText.setTextColor(res.getColor(R.color.lightNavy));
            sizeText.setTextColor(res.getColor(R.color.lightNavy));
            sizeText.setTextColor(res.getColor(R.color.lightNavy));
            locationText.setTextColor(res.getColor(R.color.lightNavy));
            priceTwo.setTextColor(res.getColor(R.color.lightNavy));
            priceOne.setTextColor(res.getColor(R.color.lightNavy));
            counterThree.setTextColor(res.getColor(R.color.lightNavy));
        }
        else
        {

            row.setBackgroundResource(R.color.listLin2);
            border.setBackgroundResource(R.drawable.rounded_border);
            userText.setTextColor(res.getColor(R.color.navyText));
            sizeText.setTextColor(res.getColor(R.color.navyText));
        }

        // A fresh options listener is made on every bind, holding this adapter and the row's item,
        // so a tap anywhere on the colour bar opens the options dialog.
        border.setOnClickListener(new FileOptionsClickListener(this,item));


    }
    return row;
    }

}
