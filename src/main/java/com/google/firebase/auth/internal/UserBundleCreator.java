/*
 * Rebuilds a zzf from a safe-parcel whose three fields are themselves parcelables, each decoded by
 * its own CREATOR. Reading stops at the header's end offset, and unknown ids are skipped.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzl user = null;
        zzd details = null;
        // This zzd is a different class from the package-local zzd despite the same simple name,
        // so id 3 is decoded with its own CREATOR.
        com.google.firebase.auth.zzd credential = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    user = SafeParcelReader.createParcelable(parcel, header, zzl.CREATOR);
                    continue;
                case 2:
                    details = SafeParcelReader.createParcelable(parcel, header, zzd.CREATOR);
                    continue;
                case 3:
                    credential = SafeParcelReader.createParcelable(parcel, header,
                            com.google.firebase.auth.zzd.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Any field missing from the parcel reaches the constructor as null.
        return new zzf(user, details, credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzf[size];
    }
}
