/*
 * Searches file records and, optionally, student records as the user types or taps, and shows the
 * matches in one list. Each call to arat chains four reads on nesneFav, nesneOdakG, nesneOdak and
 * nesneK. Each read starts inside the previous one's onDataChange, because later steps need what
 * earlier ones collected: favourite file ids, gorevyeri names by key, and matching student lines.
 * The last step builds SourceRow objects and installs a new ClassFileAdapter on listView. It adds
 * student rows first when ogrenciSecim is checked, then up to TamSayi file rows in shuffled order
 * when dosyaSecim is checked. The counter aramaNo is shared by all calls so that the final step
 * can tell whether a newer search has started.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.content.ClassFileAdapter;
import app.content.FileModerator;
import app.content.RowCollection;
import app.content.SourceRow;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import app.appointment.DateHelper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Random;

/**
 * Views are looked up in onCreate, so every other method expects onCreate to have run first;
 * before that, kutu, listView and the checkboxes are null.
 */
public class AramaActivity extends AppCompatActivity {

    private SearchView kutu;
    private FirebaseAuth wAuth;
    private ProgressBar progressBarYukle;
    private RelativeLayout konteynirEmpty;
    private ListView listView;
    private ImageView geriButon , araButon;
    private CheckBox dosyaSecim, ogrenciSecim;
    private DateHelper bt  = new DateHelper(com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this);
    private FileModerator FileModerator = new FileModerator();
    private FirebaseDatabase fbd = FirebaseDatabase.b();
    /**
     * suank is read once, when the activity object is constructed. The four references below call
     * suank.s() in their initializers, so suank must not be null at that moment.
     */
    private FirebaseUser suank = FirebaseAuth.getInstance().f();
    /**
     * nesneK is built from its key alone, while the next four also pass suank.s() to h.
     */
    private DatabaseReference nesneK =fbd.f("dosyalarK" );
    private DatabaseReference nesneFav =fbd.f("favoridosyalar" ).h(suank.s());
    private DatabaseReference nesneKitaplik =fbd.f("kitaplik" ).h(suank.s());
    private DatabaseReference nesneOdak =fbd.f("sinifim" ).h(suank.s());
    private DatabaseReference nesneOdakG =fbd.f("gorevyeri" ).h(suank.s());
    private FirebaseStorage fbS = FirebaseStorage.f();
    private StorageReference storeRef =fbS.m();
    /**
     * Only results for request code 1 are handled in onRequestPermissionsResult; other codes get
     * the superclass call alone.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Upper bound on file rows per search: the matching loop stops once eslesmis holds 25 rows.
     */
    private int TamSayi = 25;
    /**
     * Incremented by every arat call. Each call keeps its own number in buArama, and the final
     * read compares the two to drop the results of a search that has since been replaced.
     */
    private int aramaNo = 0;


    /**
     * Enables kutu and installs the query listener. A SearchView keeps a single listener, so
     * calling this again, as onCreate and onRequestPermissionsResult do, replaces the old one
     * rather than adding a second.
     */
    private void izinKontrol() {
        kutu.setEnabled(true);
        kutu.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Submitted text is trimmed before searching, so "  ab " searches for "ab";
                // clearFocus then takes focus off the box.
                String text = query;
                arat(text.trim());
                kutu.clearFocus();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String text = newText;
                // Every change to the text starts a full search. Each one runs all four reads on
                // its own, and only the most recent search updates the list.
                arat(text.trim());
                return true;
            }
        });
    }
    /**
     * An empty grantResults counts as denied. Both branches end by calling izinKontrol, which
     * calls setEnabled(true) on kutu and sets the query listener again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE){
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Toast.makeText(com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this, "İzin isteği onaylandı",
                        Toast.LENGTH_SHORT).show();
                izinKontrol();

            }else {
                Toast.makeText(com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this, "İzin isteği onaylanmadı",
                        Toast.LENGTH_SHORT).show();
                kutu.setEnabled(false);

                izinKontrol();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arama);
        wAuth = FirebaseAuth.getInstance();
        progressBarYukle = findViewById(R.id.progress_loader);
        // The spinner starts hidden and the empty view shown, so the screen reads as empty until
        // the first search of two or more characters.
        progressBarYukle.setVisibility(View.GONE);
        geriButon =findViewById(R.id.backbtn);
        konteynirEmpty =findViewById(R.id.empty_view);
        konteynirEmpty.setVisibility(View.VISIBLE);
        dosyaSecim=findViewById(R.id.checkboxR);
        ogrenciSecim=findViewById(R.id.checkboxS);
        // Toggling either checkbox reruns the search with the box's current text, so the list
        // follows the new filter at once. The listener reads kutu only when clicked, which is
        // after onCreate has assigned it further down.
        dosyaSecim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arat(kutu.getQuery().toString().trim());
            }

        });
        ogrenciSecim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arat(kutu.getQuery().toString().trim());
            }
        });
        araButon =findViewById(R.id.searchbtn);
        // Runs the same search as submitting the query, but leaves the box's focus as it is.
        araButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arat(kutu.getQuery().toString().trim());
            }
        });

        geriButon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView =findViewById(R.id.eventList);
        kutu=findViewById(R.id.searchview);
        // kutu starts disabled, and izinKontrol enables it straight away, so the box is usable
        // without waiting for a permission result.
        kutu.setEnabled(false);
        izinKontrol();
    }
    /**
     * Runs one search for text and replaces listView's adapter with the result. For text of two or
     * more characters, rows are set only inside the last onDataChange, not in arat's own body.
     */
    private void arat(String text){
        // buArama stays fixed for this call, while aramaNo keeps rising with later calls. For
        // example, three quick keystrokes give 1, 2 and 3; when search 2's last read arrives,
        // aramaNo is already 3, so it returns early.
        final int buArama = ++aramaNo;
        // Hidden first so that a short or empty query, which never reaches the reads, leaves no
        // spinner from an earlier search.
        progressBarYukle.setVisibility(View.GONE);
        try
        {
            konteynirEmpty.setVisibility(View.GONE);
            // Empty text and one-character text both end with an empty adapter and the empty view.
            // Only text of length 2 or more, such as "ab", starts the reads.
            if (!TextUtils.isEmpty(text)){
                if (text.length()>1){
                    progressBarYukle.setVisibility(View.VISIBLE);
                    ArrayList<String> favRes = new ArrayList<String>();
                    // First read: favourites. favRes is declared outside the listener so the
                    // innermost callback can still use it after this one has filled it.
                    nesneFav.b(new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            konteynirEmpty.setVisibility(View.VISIBLE);
                            progressBarYukle.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // Cleared on each delivery so a repeated onDataChange does not add the
                            // same ids twice.
                            favRes.clear();
                            if(snapshot.c()){
                                int TurSayisi = (int) snapshot.e();
                                // Children are read by the keys "1" up to the count from e(), so
                                // this code expects consecutive numeric keys starting at 1, each
                                // with goster and dosyaid present.
                                for(int a=1;a<=TurSayisi;a++){
                                    String r = (String) snapshot.b(String.valueOf(a)).b("goster").h();
                                    String t = (String) snapshot.b(String.valueOf(a)).b("dosyaid").h();

                                    // Only favourites with goster "1" count. Their dosyaid is
                                    // later compared with a file's index i as text, so dosyaid "7"
                                    // marks file record 7.
                                    if(r.equals( "1")){favRes.add(String.valueOf(t)); }

                                }
                            }


                            // Second read, started only after the favourites are collected: the
                            // user's gorevyeri entries.
                            nesneOdakG.b(new ValueEventListener() {
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    konteynirEmpty.setVisibility(View.VISIBLE);
                                    progressBarYukle.setVisibility(View.GONE);
                                }

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // resultOdakG and keyList stay parallel: index k holds a
                                    // visible entry's gorevyeri name and its key. If entry 1 is
                                    // hidden and entry 2 is visible, keyList is ["2"] and
                                    // resultOdakG holds entry 2's name at index 0.
                                    ArrayList<String> resultOdakG = new ArrayList<String>();
                                    ArrayList<String> keyList = new ArrayList<String>();
                                    resultOdakG.clear();
                                    keyList.clear();
                                    if(dataSnapshot.c()){
                                        int GLa = (int) dataSnapshot.e();
                                        for(int n =1;n<=GLa;n++){
                                            String ias = (String) dataSnapshot.b(String.valueOf(n)).b("gorevyeri").h();
                                            String t = (String) dataSnapshot.b(String.valueOf(n)).b("goster").h();
                                            if(t.equals("1")){

                                                resultOdakG.add(ias);
                                                keyList.add(String.valueOf(n));

                                            }
                                        }
                                    }

                                    // Third read: the user's sinifim records, matched against the
                                    // query as student names.
                                    nesneOdak.b(new ValueEventListener() {
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                            konteynirEmpty.setVisibility(View.VISIBLE);
                                            progressBarYukle.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshotDosyalar) {
                                            // Nonsple and resultOdak grow together, one item per
                                            // matching student, so the same index later gives that
                                            // student's line and resimKodu.
                                            ArrayList<String> Nonsple = new ArrayList<>(); ArrayList<String> resultOdak = new ArrayList<String>();Nonsple.clear();resultOdak.clear();
                                            if(dataSnapshotDosyalar.c()){
                                                int TurSayisi = (int) dataSnapshotDosyalar.e();
                                                for(int a=1;a<=TurSayisi;a++){
                                                    String Uismi =(String)dataSnapshotDosyalar.b(String.valueOf(a)).b("ogrenciNo").h();
                                                    String isim =(String)dataSnapshotDosyalar.b(String.valueOf(a)).b("adi").h();
                                                    String soyisim =(String)dataSnapshotDosyalar.b(String.valueOf(a)).b("soyadi").h();
                                                    String c =(String)dataSnapshotDosyalar.b(String.valueOf(a)).b("goster").h();
                                                    String o =(String)dataSnapshotDosyalar.b(String.valueOf(a)).b("resimKodu").h();
                                                    // A student is kept only when goster is "1", sinifi
                                                    // is present and the query appears, ignoring case,
                                                    // in adi or soyadi. ogrenciNo is not searched.
                                                    if(c.equals("1")){
                                                        if(dataSnapshotDosyalar.b(String.valueOf(a)).b("sinifi").h() != null){
                                                            String ias = (String)  dataSnapshotDosyalar.b(String.valueOf(a)).b("sinifi").h();
                                                            if(isim.toUpperCase().contains(text.toUpperCase())||soyisim.toUpperCase().contains(text.toUpperCase())){
                                                                // sinifi is split on commas: the first part is a
                                                                // gorevyeri key, and the next two parts are joined
                                                                // without a space. For "2,10,A" with entry 2 named
                                                                // X, the class text is "X 10A". When the key is
                                                                // found, values[1] and values[2] must exist.
                                                                String values[] = ias.split(",");
                                                                if(keyList.contains(values[0])) {
                                                                    int pos = keyList.indexOf(values[0]);

                                                                    String hnm = resultOdakG.get(pos) + " " + values[1] + values[2];
                                                                    // Each entry is joined with a control character and
                                                                    // split again on it when student rows are built. Position 0 is a,
                                                                    // 1 is ogrenciNo, 2 is adi, 3 is soyadi and 4 is the
                                                                    // class text. That character inside any of these would shift
                                                                    // the parts.
                                                                    Nonsple.add( a +"\u001F"+Uismi+"\u001F" + isim + "\u001F" + soyisim + "\u001F" + hnm);
                                                                    resultOdak.add( o);
                                                                }
                                                                else {
                                                                    // When the key names no visible gorevyeri entry, the
                                                                    // student is still listed, with a fixed class text
                                                                    // in place of the workplace name.
                                                                    Nonsple.add( a +"\u001F"+Uismi+"\u001F" + isim + "\u001F" + soyisim + "\u001FOkul Verisi Eksik!");
                                                                    resultOdak.add( o);
                                                                }

                                                            }

                                                        }
                                                    }}
                                            }

                                            // Fourth read: the file records under nesneK. All
                                            // three lists gathered above are used here.
                                            nesneK.b(new ValueEventListener() {
                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {
                                                    konteynirEmpty.setVisibility(View.VISIBLE);
                                                    progressBarYukle.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshotKitaplik) {
                                                    // Only this final step checks buArama. The three
                                                    // earlier callbacks run for every search and just
                                                    // pass their lists down.
                                                    if (buArama != aramaNo) { return; }

                                                    // When c() is false, the else branch shows an empty
                                                    // list.
                                                    if(dataSnapshotKitaplik.c()){
                                                        int TurSayisi = (int) dataSnapshotKitaplik.e();
                                                        Random rand = new Random();
                                                        ArrayList<Integer> tmpList = new ArrayList<Integer>();
                                                        tmpList.clear();ArrayList<SourceRow> nodelist = new ArrayList<>();
                                                        // dosya sıralarını rastgele, tekrarsız bir düzene koy
                                                        int temp = rand.nextInt(TurSayisi) + 1;
                                                        for(int a=1;a<=TurSayisi;a++){
                                                            while(tmpList.contains(temp)){
                                                                temp = rand.nextInt(TurSayisi) + 1;

                                                            }tmpList.add(temp);
                                                        }
                                                        // dogrulan collects every file that passes the
                                                        // filter, in index order. eslesmis later receives up
                                                        // to TamSayi of them, in tmpList's order.
                                                        ArrayList<SourceRow> dogrulan = new ArrayList<>();
                                                        dogrulan.clear();ArrayList<Integer> keyListIn = new ArrayList<Integer>();
                                                        keyListIn.clear();ArrayList<SourceRow> eslesmis = new ArrayList<>();
                                                        eslesmis.clear();
                                                        ArrayList<String> resultListFav = new ArrayList<String>();
                                                        resultListFav.clear();
                                                        // gsr numbers matching files 1, 2, 3 in index order.
                                                        // That number goes into node.order before shuffling,
                                                        // so order does not follow a row's shown position.
                                                        int gsr=0;
                                                        for(int i=1;i<=TurSayisi;i++){
                                                            String dosyaAdi =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("baslik").h();
                                                            String dosyabolum =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("bolum").h();
                                                            String boyut =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("boyut").h();
                                                            String intituler =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("dosyaadi").h();
                                                            String gonTanim =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("gonderen").h();
                                                            String dosyaGoster =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("goster").h();
                                                            String dosyaPaylasim =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("paylasim").h();
                                                            String dosyaOnem =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("tur").h();
                                                            String dosyaType =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("type").h();
                                                            String DosyaMiniIndex =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("date").h();
                                                            String DonloadSayisi =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("indirmeSayisi").h();
                                                            String FavoriSayisi =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("favSayisi").h();
                                                            String DogrulamaDurumu =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("onay").h();
                                                            String UygunsuzSayisi =(String)dataSnapshotKitaplik.b(String.valueOf(i)).b("uygunsuzsayisi").h();
                                                            boolean Favtest = false;

                                                            // Favtest is true when the file's index, as text, is
                                                            // in favRes. Favourite rows get favorite "1" and
                                                            // rowType 3; the rest get "0" and 0.
                                                            if(favRes.contains( String.valueOf(i))){Favtest=true; }
                                                            // A file is listed only when goster, onay and
                                                            // paylasim are all "1", gonderen differs from
                                                            // suank.s(), and baslik contains the query ignoring
                                                            // case. goster, onay, paylasim, gonderen and baslik
                                                            // must be present, because a method is called on
                                                            // each of them.
                                                            if(dosyaGoster.equals("1")&&DogrulamaDurumu.equals("1")&&dosyaPaylasim.equals("1")&&!gonTanim.equals(suank.s())&&dosyaAdi.toUpperCase().contains(text.toUpperCase())){
                                                                gsr++;
                                                                SourceRow node =new SourceRow();
                                                                node.title = dosyaAdi;
                                                                node.size = boyut;
                                                                node.order = gsr;
                                                                // fileId is the index as text and fileNumber is the
                                                                // same index as an int. The matching below parses
                                                                // fileId back to an int.
                                                                node.fileId = String.valueOf(i);
                                                                node.format = dosyaType;
                                                                node.lessonCode = dosyabolum;
                                                                node.date = DosyaMiniIndex;
                                                                node.fileNumber = i;
                                                                node.editor = 0;
                                                                node.reportCount = UygunsuzSayisi;
                                                                node.approval = DogrulamaDurumu;
                                                                node.favoriteCount = FavoriSayisi;
                                                                node.shareType = dosyaPaylasim;
                                                                node.downloadCount =DonloadSayisi;
                                                                node.category =dosyaOnem;
                                                                node.fileName = intituler;
                                                                node.moderator = 0;
                                                                node.sender =gonTanim;
                                                                if(Favtest){node.favorite = "1"; node.rowType = 3;  }
                                                                else {node.favorite ="0";node.rowType = 0;}
                                                                dogrulan.add(node);
                                                            }

                                                        }

                                                        // keyListIn mirrors dogrulan, so indexOf on it finds
                                                        // the row for a given file number.
                                                        for(int a=0;a<=dogrulan.size()-1;a++){keyListIn.add( Integer.valueOf(dogrulan.get(a).fileId) );}
                                                        // tmpList is walked in its shuffled order, and each
                                                        // file number found in keyListIn adds its row. With
                                                        // tmpList [3, 1, 4, 2] and matches for files 1 and
                                                        // 3, eslesmis becomes [file 3, file 1]. The size
                                                        // test runs on every pass, so the walk stops as soon
                                                        // as 25 rows are held.
                                                        for(int b=0;b<=tmpList.size()-1;b++){
                                                            int nooo= tmpList.get(b);
                                                            if(keyListIn.contains(nooo)){

                                                                eslesmis.add(dogrulan.get(keyListIn.indexOf(nooo)));
                                                            }

                                                            int e = eslesmis.size();
                                                            if(e>=TamSayi){break;}
                                                        }


                                                        // Student rows come first, then file rows. With
                                                        // neither box checked, the list is empty even when
                                                        // matches exist.
                                                        if(ogrenciSecim.isChecked()){gsr=0;
                                                            for(int as = 0;as<=Nonsple.size()-1;as++){
                                                                // Splitting on the separator gives back the five
                                                                // parts in the order they were joined, and gsr
                                                                // restarts so student rows are numbered from 1.
                                                                String[] valuesResult = Nonsple.get(as).split("\u001F");
                                                                gsr++;

                                                                // A student row reuses SourceRow. fileId carries
                                                                // ogrenciNo, fileNumber the record index, title the
                                                                // full name, fileName the class text, format the
                                                                // resimKodu from the parallel list, and category is
                                                                // "ogrenci". Count-like text fields are set to "0"
                                                                // and the remaining ones to empty text.
                                                                SourceRow node =new SourceRow(); node.title = valuesResult[2]+" "+valuesResult[3];node.fileId = String.valueOf(valuesResult[1]);node.fileNumber = Integer.valueOf( valuesResult[0]) ;node.order = gsr;node.fileName = String.valueOf(valuesResult[4]);node.category ="ogrenci";node.format =resultOdak.get(as);node.size ="";node.lessonCode ="";node.date ="";node.editor = 0;node.reportCount ="0";node.approval ="0";node.favoriteCount ="0";node.shareType  ="0";node.downloadCount ="0";node.moderator = 0;node.sender ="";node.favorite ="0";node.rowType = 0;
                                                                nodelist.add(node);

                                                            }}
                                                        if(dosyaSecim.isChecked()){
                                                            for(int f = 0;f<=eslesmis.size()-1;f++){
                                                                nodelist.add(eslesmis.get(f));

                                                            }}
                                                        // The empty view depends on the combined list, so
                                                        // matches hidden by unchecked boxes still leave it
                                                        // showing.
                                                        if(nodelist.size()>0){konteynirEmpty.setVisibility(View.GONE);
                                                        }
                                                        else {
                                                            konteynirEmpty.setVisibility(View.VISIBLE);

                                                        }
                                                        // A new adapter is built every time, so it replaces
                                                        // the previous search's rows rather than adding to
                                                        // them.
                                                        RowCollection nearbyListe = new RowCollection (nodelist);
                                                        ClassFileAdapter adapter = new ClassFileAdapter(com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this, nearbyListe);


                                                        listView.setAdapter(adapter);

                                                    }
                                                    else{
                                                        // When c() is false, the list is cleared even if
                                                        // students matched, because student rows are built
                                                        // only in the branch above.
                                                        konteynirEmpty.setVisibility(View.VISIBLE);
                                                        ArrayList<SourceRow> nodelist = new ArrayList<>();
                                                        nodelist.clear();  RowCollection nearbyListe = new RowCollection (nodelist);
                                                        ClassFileAdapter adapter = new ClassFileAdapter(com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this, nearbyListe);
                                                        listView.setAdapter(adapter);

                                                    }progressBarYukle.setVisibility(View.GONE);

                                                }
                                            });


                                        }
                                    });
                                }
                            });
                        }
                    });

                }

                else {

                    // Reached for one-character text: the list is cleared and no read is started.
                    konteynirEmpty.setVisibility(View.VISIBLE);
                    ArrayList<SourceRow> nodelist = new ArrayList<>();nodelist.clear();
                    RowCollection nearbyListe = new RowCollection (nodelist);
                    ClassFileAdapter adapter = new ClassFileAdapter(com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this, nearbyListe);
                    listView.setAdapter(adapter);
                }
            }
            else {
                // Reached for empty text, such as when the box is cleared: the list is emptied and
                // no read is started.
                konteynirEmpty.setVisibility(View.VISIBLE);
                ArrayList<SourceRow> nodelist = new ArrayList<>();nodelist.clear();
                RowCollection nearbyListe = new RowCollection (nodelist);
                ClassFileAdapter adapter = new ClassFileAdapter(com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this, nearbyListe);
                listView.setAdapter(adapter);
            }

        }
        catch (Exception e) {
            // Handles exceptions thrown while arat's own body runs by showing the empty view and a
            // toast asking the user to try again.
            konteynirEmpty.setVisibility(View.VISIBLE);
            Toast.makeText( com.zenvoro.evraklarimyanimda.Ekranlar.AramaActivity.this, "Bir Hata Oluştu Lütfen Tekrar Deneyiniz",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
