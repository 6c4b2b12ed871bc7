/*
 * Rebuilds a zzn from a safe-parcel carrying two long values with ids 1 and 2. It reads fields
 * until the header's end offset and skips any other id.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimestampPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A missing id leaves 0, and a repeated id keeps the last value read.
        long first = 0L;
        long second = 0L;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readLong(parcel, header);
                    continue;
                case 2:
                    second = SafeParcelReader.readLong(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Ids 1 and 2 become the first and second constructor arguments.
        return new zzn(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzn[size];
    }
}
