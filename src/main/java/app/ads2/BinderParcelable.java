/*
 * Sends a flag and two binders through a Parcel as fields 1, 2 and 3. The second binder is held as
 * an o0_2 made by n0_2.zzd and turned back into a binder with asBinder on writing, and
 * BinderParcelableCreator reads the same ids back to rebuild the object.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.n0_2;
import com.google.android.gms.ads.internal.client.o0_2;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BinderParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new BinderParcelableCreator();
    private final o0_2 delegate;
    private final IBinder extraBinder;
    private final boolean enabled;

    BinderParcelable(boolean enabled,
                     IBinder delegate,
                     IBinder extraBinder) {
        this.enabled = enabled;
        // A null binder stays null here and is written as null for field 2.
        this.delegate = delegate != null ? n0_2.zzd(delegate) : null;
        this.extraBinder = extraBinder;
    }

    public final o0_2 getDelegate() {
        return this.delegate;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from SafeParcelWriter.a goes to SafeParcelWriter.b only after all three fields
        // are written.
        int header = SafeParcelWriter.a(parcel);
        SafeParcelWriter.g(parcel, 1, this.enabled);
        IInterface delegate = this.delegate;
        SafeParcelWriter.s(parcel, 2, delegate == null ? null : delegate.asBinder(), false);
        SafeParcelWriter.s(parcel, 3, this.extraBinder, false);
        SafeParcelWriter.b(parcel, header);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
