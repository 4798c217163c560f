/*
 * Builds a parcel by hand in the layout the creator reads, an outer object header followed by
 * id-tagged fields, and checks the parsed suggestion.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionCreatorTest {

  /** Writes a field as the safe-parcel format does: a header with id and size, then the value. */
  private static void writeString(Parcel parcel, int id, String value) {
    // Header int with all ones in the upper half and the id below, followed by a zero size
    // placeholder that is patched once the value's length is known.
    parcel.writeInt(0xFFFF0000 | id);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    parcel.writeString(value);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Test
  public void readsTheFieldsAndSkipsUnknownOnes() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInt(0xFFFF0000 | 20293);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    // A compact header for field 3. Its upper half holds the size 8, matching the long that
    // follows, which becomes longValue.
    parcel.writeInt((8 << 16) | 3);
    parcel.writeLong(42L);
    // The creator does not read field 9, so it must use that field's size to step over it. No
    // field fills secondText, so it stays null.
    writeString(parcel, 9, "ignored");
    writeString(parcel, 1, "first");
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(0);

    SearchSuggestion suggestion = (SearchSuggestion) new SearchSuggestionCreator().createFromParcel(parcel);
    assertEquals("first", suggestion.firstText);
    assertNull(suggestion.secondText);
    assertEquals(42L, suggestion.longValue);
  }
}
