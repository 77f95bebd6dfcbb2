package com.fenravio.library;

import android.graphics.drawable.Drawable;

/**
 * Options of a StickerView built from code, the same as its XML attributes.
 */
public class StickerViewOptions {
  /** Drawable shown until the sticker is loaded; none when null. */
  public Drawable placeholder;
  /** Whether a video version of the sticker may be played. */
  public boolean allowVideo = true;
  /** Whether a video starts playing once prepared. */
  public boolean autoPlay;
  /** Whether a video plays without sound. */
  public boolean autoMute;
  public int maxWidth = Integer.MAX_VALUE;
  public int maxHeight = Integer.MAX_VALUE;
}
