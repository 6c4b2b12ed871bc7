/*
 * Rebuilds a PhoneAuthProvider.ForceResendingToken from a safe-parcel, skipping every field it
 * finds and checking that reading ends at the object's end offset.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      SafeParcelReader.getFieldId(header);
      SafeParcelReader.skipUnknownField(parcel, header);
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Every field was skipped above, so the token is built with no data from the parcel.
    return new PhoneAuthProvider.ForceResendingToken();
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhoneAuthProvider.ForceResendingToken[size];
  }
}
