/*
 * Rebuilds an EmailAuthCredential from a safe-parcel by walking each field header until the end
 * offset. Ids 1 to 4 become strings and id 5 a boolean, then all five go to the constructor in id
 * order.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwww implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Stays false when field 5 is absent, just as the strings stay null when their ids are
    // missing.
    boolean flag = false;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String firstString = null;
    String secondString = null;
    String thirdString = null;
    String fourthString = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          firstString = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          secondString = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          thirdString = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          fourthString = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          flag = SafeParcelReader.readBoolean(parcel, header);
          break;
        default:
          // Any other id is skipped by its header's size, so the loop keeps advancing past it.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Fails if reading stopped anywhere other than the end offset taken from the object header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new EmailAuthCredential(firstString, secondString, thirdString, fourthString, flag);
  }

  @Override
  public final Object[] newArray(int size) {
    return new EmailAuthCredential[size];
  }
}
