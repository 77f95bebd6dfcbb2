/*
 * Shows a feed item's cover image with a duration label. bind inflates one of two layouts, chosen
 * by type, only the first time. Each bind then looks up the image and duration views again, loads
 * the item's first image through Glide and formats the duration in seconds. A color placeholder
 * covers loading, errors and items without images.
 */
package com.daltedex.smallvideo.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;

import java.util.Formatter;
import java.util.Locale;

public class FeedsVideoImageView extends FrameLayout {

  public static final int TYPE_NORMAL = 1;
  public static final int TYPE_SMALL = 2;


  private Context context;

  private ImageView imageView;
  private TextView durationView;

  private Drawable placeholder;


  public FeedsVideoImageView(Context context) {
    this(context, null, -1);
    this.context = context;
  }

  public FeedsVideoImageView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
    this.context = context;
  }

  public FeedsVideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // The color resource is used as a drawable for both the placeholder and the error image in
    // loadImage.
    placeholder = context.getResources().getDrawable(R.color.biu_grid_default_background);
  }


  public void bind(FeedsBaseItem item, int duration, int type) {
    // Inflation happens only while the frame is empty, so a later bind with a different type keeps
    // the first layout. An unknown type throws only on the first bind.
    if (getChildCount() == 0) {
      if (type == TYPE_NORMAL) {
        View view = LayoutInflater.from(context).inflate(R.layout.biu_feeds_video_image_layout,
            null);
        addView(view);
      } else if (type == TYPE_SMALL) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.biu_feeds_video_image_small_layout,
                null);
        addView(view);
      } else {
        throw new IllegalArgumentException("type must be set !!!!");
      }

    }
    imageView = (ImageView) findViewById(R.id.img);
    durationView = (TextView) findViewById(R.id.duration);
    // Only the first image is used. A null or empty list loads null, and Glide then shows the
    // error placeholder.
    if (item.getImageList() != null && item.getImageList().size() > 0) {
      loadImage(item.getImageList().get(0), imageView);
    } else {
      loadImage(null, imageView);
    }
    durationView.setText(formatDuration(duration));
  }

  private String formatDuration(int duration) {
    String result = "00:00";
    // Durations of 0 or less, or of 86400 seconds (one day) or more, show 00:00.
    if (duration <= 0 || duration >= 3600 * 24) {
      return result;
    }
    // For example, 3725 gives hour 1, minute 2 and second 5, shown as "1:02:05"; 125 gives
    // "02:05". Hours are not zero-padded.
    int second = duration % 60;
    int minite = (duration / 60) % 60;
    int hour = duration / 3600;
    StringBuilder builder = new StringBuilder();
    Formatter formatter = new Formatter(builder, Locale.getDefault());
    if (hour > 0) {
      result = formatter.format("%d:%02d:%02d", hour, minite, second).toString();
    } else {
      result = formatter.format("%02d:%02d", minite, second).toString();
    }
    return result;
  }

  private void loadImage(String url, ImageView imageView) {
    Glide.with(context)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .into(imageView);
  }

}
