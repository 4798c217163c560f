package app.content;

/**
 * One list row built by RowCollection from a SourceRow. The adapters read the same values under
 * their own names (e.g. the uploader is getSender() in CourseFileAdapter and getOwnerUid() in
 * FileAdapter); each getter below says which value it returns.
 */
public class FileItem {
    private final String title, fileId, size, date, fileName, category, sender, format, lessonName;
    private final long id;
    private final boolean selected;
    private final int moderator, editor, rowType, order, fileNumber, reported;
    private final String reportCount, approval, favorite, shareType, downloadCount;
    private String favoriteCount;

    public FileItem(String title, String fileId, long id, boolean selected, int moderator, int editor,
                    String size, String date, String fileName, String lessonCode, String category, String sender,
                    String format, String lessonName, int rowType, int order, int fileNumber, int reported,
                    String reportCount, String approval, String favorite, String favoriteCount, String shareType,
                    String downloadCount) {
        this.title = title;
        this.fileId = fileId;
        this.id = id;
        this.selected = selected;
        this.moderator = moderator;
        this.editor = editor;
        this.size = size;
        this.date = date;
        this.fileName = fileName;
        this.category = category;
        this.sender = sender;
        this.format = format;
        this.lessonName = lessonName;
        this.rowType = rowType;
        this.order = order;
        this.fileNumber = fileNumber;
        this.reported = reported;
        this.reportCount = reportCount;
        this.approval = approval;
        this.favorite = favorite;
        this.favoriteCount = favoriteCount;
        this.shareType = shareType;
        this.downloadCount = downloadCount;
    }

    /** The constant row id (36). */
    public long getId() { return id; }
    public long getRowId() { return id; }

    /** Record key in dosyalarK, "baslik" for a header row, "yok" for the trailing row; a student's number. */
    public String getFileId() { return fileId; }
    public String getNumber() { return fileId; }
    public String getType() { return fileId; }

    /** baslik. */
    public String getTitle() { return title; }
    public String getName() { return title; }
    public String getUserName() { return title; }

    /** tur ("1" lesson, "2" club, "3" exam, other; "ogrenci" for a student row). */
    public String getCategory() { return category; }
    public String getLocationType() { return category; }
    public String getReason() { return category; }

    /** bolumAdi. */
    public String getCourseCode() { return lessonName; }
    public String getCode() { return lessonName; }
    public String getDepartment() { return lessonName; }
    public String getQuota() { return lessonName; }

    /** gonderen, the uploader's uid. */
    public String getSender() { return sender; }
    public String getOwnerUid() { return sender; }

    /** 1 when the current user is a moderator. */
    public int getPriority() { return moderator; }
    public int getModeratorFlag() { return moderator; }
    public int getKind() { return moderator; }

    /** 1 when the current user is a moderator with edit rights. */
    public int getFlag() { return editor; }
    public int getAdminFlag() { return editor; }

    /** Row kind: 1 reported, 2 pending, 11 pending and reported, 3 favourite, 4 own upload, 0 other. */
    public int getColorLevel() { return rowType; }
    public int getColorType() { return rowType; }

    /** Position of the row inside its group. */
    public int getCount() { return order; }
    public int getRowNumber() { return order; }

    /** paylasim. */
    public String getHidden() { return shareType; }

    /** "1" when the file is one of the user's favourites. */
    public String getFavorite() { return favorite; }
    public String getIconState() { return favorite; }
    public String getApproved() { return favorite; }

    /** favSayisi. */
    public String getFavoriteCount() { return favoriteCount; }
    public String getLikes() { return favoriteCount; }
    public String getPrice() { return favoriteCount; }
    public void setFavoriteCount(String favoriteCount) { this.favoriteCount = favoriteCount; }

    /** indirmeSayisi. */
    public String getDownloadCount() { return downloadCount; }
    public String getDownloads() { return downloadCount; }
    public String getCounter() { return downloadCount; }

    /** uygunsuzsayisi. */
    public String getViews() { return reportCount; }
    public String getSecondPrice() { return reportCount; }

    /** onay. */
    public String getStatus() { return approval; }

    /** boyut, in bytes. */
    public String getSize() { return size; }

    /** type, the extension (a student's photo name). */
    public String getFileName() { return format; }
    public String getExtension() { return format; }
    public String getMimeType() { return format; }

    /** dosyaadi (a student's class text). */
    public String getClassName() { return fileName; }
    public String getLocation() { return fileName; }

    public String getDate() { return date; }
}
