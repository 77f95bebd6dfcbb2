package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenravio.library.api.util.ChannelHelper;
import com.fenravio.library.api.util.Validatable;

/**
 * A pack logo: one image path per size, relative to the library's base Uri.
 */
public class Image implements Parcelable, Validatable {
  public ImageSize sizes;

  Image() {
  }

  protected Image(Parcel in) {
    sizes = (ImageSize) in.readValue(ImageSize.class.getClassLoader());
  }

  /**
   * The path for a size from ImageSize.SIZES, or null.
   */
  public String path(int size) {
    return sizes == null ? null : sizes.get(size);
  }

  @Override public boolean isValid() {
    return ChannelHelper.isValid(sizes);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(sizes);
  }

  public static final Creator<Image> CREATOR = new Creator<Image>() {
    @Override public Image createFromParcel(Parcel in) {
      return new Image(in);
    }

    @Override public Image[] newArray(int size) {
      return new Image[size];
    }
  };

  @Override public String toString() {
    return "Image(" + sizes + ")";
  }
}
