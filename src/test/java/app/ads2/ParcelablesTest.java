/*
 * Checks that the option parcelables come back from a Parcel with the values they were written
 * with, and that the option builder's defaults hold for anything not set. The written helper
 * serializes into a fresh Parcel and rewinds it, so each CREATOR reads from the first byte.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

  private static Parcel written(android.os.Parcelable parcelable) {
    Parcel parcel = Parcel.obtain();
    parcelable.writeToParcel(parcel, 0);
    // Without rewinding, createFromParcel would start reading at the end of the written data.
    parcel.setDataPosition(0);
    return parcel;
  }

  @Test
  public void optionParcelsComeBackAsWritten() {
    FlagParcelable flag = (FlagParcelable) FlagParcelable.CREATOR.createFromParcel(written(new FlagParcelable(true)));
    assertTrue(flag.getEnabled());

    IBinder extra = new Binder();
    // The delegate is null while the extra binder is set, which exercises the branch that writes a
    // null delegate next to a binder.
    Parcel parcel = written(new BinderParcelable(true, null, extra));
    BinderParcelable back = (BinderParcelable) BinderParcelable.CREATOR.createFromParcel(parcel);
    assertTrue(back.getEnabled());
    assertNull(back.getDelegate());
    // The read position ends exactly at the data size, so reading consumes every byte that writing
    // produced, in the same order.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
  }

  @Test
  public void builderDefaultsAndSettings() {
    AdOptions options = new AdOptions.AdOptionsBuilder().setMediaAspectRatio(2).setStartMuted(true).build();
    // Only the aspect ratio and the muted flag are set. The media type defaults to 1, the
    // AdChoices placement to -1, and video options stay null.
    assertEquals(1, options.getMediaType());
    assertEquals(-1, options.getAdChoicesPlacement());
    assertEquals(2, options.getMediaAspectRatio());
    assertTrue(options.getStartMuted());
    assertSame(null, options.getVideoOptions());
  }
}
