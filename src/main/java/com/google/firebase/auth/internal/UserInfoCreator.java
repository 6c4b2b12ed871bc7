/*
 * Rebuilds a zzl from a safe-parcel with eleven fields: nested parcelables, strings, a list of
 * zzh, a string list, a boxed boolean and a primitive boolean. Ids are read in any order until the
 * header's end offset, and unknown ids are skipped. The end check fails the read on a size
 * mismatch. Values reach the constructor in id order 1 to 11.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth.zzao;

import java.util.ArrayList;

public final class UserInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzao token = null;
        zzh provider = null;
        String firstString = null;
        String secondString = null;
        // Absent list ids stay null, not empty, so the constructor gets null when id 5 or 6 is
        // missing.
        ArrayList providers = null;
        ArrayList<String> strings = null;
        String thirdString = null;
        // Boxed, so a parcel without id 8 yields null, whereas a missing id 10 yields false.
        Boolean optionalFlag = null;
        zzn timestamps = null;
        com.google.firebase.auth.zzd credential = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    token = SafeParcelReader.createParcelable(parcel, header, zzao.CREATOR);
                    continue;
                case 2:
                    provider = SafeParcelReader.createParcelable(parcel, header, zzh.CREATOR);
                    continue;
                case 3:
                    firstString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 4:
                    secondString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 5:
                    // Each list element is decoded with the same zzh CREATOR used for the single
                    // value at id 2.
                    providers = SafeParcelReader.createTypedList(parcel, header, zzh.CREATOR);
                    continue;
                case 6:
                    strings = SafeParcelReader.createStringList(parcel, header);
                    continue;
                case 7:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    continue;
                case 8:
                    optionalFlag = SafeParcelReader.readBooleanObject(parcel, header);
                    continue;
                case 9:
                    // As in every case, a duplicated id keeps the last value read.
                    timestamps = SafeParcelReader.createParcelable(parcel, header, zzn.CREATOR);
                    continue;
                case 10:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                case 11:
                    credential = SafeParcelReader.createParcelable(parcel, header,
                            com.google.firebase.auth.zzd.CREATOR);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzl(token, provider, firstString, secondString, providers, strings, thirdString, optionalFlag, timestamps, flag, credential);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzl[size];
    }
}
