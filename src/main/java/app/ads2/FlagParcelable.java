package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrying one boolean as field id 1, read back by FlagParcelableCreator.
 */
public final class FlagParcelable extends z2.a_2 {
    public static final Parcelable.Creator<FlagParcelable> CREATOR = new FlagParcelableCreator();
    private final boolean enabled;

    FlagParcelable(boolean z) {
        this.enabled = z;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = z2.c_2.a(parcel);
        z2.c_2.g(parcel, 1, getEnabled());
        z2.c_2.b(parcel, header);
    }
}
