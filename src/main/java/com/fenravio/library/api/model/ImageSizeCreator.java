/*
 * Lets Android rebuild ImageSize objects through their Parcel constructor and allocate typed
 * arrays of them.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Creator of the ImageSize parcelable object
 */
final class ImageSizeCreator implements Parcelable.Creator<ImageSize> {
  @Override
  public ImageSize createFromParcel(Parcel in) {
    return new ImageSize(in);
  }

  @Override
  public ImageSize[] newArray(int size) {
    return new ImageSize[size];
  }
}
