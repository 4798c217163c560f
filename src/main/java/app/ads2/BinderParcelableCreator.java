/*
 * Rebuilds a BinderParcelable from a Parcel by reading ids 1 to 3, the numbers
 * BinderParcelable.writeToParcel uses, until the position returned by SafeParcelReader.M is
 * reached.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.M(parcel);
        // Fields absent from the parcel keep these defaults, so the flag is false and both binders
        // are null.
        boolean enabled = false;
        IBinder delegate = null;
        IBinder extraBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.D(parcel);
            switch (SafeParcelReader.w(header)) {
                case 1:
                    enabled = SafeParcelReader.x(parcel, header);
                    break;
                case 2:
                    delegate = SafeParcelReader.E(parcel, header);
                    break;
                case 3:
                    extraBinder = SafeParcelReader.E(parcel, header);
                    break;
                // Ids other than 1 to 3 go to SafeParcelReader.L, and their contents never reach
                // the constructor.
                default:
                    SafeParcelReader.L(parcel, header);
                    break;
            }
        }
        SafeParcelReader.v(parcel, end);
        return new BinderParcelable(enabled, delegate, extraBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderParcelable[size];
    }
}
