/*
 * Fills the book picker's spinner from the bookshelf data. It walks keys "1" up to the value of
 * e(), keeps titles whose "goster" is "1" and records each kept key as the book id, so bookTitles
 * and bookIds stay parallel behind the "Seçiniz..." and 0 entries that showBookPicker seeded. It
 * then sets the spinner adapter, hooks up BookSelectListener and hides the progress bar;
 * cancellation or a failed c() check just hides the bar.
 */
package app.roster;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Listener for loading books into the spinner of the pick-a-book dialog.
 */
class BookPickerLoader implements ValueEventListener {

    final StudentRosterAdapter adapter;
    final ArrayList bookTitles;
    final ArrayList bookIds;
    final Spinner spinner;
    final ProgressBar progressBar;

    BookPickerLoader(StudentRosterAdapter adapter, ArrayList bookTitles, ArrayList bookIds, Spinner spinner, ProgressBar progressBar) {
        this.adapter = adapter;
        this.bookTitles = bookTitles;
        this.bookIds = bookIds;
        this.spinner = spinner;
        this.progressBar = progressBar;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        String veri, veri2;
        int sayac;

        if (dataSnapshot.c()) {
            sayac = (int) dataSnapshot.e();


            // A book's id is its key number; for sayac 3 with book 2 hidden, bookIds becomes [0,
            // 1, 3] and bookTitles has the placeholder plus two titles.
            for (int i = 1; i <= sayac; i++) {


                veri = (String) dataSnapshot.b(String.valueOf(i)).b("kitapadi").h();
                veri2 = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();

                if (veri2.equals("1")) {
                    bookTitles.add(veri);
                    bookIds.add(Integer.valueOf(String.valueOf(i)));
                }

            }


            ArrayAdapter<String> bookListAdapter = new ArrayAdapter<String>(
                    adapter.context, R.layout.lvbooks, R.id.tvbooklist, bookTitles);


            // Only lists longer than five entries, counting the placeholder, get their popup
            // capped at 500 pixels through the spinner's private mPopup field; on any of the
            // caught errors the popup keeps its default height.
            if (bookTitles.size() > 5) {

                try {
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);


                    // Get private mPopup member variable and try cast to ListPopupWindow
                    android.widget.ListPopupWindow popupWindow = (android.widget.ListPopupWindow) popup.get(spinner);


                    // Set popupWindow height to 500px
                    popupWindow.setHeight(500);


                } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                    // silently fail...
                }
            }
            spinner.setAdapter(bookListAdapter);


            spinner.setOnItemSelectedListener(new BookSelectListener(this));

            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);


        }

    }
}
