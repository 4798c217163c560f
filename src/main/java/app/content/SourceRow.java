package app.content;

/**
 * One raw file record (a row of dosyalarK, a header/sentinel row, or a found student), filled
 * field by field by the screens and turned into a FileItem by RowCollection.
 */
public class SourceRow {
    /** baslik (for a student: "adi soyadi"). */
    public String title;
    /** Record key in dosyalarK (for a student: ogrenciNo); "baslik" marks a header row, "yok" the trailing row. */
    public String fileId;
    /** 1 when the current user may moderate (canView). */
    public int moderator;
    /** 1 when the current user may edit as a moderator (canEdit). */
    public int editor;
    /** boyut, in bytes. */
    public String size;
    /** type, the file's extension (for a student: resimKodu, the photo's name). */
    public String format;
    /** bolum, the section code. */
    public String lessonCode;
    /** bolumAdi, the section name. */
    public String lessonName;
    public String date;
    /** dosyaadi (for a student: the class text). */
    public String fileName;
    /** 0 plain/header, 1 reported, 2 pending, 11 pending and reported, 3 favourite, 4 own upload. */
    public int rowType;
    /** Position inside its group, from 1. */
    public int order;
    public int fileNumber;
    public int reported;
    /** uygunsuzsayisi. */
    public String reportCount;
    /** onay. */
    public String approval;
    /** "1" when the file is in the user's favourites. */
    public String favorite;
    /** favSayisi. */
    public String favoriteCount;
    /** paylasim. */
    public String shareType;
    /** indirmeSayisi. */
    public String downloadCount;
    /** tur: "1" lesson, "2" club, "3" exam, "4" other field; "ogrenci" for a student. */
    public String category;
    /** gonderen, the uploader's uid. */
    public String sender;
}
