/*
 * Rebuilds a zzh from a safe-parcel holding seven optional strings and one boolean. The loop reads
 * each field by id up to the end offset taken from the header and skips unknown ids. The final
 * check rejects a parcel that stops short of that offset or overruns it.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local starts at null or false, and the constructor receives that value when the
        // parcel lacks the id.
        String first = null;
        String second = null;
        String fifth = null;
        String fourth = null;
        String third = null;
        String sixth = null;
        String eighth = null;
        boolean seventh = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    second = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    third = SafeParcelReader.createString(parcel, header);
                    continue;
                case 4:
                    fourth = SafeParcelReader.createString(parcel, header);
                    continue;
                case 5:
                    fifth = SafeParcelReader.createString(parcel, header);
                    continue;
                case 6:
                    sixth = SafeParcelReader.createString(parcel, header);
                    continue;
                case 7:
                    seventh = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 8:
                    eighth = SafeParcelReader.createString(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in id order 1, 2, 5, 4, 3, 6, 7, 8 rather than 1 to 8. For example, a
        // string at id 3 arrives as the fifth constructor argument, and id 5 as the third.
        return new zzh(first, second, fifth, fourth, third, sixth, seventh, eighth);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzh[size];
    }
}
