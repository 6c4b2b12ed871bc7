/*
 * Rebuilds a zzd from a safe-parcel. Fields 1 to 3 are read as strings, and field 4 is read as a
 * nested zzbf through that type's own CREATOR. The four values go to the zzd constructor in that
 * order.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth.zzbf;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwww implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Stays null when field 4 is absent, so the constructor must accept a missing nested object.
    zzbf nestedParcelable = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String firstString = null;
    String secondString = null;
    String thirdString = null;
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
          // The nested object's bytes are consumed by its creator, which leaves the position after
          // it for the next header.
          nestedParcelable = SafeParcelReader.createParcelable(parcel, header, zzbf.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Argument order follows the field ids 1 to 4.
    return new zzd(firstString, secondString, thirdString, nestedParcelable);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzd[size];
  }
}
