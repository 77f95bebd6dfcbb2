/*
 * Rebuilds an Asset from a parcel by reading its four lists in the order Asset.writeToParcel
 * writes them: sizes, types, locales, mods.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*
* Creator of the Asset parcelable object
*/
final class AssetCreator implements Parcelable.Creator<Asset> {
  @Override public Asset createFromParcel(Parcel source) {
    List<AssetSize> sizes = readList(source, AssetSize.class);
    List<AssetType> types = readList(source, AssetType.class);
    List<String> locales = readList(source, String.class);
    List<String> mods = readList(source, String.class);
    return new Asset(sizes, types, locales, mods);
  }

  private <T> List<T> readList(Parcel source, Class<T> tClass) {
    // Each list is read into a fresh ArrayList using the element class's loader.
    List<T> list = new ArrayList<>();
    source.readList(list, tClass.getClassLoader());
    return list;
  }

  @Override public Asset[] newArray(int size) {
    return new Asset[size];
  }
}
