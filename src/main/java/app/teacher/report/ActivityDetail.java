package app.teacher.report;

/**
 * One coaching activity record (cyrovioFaaliyetler/<matchId>/<index>) or a placeholder row, as
 * the activity screen and the adapters fill it; ActivityData turns it into an ActivityItem.
 */
public class ActivityDetail {
    public String eslestirmeKodu;
    public String faaliyetGonderen;
    public String faaliyetTuru;
    public String faaliyetAciklamaDanisman;
    public String faaliyetAciklamaOgrenci;
    public String faaliyetKayitZamani;
    public String faaliyetBaslangicZamani;
    public String faaliyetBitisZamani;
    public String faaliyetSonlandirmaZamani;
    public String dosyaID;
    public String dosyaAdi;
    public String faaliyetDers;
    public String faaliyetKonu;
    public String faaliyetKazanim;
    public String dogruSayisi;
    public String yanlisSayisi;
    public String cozulenSoruSayisi;
    public String onayDanisman;
    public String goster;
    public int viewType;
    public int index;
    public String hedefSoruSayisi;
    public String onerilenKaynak;
    public int flag;
    public String sinavAdi;
    public String sinavTarihi;
    public String sinavYayinEvi;
    public String sinavToplamSuresi;
    public String sinavGrupKodu;
    public String islemSirasi;
    public String sinavYanlisDogru;
}
