/*
 * Asset with no sizes whose size lookups all return AssetSize.SMALL instead of throwing the
 * IllegalStateException the base class raises on an empty size list.
 */
package com.fenravio.library.api.model;

import java.util.List;

/*
 * Empty asset
 */
final class EmptyAsset extends Asset {
  EmptyAsset(List<AssetSize> sizes, List<AssetType> types, List<String> locales, List<String> mods) {
    super(sizes, types, locales, mods);
  }

  @Override public AssetSize biggestSize() {
    return AssetSize.SMALL;
  }

  @Override public AssetSize bestSize(int width, int height) {
    return AssetSize.SMALL;
  }

  @Override public AssetSize bestSize(int size) {
    return AssetSize.SMALL;
  }
}
