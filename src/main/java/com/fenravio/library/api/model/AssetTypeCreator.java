/*
 * Rebuilds an AssetType from the single MIME string written to the parcel, passing it through the
 * constructor so the extension is derived again.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Creator of the AssetType parcelable object
 */
final class AssetTypeCreator implements Parcelable.Creator<AssetType> {
  @Override
  public AssetType createFromParcel(Parcel source) {
    String mimeType = source.readString();
    return new AssetType(mimeType);
  }

  @Override
  public AssetType[] newArray(int size) {
    return new AssetType[size];
  }
}
