/*
 * Holds image paths for the fixed square sizes, which Gson reads from keys such as "70x70", plus
 * an extra "70x70ext" entry. The Parcel constructor reads the six strings in the same order that
 * writeToParcel writes them.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenravio.library.api.util.Validatable;
import com.google.gson.annotations.SerializedName;

public class ImageSize implements Parcelable, Validatable {
  // The different images sizes.
  public static final int SIZE_SMALL = 70;
  public static final int SIZE_MEDIUM = 140;
  public static final int SIZE_LARGE = 280;
  public static final int SIZE_XLARGE = 560;
  public static final int SIZE_XXLARGE = 1120;
  public static int[] SIZES = new int[]{SIZE_SMALL, SIZE_MEDIUM, SIZE_LARGE, SIZE_XLARGE, SIZE_XXLARGE};

  @SerializedName("70x70") public String small;
  @SerializedName("140x140") public String medium;
  @SerializedName("280x280") public String large;
  @SerializedName("560x560") public String xlarge;
  @SerializedName("1120x1120") public String xxlarge;
  @SerializedName("70x70ext") public String ext;

  ImageSize() { }

  protected ImageSize(Parcel in) {
    small = in.readString();
    medium = in.readString();
    large = in.readString();
    xlarge = in.readString();
    xxlarge = in.readString();
    ext = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(small);
    dest.writeString(medium);
    dest.writeString(large);
    dest.writeString(xlarge);
    dest.writeString(xxlarge);
    dest.writeString(ext);
  }

  public static final Creator<ImageSize> CREATOR = new ImageSizeCreator();

  @Override public boolean isValid() {
    // Only the three smallest sizes are required; xlarge, xxlarge and ext may be null.
    return small != null && medium != null && large != null;
  }

  @Override
  public String toString() {
    return "small="+small+",medium="+medium+",large="+large+",xlarge="+xlarge+",xxlarge="+xxlarge;
  }

  /**
   * Looks up a path by exact pixel size: 140 returns medium, while a size without a constant, such
   * as 100, returns null. The ext entry has no case here.
   */
  String get(int version) {
    String path = null;
    switch (version) {
      case ImageSize.SIZE_SMALL: path = small; break;
      case ImageSize.SIZE_MEDIUM: path = medium; break;
      case ImageSize.SIZE_LARGE: path = large; break;
      case ImageSize.SIZE_XLARGE: path = xlarge; break;
      case ImageSize.SIZE_XXLARGE: path = xxlarge; break;
    }
    return path;
  }
}
