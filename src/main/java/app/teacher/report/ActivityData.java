/*
 * Converts a raw list of ActivityDetail records into ActivityItem objects once, in the
 * constructor, and keeps them in a Vector that callers read through getItems. Each ActivityItem
 * receives the detail's fields in a fixed positional order, so the two classes must stay aligned
 * field for field.
 */
package app.teacher.report;

import java.util.ArrayList;
import java.util.Vector;

public class ActivityData {
    /**
     * Filled only by the constructor. It keeps the input's order, one ActivityItem per detail, so
     * an empty input list gives an empty Vector.
     */
    private Vector items;

    public ActivityData(ArrayList activityDetails) {
        items = new Vector();

        // Every element must be an ActivityDetail, since each field read casts it; an element of
        // any other type throws ClassCastException and stops construction.
        for(int i=0; i<=activityDetails.size()-1; i++) {
            // Arguments are positional and must match the ActivityItem constructor order. The
            // fixed 36L sits between index and hedefSoruSayisi, so every later field is one slot further on.
            items.add(new ActivityItem(((ActivityDetail) activityDetails.get(i)).eslestirmeKodu,((ActivityDetail) activityDetails.get(i)).faaliyetGonderen,((ActivityDetail) activityDetails.get(i)).faaliyetTuru,((ActivityDetail) activityDetails.get(i)).faaliyetAciklamaDanisman,
                    ((ActivityDetail) activityDetails.get(i)).faaliyetAciklamaOgrenci,((ActivityDetail) activityDetails.get(i)).faaliyetKayitZamani,((ActivityDetail) activityDetails.get(i)).faaliyetBaslangicZamani,((ActivityDetail) activityDetails.get(i)).faaliyetBitisZamani,
                    ((ActivityDetail) activityDetails.get(i)).faaliyetSonlandirmaZamani,((ActivityDetail) activityDetails.get(i)).dosyaID,((ActivityDetail) activityDetails.get(i)).dosyaAdi,((ActivityDetail) activityDetails.get(i)).faaliyetDers,
                    ((ActivityDetail) activityDetails.get(i)).faaliyetKonu,((ActivityDetail) activityDetails.get(i)).faaliyetKazanim,((ActivityDetail) activityDetails.get(i)).dogruSayisi,((ActivityDetail) activityDetails.get(i)).yanlisSayisi,
                    ((ActivityDetail) activityDetails.get(i)).cozulenSoruSayisi,((ActivityDetail) activityDetails.get(i)).onayDanisman,((ActivityDetail) activityDetails.get(i)).goster,((ActivityDetail) activityDetails.get(i)).viewType,
                    ((ActivityDetail) activityDetails.get(i)).index,36L,((ActivityDetail) activityDetails.get(i)).hedefSoruSayisi,((ActivityDetail) activityDetails.get(i)).onerilenKaynak,((ActivityDetail) activityDetails.get(i)).flag,
                    ((ActivityDetail) activityDetails.get(i)).sinavAdi,((ActivityDetail) activityDetails.get(i)).sinavTarihi,((ActivityDetail) activityDetails.get(i)).sinavYayinEvi,((ActivityDetail) activityDetails.get(i)).sinavToplamSuresi,
                    ((ActivityDetail) activityDetails.get(i)).sinavGrupKodu,((ActivityDetail) activityDetails.get(i)).islemSirasi,((ActivityDetail) activityDetails.get(i)).sinavYanlisDogru));
        }

    }

    /**
     * Returns the internal Vector itself, so items a caller adds or removes also change this
     * object's contents.
     */
    public Vector getItems() {
        return items;
    }

}
