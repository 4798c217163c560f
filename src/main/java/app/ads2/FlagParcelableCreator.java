package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

public final class FlagParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = z2.b_2.M(parcel);
        boolean enabled = false;
        // Reads fields until the end position returned by M.
        while (parcel.dataPosition() < end) {
            int header = z2.b_2.D(parcel);
            // Unknown field ids are skipped. If field 1 is absent, the flag stays false.
            if (z2.b_2.w(header) != 1) {
                z2.b_2.L(parcel, header);
            } else {
                enabled = z2.b_2.x(parcel, header);
            }
        }
        z2.b_2.v(parcel, end);
        return new FlagParcelable(enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagParcelable[size];
    }
}
