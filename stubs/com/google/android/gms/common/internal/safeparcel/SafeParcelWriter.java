// Stand-in for com.google.android.gms.common.internal.safeparcel.SafeParcelWriter (Play services basement): writes an object as a header plus (field id, size, value) records.
// Short names called by the code: a = beginObjectHeader, b = finishObjectHeader, g = writeBoolean, s = writeIBinder.
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;

public final class SafeParcelWriter {
    static final int OBJECT_HEADER = 20293;

    private SafeParcelWriter() {
    }

    private static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    private static int beginVariableData(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishVariableData(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginObjectHeader(Parcel parcel) {
        return beginVariableData(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishVariableData(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableData(parcel, id);
        parcel.writeStrongBinder(value);
        finishVariableData(parcel, start);
    }

    public static int a(Parcel parcel) { return beginObjectHeader(parcel); }

    public static void b(Parcel parcel, int start) { finishObjectHeader(parcel, start); }

    public static void g(Parcel parcel, int id, boolean value) { writeBoolean(parcel, id, value); }

    public static void s(Parcel parcel, int id, IBinder value, boolean writeNull) { writeIBinder(parcel, id, value, writeNull); }
}
