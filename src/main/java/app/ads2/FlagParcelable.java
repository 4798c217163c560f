/*
 * Wraps one boolean as field 1 of a Parcel, paired with FlagParcelableCreator, which reads that
 * field back.
 */
package app.ads2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FlagParcelable extends AbstractSafeParcelable {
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
        // The value from SafeParcelWriter.a is handed to SafeParcelWriter.b once field 1 is
        // written.
        int header = SafeParcelWriter.a(parcel);
        SafeParcelWriter.g(parcel, 1, getEnabled());
        SafeParcelWriter.b(parcel, header);
    }
}
