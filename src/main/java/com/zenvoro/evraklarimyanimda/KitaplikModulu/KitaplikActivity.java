/*
 * The class library ("Kitaplık"). It shows the shown books of kitaplik/<uid> (keys "1".."n",
 * goster "1") as cards of app.bookshelf.ui.BookShelfAdapter, whose dialogs edit, delete, assign
 * and photograph a book. Each edit or delete there writes a new kitaplikYenilenme/<uid> marker;
 * this screen listens to that marker and reads the shelf again whenever it changes.
 */
package com.zenvoro.evraklarimyanimda.KitaplikModulu;

import app.appointment.DateHelper;
import app.bookshelf.ui.Book;
import app.bookshelf.ui.BookCollection;
import app.bookshelf.ui.BookShelfAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvoro.evraklarimyanimda.AyarlarActivity;
import com.zenvoro.evraklarimyanimda.R;
import com.zenvoro.evraklarimyanimda.Kullanici.ProfilActivity;

import java.util.ArrayList;

/**
 * Field helper is built as the activity is constructed and answers isOnline for onCreate, the back
 * key and the settings item; everything else is set in onCreate, so no other method may run before
 * it.
 */
public class KitaplikActivity extends AppCompatActivity {

    private FirebaseUser user;
    private FirebaseDatabase database;
    /**
     * shelfRef and renewRef sit under the "kitaplik" and "kitaplikYenilenme" roots, both keyed by
     * the same value taken from user in onCreate.
     */
    private DatabaseReference shelfRef;
    private DatabaseReference renewRef;
    private DateHelper helper = new DateHelper(KitaplikActivity.this);
    /**
     * One dialog is shared by every loadShelf run; it is created in onCreate, so loadShelf must
     * not be called before that.
     */
    private ProgressDialog progressDialog;
    private GridView shelfGrid;

    /** Any change of the marker (and its first read) reloads the shelf. */
    private final ValueEventListener renewListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            loadShelf();
        }

        // A cancelled marker read is ignored, so no reload happens and the grid keeps what it last
        // showed.
        @Override
        public void onCancelled(DatabaseError databaseError) {
        }
    };

    /**
     * Shows the dialog, builds the list of shown books from one shelf snapshot and replaces the
     * grid's adapter with it; a cancelled read only dismisses the dialog.
     */
    private void loadShelf() {
        // A marker change can start a new load while the dialog from an earlier one is still up,
        // so it is shown only when hidden.
        if (!progressDialog.isShowing())
            progressDialog.show();
        shelfRef.b(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ArrayList<Book> books = new ArrayList<Book>();
                // Children are read by the keys "1" up to the child count; with three children,
                // "1", "2" and "3" are read, and a child under any other key is never read.
                int count = (int) dataSnapshot.getChildrenCount();
                for (int i = 1; i <= count; i++) {
                    DataSnapshot book = dataSnapshot.child(String.valueOf(i));
                    // The constant comes first, so a missing goster gives false instead of a
                    // NullPointerException; only the exact string "1" shows a book.
                    if ("1".equals(book.child("goster").h())) {
                        // The loop index becomes the book's number, and a missing field takes its
                        // default: with no sayfasayisi or adet, "1" is parsed and the book gets 1
                        // page and 1 copy.
                        books.add(new Book(i,
                                text(book, "kitapadi", ""),
                                text(book, "yazari", ""),
                                text(book, "yayinevi", ""),
                                text(book, "yayintarihi", "9999"),
                                Integer.valueOf(text(book, "sayfasayisi", "1")),
                                Integer.valueOf(text(book, "adet", "1")),
                                text(book, "aciklama", ""),
                                text(book, "kategori", "Seçiniz..."),
                                text(book, "resimKodu", "yok"),
                                null,
                                1));
                    }
                }
                // When no book is shown, one entry numbered 0 and titled "yok" is added, so the
                // adapter is never given an empty list.
                if (books.isEmpty()) {
                    books.add(new Book(0, "yok", "", "", "", 0, 0, "", "", "", null, 1));
                }
                // A new adapter is set on every load, so the grid always reflects the latest
                // snapshot in full.
                shelfGrid.setAdapter(new BookShelfAdapter(KitaplikActivity.this, new BookCollection(books)));
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Returns absent for a missing key; a stored value must be a String, because it is cast to
     * one.
     */
    private static String text(DataSnapshot book, String key, String absent) {
        Object value = book.child(key).h();
        return value == null ? absent : (String) value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitaplik);
        Toolbar toolbar = findViewById(R.id.kitaplikToolbar);
        setSupportActionBar(toolbar);

        progressDialog = new ProgressDialog(KitaplikActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Veri hazırlanıyor");
        // The dialog cannot be cancelled by the user, so only loadShelf's callbacks close it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Lütfen bekleyiniz");

        user = FirebaseAuth.getInstance().getCurrentUser();
        database = FirebaseDatabase.getInstance();
        // FirebaseAuth returns null from getCurrentUser when nobody is signed in, so this screen
        // needs a signed-in user to build its references.
        shelfRef = database.getReference("kitaplik").child(user.s());
        renewRef = database.getReference("kitaplikYenilenme").child(user.s());
        shelfGrid = findViewById(R.id.kitaplikShelfGrid);

        // finish() only closes the screen once onCreate returns; the references and the grid are
        // already set by then.
        if (!helper.isOnline()) {
            Toast.makeText(KitaplikActivity.this, "Lütfen İnternet Bağlantınızı Kontrol Ediniz", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause hands the same renewListener object to renewRef.f, so the two calls bracket the
        // visible period with one listener instance.
        renewRef.c(renewListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        renewRef.f(renewListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ana, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here only when this activity is the task's root: it opens ProfilActivity
        // instead of leaving the app, and offline it stays with a toast; in both cases the key is
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isTaskRoot()) {
            if (helper.isOnline()) {
                startActivity(new Intent(this, ProfilActivity.class));
                finish();
                overridePendingTransition(2130771981, 2130771982);
            } else {
                Toast.makeText(KitaplikActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ayarlar:
                if (helper.isOnline()) {
                    Intent intent = new Intent(KitaplikActivity.this, AyarlarActivity.class);
                    intent.putExtra("SA", "9");
                    startActivity(intent);
                    // This screen is finished after the settings screen starts, so back from there
                    // does not return here.
                    finish();
                    overridePendingTransition(2130771981, 2130771982);
                } else {
                    Toast.makeText(KitaplikActivity.this, "İnternet bağlantınızı kontrol ediniz", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
