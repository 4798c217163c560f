/*
 * Rebuilds a FlagParcelable from a Parcel, scanning fields until the end position from
 * SafeParcelReader.M.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.M(parcel);
        // Stays false when the parcel holds no field 1.
        boolean enabled = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            // Only id 1 sets the flag; every other id goes to SafeParcelReader.L.
            if (SafeParcelReader.w(header) != 1) {
                SafeParcelReader.L(parcel, header);
            } else {
                enabled = SafeParcelReader.x(parcel, header);
            }
        }
        SafeParcelReader.v(parcel, end);
        return new FlagParcelable(enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagParcelable[size];
    }
}
