/*
 * Lets Android rebuild Pack objects through their Parcel constructor and allocate typed arrays of
 * them.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Creator of the Pack parcelable object
 */
final class PackCreator implements Parcelable.Creator<Pack> {
  @Override
  public Pack createFromParcel(Parcel in) {
    return new Pack(in);
  }

  @Override
  public Pack[] newArray(int size) {
    return new Pack[size];
  }
}
