/*
 * Holds one match record as plain public fields with no behaviour. Dates and approval values are
 * strings; only aktifTur and orderKey are ints.
 */
package cyrovio;

/**
 * One coaching match record (cyrovioEslesme/<orderKey>) as CyrovioOgretmenModulu reads it.
 */
public class CyrovioKayitVerisi {
    public String ogretmenReferansKodu;
    public String ogrenciReferansKodu;
    public String ogretmenAdSoyad;
    public String ogrenciAdi;
    public String ogrenciSoyadi;
    public String ogrenciSinifSeviyesi;
    public String eklenmeTarihi;
    public String onayTarihi;
    public String silinmeTarihi;
    public String goster;
    public String onayDanisman;
    public String onayOgrenci;
    public int aktifTur;
    public int orderKey;
}
