/*
 * Parcelable creator that rebuilds a SearchSuggestion from a safe-parcel object by reading it
 * field by field.
 */
package app.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SearchSuggestionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longValue = 0;
        String secondText = null;
        String firstText = null;
        // Fields may arrive in any order. Id 1 fills firstText, id 2 fills secondText and id 3
        // fills the long, while other ids are skipped. Absent fields stay null or 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        longValue = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    secondText = SafeParcelReader.createString(parcel, header);
                }
            } else {
                firstText = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if the read position does not land exactly on the end offset taken from the
        // object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SearchSuggestion(firstText, secondText, longValue);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of length i whose elements are all null, as Parcelable.Creator
        // requires.
        return new SearchSuggestion[i];
    }
}
