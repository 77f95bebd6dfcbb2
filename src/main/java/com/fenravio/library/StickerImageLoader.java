package com.fenravio.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.fenravio.library.api.model.UrlBuilder;

/**
 * Loads a sticker image (PNG, WebP or animated GIF) into an ImageView through Glide.
 */
public final class StickerImageLoader {
  private static final StickerImageLoader instance = new StickerImageLoader();

  private StickerImageLoader() {
  }

  public static StickerImageLoader getInstance() {
    return instance;
  }

  /**
   * @param wrapContent the view sizes itself from the image, so the image is not scaled to it
   */
  public void load(UrlBuilder builder, ImageView imageView, Context context, Drawable placeholder, boolean wrapContent) {
    DrawableRequestBuilder<String> request = Glide.with(context).load(builder.build().toString())
        .placeholder(placeholder);
    if (wrapContent) {
      request = request.dontTransform();
    } else {
      request = request.fitCenter();
    }
    request.into(imageView);
  }
}
