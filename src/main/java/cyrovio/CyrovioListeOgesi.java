/*
 * Carries one list row: the constructor takes all fifteen values in a fixed order and the getters
 * return them unchanged. There are no setters, so a changed match needs a new object.
 */
package cyrovio;

/**
 * One row of the coaching match list, built by CyrovioListesi from a CyrovioKayitVerisi.
 */
public class CyrovioListeOgesi {
    private int kayitNo;
    private int cyrovioId;
    private String ogrenciAdi;
    private String ogrenciRef;
    private String sinifSeviyesi;
    private String ogrenciSoyadi;
    private String ogretmenAdi;
    private String onayDurumu;
    private int kayitRenk;
    private String goster;
    private String onayTarihi;
    private String kayitTarihi;
    private long id;
    private String ogretmenUid;
    private String ogrenciUid;

    /**
     * Four String parameters in a row (ogrenciAdi, ogrenciRef, sinifSeviyesi, ogrenciSoyadi) mean
     * a swapped argument still compiles and shows only as wrong text in the row.
     */
    public CyrovioListeOgesi(int kayitNo, int cyrovioId, String ogrenciAdi, String ogrenciRef, String sinifSeviyesi, String ogrenciSoyadi, String ogretmenAdi, String onayDurumu, int kayitRenk, String goster, String onayTarihi, String kayitTarihi, long id, String ogretmenUid, String ogrenciUid) {
        this.kayitNo = kayitNo;
        this.cyrovioId = cyrovioId;
        this.ogrenciAdi = ogrenciAdi;
        this.ogrenciRef = ogrenciRef;
        this.sinifSeviyesi = sinifSeviyesi;
        this.ogrenciSoyadi = ogrenciSoyadi;
        this.ogretmenAdi = ogretmenAdi;
        this.onayDurumu = onayDurumu;
        this.kayitRenk = kayitRenk;
        this.goster = goster;
        this.onayTarihi = onayTarihi;
        this.kayitTarihi = kayitTarihi;
        this.id = id;
        this.ogretmenUid = ogretmenUid;
        this.ogrenciUid = ogrenciUid;
    }

    /**
     * id, cyrovioId and kayitNo are separate values, each set on its own by the constructor; getId
     * returns only the long id.
     */
    public long getId() {
        return id;
    }

    public int getCyrovioId() {
        return cyrovioId;
    }

    public String getOgrenciAdi() {
        return ogrenciAdi;
    }

    public String getOgrenciRef() {
        return ogrenciRef;
    }

    public String getSinifSeviyesi() {
        return sinifSeviyesi;
    }

    public String getOgrenciSoyadi() {
        return ogrenciSoyadi;
    }

    public String getOgretmenAdi() {
        return ogretmenAdi;
    }

    public String getOnayDurumu() {
        return onayDurumu;
    }

    public int getKayitRenk() {
        return kayitRenk;
    }
}
