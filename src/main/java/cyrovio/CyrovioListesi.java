package cyrovio;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds the adapter's backing list once from the raw records; later changes to the source
 * ArrayList are not seen here.
 */
public class CyrovioListesi {
    private Vector items = new Vector();

    public CyrovioListesi(ArrayList kayitlar) {
        for(int i = 0; i <= kayitlar.size() - 1; i++) {
            CyrovioKayitVerisi item = (CyrovioKayitVerisi) kayitlar.get(i);
            // Each element must be a CyrovioKayitVerisi or the cast throws; the thirteenth argument
            // is always the fixed 36L.
            items.add(new CyrovioListeOgesi(item.orderKey,item.orderKey,item.ogrenciAdi,item.ogrenciReferansKodu,item.ogrenciSinifSeviyesi,item.ogrenciSoyadi,item.ogretmenAdSoyad,item.onayOgrenci,item.aktifTur,item.goster,item.onayTarihi, item.eklenmeTarihi,36L,item.ogretmenReferansKodu,item.ogrenciReferansKodu));
        }
    }

    public Vector getItems() {
        return items;
    }
}
