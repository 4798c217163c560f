package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = z2.b_2.M(parcel);
        boolean enabled = false;
        IBinder delegate = null;
        IBinder extraBinder = null;
        while (parcel.dataPosition() < end) {
            int header = z2.b_2.D(parcel);
            // Ids 1 to 3 mirror BinderParcelable.writeToParcel, and other ids are skipped. Absent
            // fields keep false or null.
            switch (z2.b_2.w(header)) {
                case 1:
                    enabled = z2.b_2.x(parcel, header);
                    break;
                case 2:
                    delegate = z2.b_2.E(parcel, header);
                    break;
                case 3:
                    extraBinder = z2.b_2.E(parcel, header);
                    break;
                default:
                    z2.b_2.L(parcel, header);
                    break;
            }
        }
        z2.b_2.v(parcel, end);
        // Raw binders are passed on, and the constructor wraps the delegate.
        return new BinderParcelable(enabled, delegate, extraBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderParcelable[size];
    }
}
