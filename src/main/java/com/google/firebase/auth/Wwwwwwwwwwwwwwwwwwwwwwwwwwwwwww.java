/*
 * Rebuilds ActionCodeSettings from a safe-parcel holding up to nine fields. Ids 1 to 4, 6 and 8
 * are strings, ids 5 and 7 are booleans, and id 9 is an int. It walks field headers until the end
 * offset, keeping the last value for each known id, then checks the parcel ended exactly there.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The locals are declared out of id order, but the constructor call below passes them strictly
    // by id, from 1 to 9.
    String sixthString = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int intValue = 0;
    String fifthString = null;
    String fourthString = null;
    String thirdString = null;
    String secondString = null;
    boolean firstFlag = false;
    String firstString = null;
    boolean secondFlag = false;
    // A parcel holding only fields 1 and 9, say a string and 3, yields those two values, null for
    // the other strings and false for both flags.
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
          firstFlag = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 6:
          fifthString = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          secondFlag = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 8:
          sixthString = SafeParcelReader.createString(parcel, header);
          break;
        case 9:
          intValue = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    // Field 6 sits between the first flag and the second flag, so swapping arguments here would
    // silently mismatch values of the same type.
    return new ActionCodeSettings(firstString, secondString, thirdString, fourthString, firstFlag, fifthString, secondFlag, sixthString, intValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ActionCodeSettings[size];
  }
}
