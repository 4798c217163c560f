package app.search;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SearchSuggestionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        long longValue = 0;
        String secondText = null;
        String firstText = null;
        // Fields may arrive in any order; ids 1 and 2 are strings, 3 is a long, and any other id
        // is skipped.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        longValue = ParcelReader.readLong(parcel, header);
                    }
                } else {
                    secondText = ParcelReader.createString(parcel, header);
                }
            } else {
                firstText = ParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped at the end offset from the header.
        ParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel stay null, and the long stays 0.
        return new SearchSuggestion(firstText, secondText, longValue);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array so Parcelable array reads get SearchSuggestion elements.
        return new SearchSuggestion[i];
    }
}
