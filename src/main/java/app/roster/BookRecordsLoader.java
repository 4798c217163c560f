/*
 * Receives a student's reading records and, for each one whose "goster" is "1", starts a
 * BookLoadListener on the matching bookshelf entry to fetch its title. Records are walked from the
 * highest key down, so higher keys are requested first, though rows appear in the order the book
 * answers arrive. The three lists are cleared on entry so a repeated callback does not duplicate
 * rows. When no record is visible, or the c() check fails, it shows the single "Kitap kaydı
 * bulunamadı!" row instead.
 */
package app.roster;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenvoro.evraklarimyanimda.R;
import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;

/**
 * Listener for loading the book records of the student.
 * Shows a message when no active record is found.
 */
class BookRecordsLoader implements ValueEventListener {

    final ArrayList labels;
    final ArrayList bookIds;
    final ArrayList indexes;
    final ProgressBar progressBar;
    final ListView bookList;
    final BookRecordsOpener outer;

    BookRecordsLoader(BookRecordsOpener owner, ArrayList labels, ArrayList bookIds, ArrayList indexes, ProgressBar progressBar, ListView bookList) {
        this.outer = owner;
        this.labels = labels;
        this.bookIds = bookIds;
        this.indexes = indexes;
        this.progressBar = progressBar;
        this.bookList = bookList;
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        int sayac, i;
        String veri, veri1, veri2;

        labels.clear();
        bookIds.clear();
        indexes.clear();
        // bookFound is a shared adapter flag, reset here and set to 1 by any visible record; it
        // decides below whether the empty message is shown.
        outer.outer.adapter.bookFound = 0;

        if (dataSnapshot.c()) {

            sayac = (int) dataSnapshot.e();

            for (i = sayac; i >= 1; i--) {


                veri = (String) dataSnapshot.b(String.valueOf(i)).b("kitapID").h();
                veri1 = (String) dataSnapshot.b(String.valueOf(i)).b("goster").h();
                veri2 = (String) dataSnapshot.b(String.valueOf(i)).b("islemTarihi").h();

                if (veri1.equals("1")) {
                    outer.outer.adapter.bookFound = 1;

                    progressBar.setVisibility(View.VISIBLE);
                    // The record's index i goes to BookLoadListener so a later delete can address
                    // this exact record; the progress bar stays visible until a BookLoadListener
                    // hides it.
                    outer.outer.adapter.bookshelfRef.h(String.valueOf(veri)).b(new BookLoadListener(this, veri2, veri, i));

                }
            }

            if (outer.outer.adapter.bookFound == 0) {
                progressBar.setVisibility(View.GONE);
                labels.add("Kitap kaydı bulunamadı!");

                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                        outer.outer.adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, labels);
                bookList.setAdapter(arrayAdapter);
            }
        } else {

            progressBar.setVisibility(View.GONE);
            labels.add("Kitap kaydı bulunamadı!");
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                    outer.outer.adapter.context, R.layout.lvbookscenter, R.id.tvbooklist, labels);
            bookList.setAdapter(arrayAdapter);
        }
    }
}
