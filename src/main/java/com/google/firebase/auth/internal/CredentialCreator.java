/*
 * Rebuilds a zzd from a safe-parcel. The header gives the end offset, and each field is read by
 * its id until that offset. The two strings and the flag then go to the constructor.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String firstValue = null;
        boolean flag = false;
        String secondValue = null;
        // Fields may arrive in any order. A repeated id overwrites the earlier value, and an id
        // that never appears leaves null or false.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstValue = SafeParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    secondValue = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Fails the read if the loop stopped anywhere other than the recorded end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzd(firstValue, secondValue, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzd[size];
    }
}
