package app.bookshelf.ui;

import java.util.ArrayList;
import java.util.List;

/** The books of BookShelfAdapter, in shelf order. */
public class BookCollection {
    private final ArrayList<Book> books;

    public BookCollection(List<Book> books) {
        this.books = new ArrayList<Book>(books);
    }

    public ArrayList<Book> getBooks() {
        return books;
    }
}
