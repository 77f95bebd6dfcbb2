/*
 * Represents a width and height in pixels, with square presets from 70 to 1120, and is ordered by
 * area and encoded into a short URL path segment. Parceling writes width then height, and the
 * Parcel constructor reads them back in the same order.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.Arrays;

public class AssetSize implements Parcelable, Comparable<AssetSize> {
  public static AssetSize SMALL = new AssetSize(70);
  public static AssetSize MEDIUM = new AssetSize(140);
  public static AssetSize LARGE = new AssetSize(280);
  public static AssetSize XLARGE = new AssetSize(560);
  public static AssetSize XXLARGE = new AssetSize(1120);

  private int width;
  private int height;

  public AssetSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public AssetSize(int widthAndHeight) {
    this(widthAndHeight, widthAndHeight);
  }

  public AssetSize(Parcel source) {
    this.width = source.readInt();
    this.height = source.readInt();
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int smallestDimension() {
    return Math.min(width, height);
  }

  public String urlPath() {
    String path;
    // Dimensions are written in base 36: a 70 square gives "p", a 140 square gives "p3w", and
    // 100x50 gives "p2s_1e".
    if (width == height) path = (width == 70) ? "p" : "p" + Integer.toString(width, 36);
    else path = "p" + Integer.toString(width, 36) + "_" + Integer.toString(height, 36);
    return path;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(width);
    dest.writeInt(height);
  }

  public static final Parcelable.Creator<AssetSize> CREATOR = new AssetSizeCreator();

  @Override public int compareTo(@NonNull AssetSize another) {
    // Orders by area only, so 100x50 and 50x100 compare as 0 even though equals treats them as
    // different.
    int a = this.width * this.height;
    int b = another.width * another.height;
    return a < b ? -1 : a == b ? 0 : 1;
  }

  /* Standard methods */

  @Override public boolean equals(Object obj) {
    boolean eq = false;
    if (obj instanceof AssetSize) {
      AssetSize another = (AssetSize) obj;
      eq = this.width == another.width && this.height == another.height;
    }
    return eq;
  }

  @Override public int hashCode() {
    return Arrays.hashCode(new int[]{width, height});
  }

  @Override public String toString() {
    return "AssetSize{" + width + "," + height + "}";
  }
}
