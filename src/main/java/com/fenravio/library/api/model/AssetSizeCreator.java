/*
 * Lets Android rebuild AssetSize objects from a parcel through the Parcel constructor and allocate
 * typed arrays of them.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Creator of the AssetSize parcelable object
 */
final class AssetSizeCreator implements Parcelable.Creator<AssetSize> {
  @Override
  public AssetSize createFromParcel(Parcel source) {
    return new AssetSize(source);
  }

  @Override
  public AssetSize[] newArray(int size) {
    return new AssetSize[size];
  }
}
