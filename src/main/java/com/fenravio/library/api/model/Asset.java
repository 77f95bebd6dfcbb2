/*
 * Describes which sizes, file types, locales and modifiers a media asset comes in, and picks a
 * size to request. The constructor sorts sizes by area, smallest first, so the size lookups can
 * return the first size that fits. Package-private accessors replace null lists with empty ones,
 * so the supports checks, equality, hashing and parceling never see null, while isValid checks the
 * raw fields. Parceling writes the four lists in a fixed order that AssetCreator reads back.
 */
package com.fenravio.library.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.NonNull;

import com.fenravio.library.api.util.Validatable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Asset implements Parcelable, Validatable {
  @NonNull
  private List<AssetSize> sizes;
  private List<AssetType> types;
  private List<String> locales;
  private List<String> mods;

  public static final String MOD_WHITE_BACKGROUND = "wb";

  /**
   * Placeholder built with all-null lists; its size lookups return AssetSize.SMALL instead of
   * throwing, and it never passes isValid.
   */
  public static Asset NONE = new EmptyAsset(null, null, null, null);

  public Asset(List<AssetSize> sizes, List<AssetType> types, List<String> locales, List<String> mods) {
    // A null sizes list becomes an empty one, and a list of two or more is sorted in place by
    // area, so the list passed in is reordered too.
    this.sizes = sizes != null ? sizes : Collections.<AssetSize>emptyList();
    if (this.sizes.size() > 1) Collections.sort(this.sizes);
    this.types = types;
    this.locales = locales;
    this.mods = mods;
  }

  public boolean supportsSize(AssetSize size) {
    return sizes().contains(size);
  }

  public boolean supportsType(AssetType type) {
    return types().contains(type);
  }

  public boolean supportsLocale(String locale) {
    return locales().contains(locale);
  }

  public boolean supportsWhiteBackground() {
    return mods().contains(MOD_WHITE_BACKGROUND);
  }

  public boolean supportsVideo() {
    boolean supports = false;
    for (AssetType type : types()) {
      if (type.isVideo()) {
        supports = true;
        break;
      }
    }
    return supports;
  }

  public boolean supportsImage() {
    boolean supports = false;
    for (AssetType type : types()) {
      if (type.isImage()) {
        supports = true;
        break;
      }
    }
    return supports;
  }

  public boolean supportsTransparency() {
    boolean supports = false;
    for (AssetType type : types()) {
      if (type.supportsTransparency()) {
        supports = true;
        break;
      }
    }
    return supports;
  }

  /** The asset must have at least one size */
  public AssetSize biggestSize() {
    if (sizes().isEmpty()) throw new IllegalStateException("No size available");
    AssetSize best = sizes.get(0);
    // Ties on width keep the earlier entry, which has the smaller or equal area.
    for (AssetSize s : sizes) if (s.getWidth() > best.getWidth()) best = s;
    return best;
  }

  /** The asset must have at least one size */
  public AssetSize bestSize(int width, int height) {
    if (sizes().isEmpty()) throw new IllegalStateException("No size available");
    // Sizes are in ascending area order, so this returns the smallest one covering both
    // dimensions: with 70, 140 and 280 squares, a 100x100 request returns 140, and a 300x300
    // request falls back to the biggest.
    for (AssetSize s : sizes) {
      if (width <= s.getWidth() && height <= s.getHeight()) return s;
    }
    return biggestSize();
  }

  /** The asset must have at least one size */
  @Deprecated
  public AssetSize bestSize(int size) {
    if (sizes().isEmpty()) throw new IllegalStateException("No size available");
    for (AssetSize s : sizes) {
      // Compares against each size's shorter side, so a request of 150 against 70, 140 and 280
      // squares returns 280.
      if (size <= s.smallestDimension()) return s;
    }
    return biggestSize();
  }

  public String supportedLocaleAsString(Locale locale) {
    // Tries language_country first, then the bare language, else returns null; for fr_CA it
    // returns "fr_CA" if that is listed, or "fr" if only that is listed.
    String localeString = locale.getLanguage() + "_" + locale.getCountry();
    if (!supportsLocale(localeString)) {
      if (supportsLocale(locale.getLanguage())) localeString = locale.getLanguage();
      else localeString = null;
    }
    return localeString;
  }

  // Implementation of Parcelable


  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Null lists are written as empty ones, so AssetCreator reads them back as empty lists rather
    // than null.
    dest.writeList(sizes());
    dest.writeList(types());
    dest.writeList(locales());
    dest.writeList(mods());
  }

  public static final Creator<Asset> CREATOR = new AssetCreator();

  // Normal accessors


  @VisibleForTesting List<AssetSize> sizes() {
    return nonNullList(sizes);
  }

  @VisibleForTesting
  List<AssetType> types() {
    return nonNullList(types);
  }

  @VisibleForTesting
  List<String> locales() {
    return nonNullList(locales);
  }

  @VisibleForTesting
  List<String> mods() {
    return nonNullList(mods);
  }

  private <T> List<T> nonNullList(List<T> list) {
    return list != null ? list : Collections.<T>emptyList();
  }

  @Override public boolean isValid() {
    // Requires at least one size and one image type, plus non-null locales and mods; an empty
    // locales or mods list still passes.
    return sizes != null && !sizes.isEmpty() &&
        types != null && hasImageType() &&
        locales != null &&
        mods != null;
  }

  private boolean hasImageType() {
    boolean returned = false;
    for (AssetType asset : types()) {
      if (asset.isImage()) {
        returned = true;
        break;
      }
    }
    return returned;
  }

  @Override public boolean equals(Object obj) {
    boolean equals = false;
    if (obj instanceof Asset) {
      Asset another = (Asset) obj;
      // Uses the null-safe accessors, so a null list equals an empty one; hashCode does the same
      // to stay consistent with this.
      equals = this.sizes().equals(another.sizes()) &&
          this.types().equals(another.types()) &&
          this.locales().equals(another.locales()) &&
          this.mods().equals(another.mods());
    }
    return equals;
  }

  @Override public int hashCode() {
    return Arrays.hashCode(new Object[]{sizes(), types(), locales(), mods()});
  }

  @Override public String toString() {
    return "Asset{" +
        "sizes:" + sizes() + ", " +
        "types:" + types() + ", " +
        "locales:" + locales() + ", " +
        "mods:" + mods() +
        "}";
  }

}
