/*
 * Wraps a MIME type, derives its file extension, and reports whether it is an image or a video and
 * whether it can carry transparency. Equality and hashing use the MIME type alone. Only the MIME
 * string is parceled, and the extension is derived again on read.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetType implements Parcelable {
  public static AssetType IMAGE_PNG = new AssetType("image/png");
  public static AssetType IMAGE_GIF = new AssetType("image/gif");
  public static AssetType IMAGE_WEBP = new AssetType("image/webp");
  public static AssetType VIDEO_MP4 = new AssetType("video/mp4");

  private String mimeType;
  private String extension;

  // Contructors


  public AssetType(String mimeType) {
    this.mimeType = mimeType;
    // Takes the text after the first slash, so "image/webp" gives "webp"; a string with no slash
    // throws ArrayIndexOutOfBoundsException.
    this.extension = mimeType.split("/")[1];
  }

  // Normal accessors


  public String getMimeType() {
    return mimeType;
  }

  public String getServerExtension() {
    // GIF and PNG get no suffix, and any other type gets a dot plus its extension, such as ".mp4".
    return equals(IMAGE_GIF) || equals(IMAGE_PNG) ? "" : "." + extension;
  }

  public String getExtension() {
    return extension;
  }

  public boolean isVideo() {
    return mimeType.startsWith("video/");
  }

  public boolean isImage() {
    return mimeType.startsWith("image/");
  }

  public boolean supportsTransparency() {
    return equals(IMAGE_GIF) || equals(IMAGE_PNG);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mimeType);
  }

  public static final Parcelable.Creator<AssetType> CREATOR = new AssetTypeCreator();


  @Override public boolean equals(Object obj) {
    return obj instanceof AssetType && mimeType.equals(((AssetType) obj).mimeType);
  }

  @Override public int hashCode() {
    return mimeType.hashCode();
  }

  @Override public String toString() {
    return mimeType;
  }
}
