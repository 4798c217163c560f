/*
 * Holds one activity row for the list adapters as fixed text, apart from one state value.
 * ActivityData passes every value through the single constructor in a fixed positional order. The
 * adapters then read the row back through getters, several of which are aliases that return the
 * same field. The flag field is the only one a setter changes after construction, through
 * setExpandState, and its two getters read it back. The constructor takes 32 positional arguments,
 * 28 of them strings, so two string arguments given in swapped order still compile and only show
 * up as the wrong text in a list.
 */
package app.teacher.report;

/**
 * One row of an activity list, built by ActivityData from an ActivityDetail. The three adapters
 * that show it (teacher board, student board, exam lesson results) read it with their own getter
 * names; each name below returns the field it is listed under.
 */
public class ActivityItem {
    private String eslestirmeKodu;
    private String faaliyetGonderen;
    private String faaliyetTuru;
    private String faaliyetAciklamaDanisman;
    private String faaliyetAciklamaOgrenci;
    private String faaliyetKayitZamani;
    private String faaliyetBaslangicZamani;
    private String faaliyetBitisZamani;
    private String faaliyetSonlandirmaZamani;
    private String dosyaID;
    private String dosyaAdi;
    private String faaliyetDers;
    private String faaliyetKonu;
    private String faaliyetKazanim;
    private String dogruSayisi;
    private String yanlisSayisi;
    private String cozulenSoruSayisi;
    private String onayDanisman;
    private String goster;
    private int viewType;
    private int index;
    /**
     * This is the only long field, and ActivityDetail has no counterpart for it, so ActivityData
     * supplies it apart from the detail's fields; getId returns it.
     */
    private long id;
    private String hedefSoruSayisi;
    private String onerilenKaynak;
    /**
     * This is mutable display state and the only field with a setter; it is read as both
     * getDetailState and getExpandState.
     */
    private int flag;
    private String sinavAdi;
    private String sinavTarihi;
    private String sinavYayinEvi;
    private String sinavToplamSuresi;
    private String sinavGrupKodu;
    private String islemSirasi;
    private String sinavYanlisDogru;

    /**
     * Each argument is stored unchanged in the field of the same name, with no null or number
     * checks. Counters such as dogruSayisi stay text exactly as given, and a null stays null for
     * the adapters to handle.
     */
    public ActivityItem(String eslestirmeKodu, String faaliyetGonderen, String faaliyetTuru, String faaliyetAciklamaDanisman, String faaliyetAciklamaOgrenci, String faaliyetKayitZamani, String faaliyetBaslangicZamani, String faaliyetBitisZamani, String faaliyetSonlandirmaZamani, String dosyaID, String dosyaAdi, String faaliyetDers, String faaliyetKonu, String faaliyetKazanim, String dogruSayisi, String yanlisSayisi, String cozulenSoruSayisi, String onayDanisman, String goster, int viewType, int index, long id, String hedefSoruSayisi, String onerilenKaynak, int flag, String sinavAdi, String sinavTarihi, String sinavYayinEvi, String sinavToplamSuresi, String sinavGrupKodu, String islemSirasi, String sinavYanlisDogru) {
        this.eslestirmeKodu = eslestirmeKodu;
        this.faaliyetGonderen = faaliyetGonderen;
        this.faaliyetTuru = faaliyetTuru;
        this.faaliyetAciklamaDanisman = faaliyetAciklamaDanisman;
        this.faaliyetAciklamaOgrenci = faaliyetAciklamaOgrenci;
        this.faaliyetKayitZamani = faaliyetKayitZamani;
        this.faaliyetBaslangicZamani = faaliyetBaslangicZamani;
        this.faaliyetBitisZamani = faaliyetBitisZamani;
        this.faaliyetSonlandirmaZamani = faaliyetSonlandirmaZamani;
        this.dosyaID = dosyaID;
        this.dosyaAdi = dosyaAdi;
        this.faaliyetDers = faaliyetDers;
        this.faaliyetKonu = faaliyetKonu;
        this.faaliyetKazanim = faaliyetKazanim;
        this.dogruSayisi = dogruSayisi;
        this.yanlisSayisi = yanlisSayisi;
        this.cozulenSoruSayisi = cozulenSoruSayisi;
        this.onayDanisman = onayDanisman;
        this.goster = goster;
        this.viewType = viewType;
        this.index = index;
        this.id = id;
        this.hedefSoruSayisi = hedefSoruSayisi;
        this.onerilenKaynak = onerilenKaynak;
        this.flag = flag;
        this.sinavAdi = sinavAdi;
        this.sinavTarihi = sinavTarihi;
        this.sinavYayinEvi = sinavYayinEvi;
        this.sinavToplamSuresi = sinavToplamSuresi;
        this.sinavGrupKodu = sinavGrupKodu;
        this.islemSirasi = islemSirasi;
        this.sinavYanlisDogru = sinavYanlisDogru;
    }

    /**
     * Three aliases of eslestirmeKodu follow, one for each adapter's naming. Removing one affects
     * only the adapter that calls it, while a change to the field shows through all three.
     */
    public String getMatchId() {
        return eslestirmeKodu;
    }

    public String getMatchingCode() {
        return eslestirmeKodu;
    }

    public String getGroupKey() {
        return eslestirmeKodu;
    }

    public String getSenderId() {
        return faaliyetGonderen;
    }

    public String getActivityType() {
        return faaliyetTuru;
    }

    public String getType() {
        return faaliyetTuru;
    }

    public String getAdvisorNote() {
        return faaliyetAciklamaDanisman;
    }

    public String getCoachNote() {
        return faaliyetAciklamaDanisman;
    }

    public String getStudentNote() {
        return faaliyetAciklamaOgrenci;
    }

    public String getSendDate() {
        return faaliyetKayitZamani;
    }

    public String getStartTime() {
        return faaliyetBaslangicZamani;
    }

    public String getEndTime() {
        return faaliyetBitisZamani;
    }

    /**
     * The getter name says how the adapter shows the value, not which field holds it. A builder
     * must put the day text into the dosyaID argument for this getter to return it, just as
     * getRowType below returns whatever went into dosyaAdi.
     */
    public String getDayText() {
        return dosyaID;
    }

    public String getRowType() {
        return dosyaAdi;
    }

    public String getLesson() {
        return faaliyetDers;
    }

    public String getTopic() {
        return faaliyetKonu;
    }

    public String getOutcome() {
        return faaliyetKazanim;
    }

    public String getCorrectCount() {
        return dogruSayisi;
    }

    public String getWrongCount() {
        return yanlisSayisi;
    }

    public String getSolvedCount() {
        return cozulenSoruSayisi;
    }

    public String getQuestionCount() {
        return cozulenSoruSayisi;
    }

    public String getAdvisorApproval() {
        return onayDanisman;
    }

    public String getCoachApproval() {
        return onayDanisman;
    }

    /**
     * These are three aliases of index: an item built with index 4 returns 4 from getActivityNo,
     * getIndex and getEntryKey alike.
     */
    public int getActivityNo() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public int getEntryKey() {
        return index;
    }

    public long getId() {
        return id;
    }

    public String getTargetCount() {
        return hedefSoruSayisi;
    }

    public String getSource() {
        return onerilenKaynak;
    }

    public String getNote() {
        return onerilenKaynak;
    }

    public int getDetailState() {
        return flag;
    }

    public int getExpandState() {
        return flag;
    }

    /**
     * This changes flag in place, so an adapter that toggles a row's expand state sees the new
     * value at once through both getDetailState and getExpandState of the same object.
     */
    public void setExpandState(int flag) {
        this.flag = flag;
    }

    public String getExamInfo() {
        return sinavAdi;
    }

    public String getClassInfo() {
        return sinavAdi;
    }

    public String getExamDate() {
        return sinavTarihi;
    }

    /**
     * This is the same field as getExamDate, so whatever text ActivityData put in sinavTarihi is
     * returned under both names.
     */
    public String getElapsedTime() {
        return sinavTarihi;
    }

    public String getDetailText() {
        return sinavYayinEvi;
    }

    public String getExtraInfo() {
        return sinavYayinEvi;
    }

    public String getDuration() {
        return sinavToplamSuresi;
    }

    public String getTotalTime() {
        return sinavToplamSuresi;
    }

    public String getExamGroupCode() {
        return sinavGrupKodu;
    }

    public String getProcessStep() {
        return islemSirasi;
    }

    public String getScoringType() {
        return sinavYanlisDogru;
    }
}
