/*
 * Holds one shelf book as a mutable value object. The id, cover name, cover drawable and card type
 * are fixed when it is built. The text fields and counts can be changed in place through setters,
 * so every holder of the same instance sees an edit.
 */
package app.bookshelf.ui;

import android.graphics.drawable.Drawable;

/**
 * A book of the shelf as read from kitaplik/<uid>/<bookId>: name, author, publisher, year, page
 * and copy counts, note, category and the name of its cover in storage. The name "yok" marks the
 * placeholder shown on an empty shelf.
 */
public class Book {
    private final int bookId;
    private String name;
    private String author;
    private String publisher;
    /**
     * Kept as text, so nothing checks that it is a valid year.
     */
    private String year;
    private int pageCount;
    private int copies;
    private String description;
    private String category;
    private final String imageName;
    /**
     * An already-loaded cover image, held beside imageName; neither can be replaced after
     * construction.
     */
    private final Drawable cover;
    private final int cardType;

    /**
     * Takes every field in one call and stores the values as given, with no checks or defaults.
     */
    public Book(int bookId, String name, String author, String publisher, String year, int pageCount, int copies,
                String description, String category, String imageName, Drawable cover, int cardType) {
        this.bookId = bookId;
        this.name = name;
        this.author = author;
        this.publisher = publisher;
        this.year = year;
        this.pageCount = pageCount;
        this.copies = copies;
        this.description = description;
        this.category = category;
        this.imageName = imageName;
        this.cover = cover;
        this.cardType = cardType;
    }

    /**
     * Returns the same value as getBookId, widened to long.
     */
    public long getId() { return bookId; }
    public int getBookId() { return bookId; }
    public String getName() { return name; }
    public String getAuthor() { return author; }
    public String getPublisher() { return publisher; }
    public String getYear() { return year; }
    public int getPageCount() { return pageCount; }
    public int getCopies() { return copies; }
    public String getDescription() { return description; }
    public String getCategory() { return category; }
    public String getImageName() { return imageName; }
    public Drawable getCover() { return cover; }
    public int getCardType() { return cardType; }

    /**
     * Setters change only this object; nothing here writes the change back to storage.
     */
    public void setName(String value) { name = value; }
    public void setAuthor(String value) { author = value; }
    public void setPublisher(String value) { publisher = value; }
    public void setYear(String value) { year = value; }
    public void setPageCount(int value) { pageCount = value; }
    public void setCopies(int value) { copies = value; }
    public void setDescription(String value) { description = value; }
    public void setCategory(String value) { category = value; }
}
