/*
 * Shows a Sticker inside a FrameLayout, either as an image loaded by StickerImageLoader into a
 * lazily created ImageView or as an MP4 video played by a MediaPlayer onto a TextureView, with a
 * TextView for load failures; showOnly keeps one child visible at a time. setSticker picks an
 * AssetSize from the layout params and screen density, then reload either loads the image directly
 * or fetches the video file on a background executor. Back on the main thread the fetch result
 * either falls back to an image or creates the TextureView, whose surface callback prepares the
 * player, and onPrepared sizes the texture, shows it and starts playback. A real size change
 * reloads only when it maps to a different AssetSize. Detaching releases the player, surface and
 * image, and reattaching re-applies the sticker.
 */
package com.fenravio.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.annotation.Keep;
import android.support.annotation.StringRes;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenravio.util.ResourceColors;
import com.fenravio.library.api.model.AssetSize;
import com.fenravio.library.api.model.AssetType;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.library.api.model.UrlBuilder;

import java.io.File;
import java.io.IOException;

/**
 * A View that displays a Sticker, including Animated Gifs and Videos.
 */
public class StickerView extends FrameLayout {

  /**
   * Divided by the screen density dpi to give scale; at 480 dpi scale is 320/480 ≈ 0.667, so a 300
   * px target is requested as 200, while at 320 dpi or less scale is at least 1 and
   * updateAssetSize uses sizes unscaled.
   */
  public static final int BASE_SIZE = 320;

  /**
   * Set only after a successful background fetch and cleared at the start of reload, so
   * prepareVideo can tell that a newer reload began before the surface became ready.
   */
  File videoFile;
  ImageView imageView;

  Sticker sticker;
  /**
   * May be null, in which case showPlaceholder does nothing and loadImage shows nothing while
   * loading an empty view.
   */
  final Drawable placeholder;

  private final boolean videoAllowed;
  private final boolean autoPlay;
  private final boolean autoMute;
  private final float scale;
  private final FrameLayout.LayoutParams defaultChildParams =
      new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

  /**
   * setSticker sets this to null so the next updateAssetSize always reports a change, since a
   * non-null size never equals null.
   */
  private AssetSize assetSize = AssetSize.XLARGE;
  /**
   * Integer.MAX_VALUE means no limit: onMeasure only clamps when the spec is larger, and
   * measureTarget ignores values not below 1073741823.
   */
  private int maxWidth = Integer.MAX_VALUE;
  private int maxHeight = Integer.MAX_VALUE;
  private TextView textView;


  /**
   * Acts only when the view's size really changed; a new AssetSize means new content must be
   * fetched, otherwise the children's params are re-synced to the parent's, skipping
   * setLayoutParams when they already match so no extra layout is requested.
   */
  private final OnLayoutChangeListener layoutChangeListener =
      new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
          int newWidth = right - left;
          int newHeight = bottom - top;
          int oldWidth = oldRight - oldLeft;
          int oldHeight = oldBottom - oldTop;

          if (newWidth != oldWidth || newHeight != oldHeight) {
            if (updateAssetSize()) {
              reload();
            } else {
              ViewGroup.LayoutParams layoutParams = getChildParams();
              if (imageView != null &&
                  !haveSameLayout(layoutParams, imageView.getLayoutParams())) {
                imageView.setLayoutParams(layoutParams);
              }
              if (textureView != null &&
                  !haveSameLayout(layoutParams, textureView.getLayoutParams())) {
                textureView.setLayoutParams(layoutParams);
              }
            }


          }
        }
      };

  public StickerView(Context context) {
    this(context, (AttributeSet) null);
  }

  public StickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Reads the XML attributes; allowVideo defaults to true, autoPlay and autoMute to false, and the
   * max sizes to no limit.
   */
  public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The listener is registered in each full constructor.
    addOnLayoutChangeListener(layoutChangeListener);
    TypedArray typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.StickerView, defStyleAttr, 0);
    placeholder = typedArray.getDrawable(R.styleable.StickerView_placeholder);
    videoAllowed = typedArray.getBoolean(R.styleable.StickerView_allowVideo, true);
    autoPlay = typedArray.getBoolean(R.styleable.StickerView_autoPlay, false);
    autoMute = typedArray.getBoolean(R.styleable.StickerView_autoMute, false);
    maxWidth =
        typedArray.getDimensionPixelSize(R.styleable.StickerView_android_maxWidth,
            Integer.MAX_VALUE);
    maxHeight =
        typedArray.getDimensionPixelSize(R.styleable.StickerView_android_maxHeight,
            Integer.MAX_VALUE);

    scale = (float) BASE_SIZE / ResourceColors.getDensityDpi(context);

    typedArray.recycle();
    showPlaceholder();
  }

  /**
   * Takes the same settings from StickerViewOptions instead of XML attributes.
   */
  public StickerView(Context context, @NonNull StickerViewOptions options) {
    super(context);
    addOnLayoutChangeListener(layoutChangeListener);
    placeholder = options.placeholder;
    videoAllowed = options.allowVideo;
    autoPlay = options.autoPlay;
    autoMute = options.autoMute;
    maxWidth = options.maxWidth;
    maxHeight = options.maxHeight;

    scale = (float) BASE_SIZE / ResourceColors.getDensityDpi(context);

    showPlaceholder();
  }

  /**
   * Shows the placeholder, if one is defined.
   */
  private void showPlaceholder() {
    if (placeholder != null) {
      getImageView().setImageDrawable(placeholder);
      showOnly(imageView);
    }
  }

  /**
   * @return The current Sticker set into this View. For more details read {@link
   * #setSticker(Sticker)}.
   */
  public Sticker getSticker() {
    return sticker;
  }

  /**
   * @return whether the view is set to auto play videos or not. For more details read {@link
   * StickerViewOptions#autoPlay}.
   */
  @Keep
  public boolean autoPlays() {
    return autoPlay;
  }

  /**
   * @return the placeholder to show. For more details read {@link StickerViewOptions#placeholder}.
   */
  public Drawable getPlaceholder() {
    return placeholder;
  }

  /**
   * @return whether videos may be shown. For more details read {@link
   * StickerViewOptions#allowVideo}.
   */
  @Keep
  public boolean allowsVideo() {
    return videoAllowed;
  }

  /**
   * @return the maxWidth defined. For more details read {@link StickerViewOptions#maxWidth}.
   */
  public int getMaxWidth() {
    return maxWidth;
  }

  /**
   * @return the maxHeight defined. For more details read {@link StickerViewOptions#maxHeight}.
   */
  public int getMaxHeight() {
    return maxHeight;
  }

  /**
   * @return high-level control over the player for videos.
   */
  @Keep
  public Player player() {
    // Created once per view; its commands act on whichever mediaPlayer is current when called, not
    // the one present at creation.
    if (playerInstance == null) {
      playerInstance = new Player();
    }
    return playerInstance;
  }

  private Player playerInstance;

  /**
   * Each command catches any Throwable, including the NullPointerException raised when no video is
   * prepared or after release, and logs it instead of throwing.
   */
  public class Player {

    /**
     * Starts or resumes playback.
     */
    @Keep
    public void play() {
      try {
        mediaPlayer.start();
      } catch (Throwable thrown) {
        FenravioLog.error("Command failed", thrown);
      }
    }

    /**
     * Pauses playback.
     */
    @Keep
    public void pause() {
      try {
        mediaPlayer.pause();
      } catch (Throwable thrown) {
        FenravioLog.error("Command failed", thrown);
      }
    }

    /**
     * Stops playback.
     */
    @Keep
    public void stop() {
      try {
        mediaPlayer.stop();
      } catch (Throwable thrown) {
        FenravioLog.error("Command failed", thrown);
      }
    }

    /**
     * Mutes or unmutes the sound.
     */
    @Keep
    public void setMute(boolean mute) {
      try {
        // Applies the same volume to both channels: 0 when muted, full volume otherwise.
        mediaPlayer.setVolume(mute ? 0.0f : 1.0f, mute ? 0.0f : 1.0f);
      } catch (Throwable thrown) {
        FenravioLog.error("Command failed", thrown);
      }
    }

    /**
     * Moves the media to specified time position.
     */
    @Keep
    public void seekTo(int seek) {
      try {
        mediaPlayer.seekTo(seek);
      } catch (Throwable thrown) {
        FenravioLog.error("Command failed", thrown);
      }
    }

    /**
     * Returns the current time position of the media, or 0 if it is unknown.
     */
    @Keep
    public int getSeek() {
      try {
        return mediaPlayer.getCurrentPosition();
      } catch (Throwable thrown) {
        FenravioLog.error("Command failed", thrown);
        return 0;
      }
    }
  }

  /**
   * Sets a click listener for the VideoView. It will be called when the video is clicked.
   */
  @Keep
  public void setVideoClickListener(OnClickListener clickListener) {
    // Stored so a TextureView created later by createTextureView gets it too; this replaces the
    // default play/pause toggle.
    this.clickListener = clickListener;
    synchronized (this) {
      if (textureView != null) {
        textureView.setOnClickListener(clickListener);
      }
    }
  }

  /**
   * Sets the Sticker for this View. The sticker will be loaded preferring:
   * Optimal size for this View
   * Video if available and allowed (see {@link #allowsVideo()})
   * WebP if available
   * Gif if available
   * Png if available
   *
   * @param sticker A {@link Sticker}.
   */
  @MainThread
  public void setSticker(Sticker sticker) {
    // assetSize is nulled so the size is treated as changed, and clearing the image first makes
    // loadImage fall back to the placeholder instead of keeping the previous sticker's picture
    // while the new one loads.
    this.sticker = sticker;
    assetSize = null;
    updateAssetSize();
    clearImage();
    reload();
  }

  /**
   * Adds candidate types after the size in the preference order described on setSticker; MP4 goes
   * first only when video is both allowed by the view and requested by the caller.
   */
  private UrlBuilder buildUrl(boolean includeVideo) {
    UrlBuilder builder = sticker.urlBuilder()
        .size(assetSize);
    if (videoAllowed && includeVideo) {
      builder.type(AssetType.VIDEO_MP4);
    }
    return builder
        .type(AssetType.IMAGE_WEBP)
        .type(AssetType.IMAGE_GIF)
        .type(AssetType.IMAGE_PNG);
  }

  /**
   * Derives target pixel dimensions from the layout params, shrinks them on high-density screens,
   * and asks the sticker for the best matching size; a null sticker or a zero dimension falls back
   * to XLARGE. Returns whether the size differs from before, which the layout listener uses to
   * decide on a reload.
   */
  final boolean updateAssetSize() {
    final AssetSize before = this.assetSize;
    final ViewGroup.LayoutParams layoutParams = getLayoutParams();
    int width = measureTarget(layoutParams, true);
    int height = measureTarget(layoutParams, false);
    if (width == 0 && height == 0) {
      FenravioLog.infoLog(
          "For predictable results, please set the AssetSize or force the"
              + "layout_width, layout_height, maxWidth or maxHeight of the StickerView");
    }

    if (scale < 1.0f) {
      width = Math.round(width * scale);
      height = Math.round(height * scale);
    }
    this.assetSize = sticker == null || width == 0 || height == 0 ?
        AssetSize.XLARGE : sticker.bestSize(width, height);

    boolean changed = !this.assetSize.equals(before);
    if (changed && FenravioLog.isDebugEnabled()) {
      FenravioLog.debug("StickerView sticker_id=" + (sticker == null ? "null" : sticker.id)
          + " asset size changed" + " previous=" + before + ", current=" + assetSize);
    }
    return changed;
  }

  /**
   * Tries in order: an explicit positive size; for MATCH_PARENT the current size minus padding,
   * which is only positive after a layout pass; the max dimension minus padding if it is finite;
   * and finally three times the other dimension minus padding.
   */
  private int measureTarget(ViewGroup.LayoutParams layoutParams, boolean width) {
    if (layoutParams == null) {
      return 0;
    }

    int value = width ? layoutParams.width : layoutParams.height;

    if (value > 0) {
      return value;
    }

    int padding = width ? getPaddingLeft() + getPaddingRight() :
        getPaddingTop() + getPaddingBottom();

    if (value == ViewGroup.LayoutParams.MATCH_PARENT) {
      value = (width ? getWidth() : getHeight()) - padding;
      if (value > 0) {
        return value;
      }
    }

    value = (width ? maxWidth : maxHeight) - padding;
    if (value > 0 && value < 1073741823) {
      return value;
    }

    // Last fallback for a dimension with no usable size: width WRAP_CONTENT, height 100 px, no
    // padding and no maxWidth gives a width target of (100 - 0) * 3 = 300.
    value = (width ? layoutParams.height : layoutParams.width) - padding;
    return value * 3;
  }

  @SuppressLint("StaticFieldLeak")
  final void reload() {
    videoFile = null;

    if (sticker == null) {
      throw new IllegalStateException("No sticker to display");
    }

    if (FenravioLog.isDebugEnabled()) {
      FenravioLog.debug("StickerView sticker_id=" + sticker.id + " reloading content");
    }

    final UrlBuilder builder = buildUrl(true);

    if (videoAllowed && AssetType.VIDEO_MP4.equals(builder.type())) {
      final Context context = getContext();
      (new AsyncTask<Void, Void, File>() {
        @Override
        protected File doInBackground(Void... params) {
          return VideoCache.getInstance().getVideoFile(builder, context);
        }

        @Override
        protected void onPostExecute(File file) {
          // No cached video, so the URL is rebuilt without MP4 to get the best image type, and any
          // earlier player and TextureView are released.
          if (file == null) {
            loadImage(buildUrl(false));
            releaseVideo();
          } else {
            videoFile = file;
            // prepareVideo may run here before the TextureView has a surface; when the surface
            // arrives the listener calls prepareVideo again, which resets the player and attaches
            // the real surface.
            createTextureView();
            prepareVideo();
          }
        }
      }).executeOnExecutor(ResourceColors.EXECUTOR, new Void[0]);


    } else {
      loadImage(builder);
      releaseVideo();
    }

  }

  /**
   * Creates the player and its listener once and reuses it via reset afterwards; prepareAsync
   * returns immediately and playback setup continues in VideoPlayerListener.onPrepared. An
   * IOException from setDataSource replaces the content with the failure message.
   */
  final void prepareVideo() {
    try {
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
        VideoPlayerListener vl = new VideoPlayerListener();
        mediaPlayer.setOnPreparedListener(vl);
        mediaPlayer.setOnErrorListener(vl);
      } else {
        mediaPlayer.reset();
      }

      // videoFile is null when a newer reload has started since this preparation was scheduled, so
      // nothing is loaded.
      if (videoFile == null) {
        FenravioLog.debug("Changed videoFile while preparing surface");
      } else {
        mediaPlayer.setSurface(surface);
        mediaPlayer.setDataSource(videoFile.toString());
        mediaPlayer.prepareAsync();
      }
    } catch (IOException caught) {
      FenravioLog.error("Couldn't load video", caught);
      showLoadingFailed();
    }
  }

  /**
   * Passes the drawable already shown, or the placeholder if none, as the image to display during
   * loading.
   */
  private void loadImage(UrlBuilder builder) {
    Drawable currentDrawable = getImageView().getDrawable();
    Drawable drawable = currentDrawable == null ? placeholder : currentDrawable;

    imageView.setLayoutParams(getChildParams());

    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    // Bounds are fixed when the parent has no params or neither dimension is WRAP_CONTENT; a
    // WRAP_CONTENT side makes the ImageView adjust its bounds to the image and sets the loader's
    // last flag.
    if (layoutParams == null ||
        layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
            layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
      imageView.setAdjustViewBounds(false);
      StickerImageLoader.getInstance().load(builder, getImageView(), getContext(), drawable, false);
    } else {
      imageView.setAdjustViewBounds(true);
      StickerImageLoader.getInstance().load(builder, getImageView(), getContext(), drawable, true);
    }

    showOnly(imageView);
  }

  /**
   * Throws on null; the other children get GONE so they take no space in the FrameLayout.
   */
  private void showOnly(View view) {
    if (view == null) {
      throw new IllegalStateException("Missing view");
    }
    for (int i = 0; i < getChildCount(); i++) {
      View fellow = getChildAt(i);
      fellow.setVisibility(fellow == view ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Lazily creates the ImageView, capped at the view's max sizes. If it still holds the shared
   * default params from before this view had params, a layout is requested.
   */
  private ImageView getImageView() {
    if (imageView == null) {
      imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      imageView.setMaxWidth(maxWidth);
      imageView.setMaxHeight(maxHeight);
      addView(imageView, getChildParams());
    } else if (imageView.getLayoutParams() == defaultChildParams
        && getLayoutParams() != null) {
      imageView.requestLayout();
    }
    return imageView;
  }

  @NonNull
  final FrameLayout.LayoutParams getChildParams() {
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    FrameLayout.LayoutParams childParams;

    if (layoutParams == null) {
      childParams = defaultChildParams;
    } else {
      childParams = new FrameLayout.LayoutParams(layoutParams);
      if (childParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
          || childParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
        childParams.height = childParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      } else if (childParams.width > 0 && childParams.height > 0) {
        childParams.width =
            childParams.width - getPaddingLeft() - getPaddingRight();
        childParams.height =
            childParams.height - getPaddingTop() - getPaddingBottom();
      }
      childParams.gravity = Gravity.CENTER;
    }
    return childParams;
  }

  /**
   * True only when both are FrameLayout params with equal gravity, width and height; null or other
   * param types give false, so the caller applies new params.
   */
  static boolean haveSameLayout(ViewGroup.LayoutParams lp1, ViewGroup.LayoutParams lp2) {
    return lp1 instanceof FrameLayout.LayoutParams
        && lp2 instanceof FrameLayout.LayoutParams
        && ((FrameLayout.LayoutParams) lp1).gravity ==
        ((FrameLayout.LayoutParams) lp2).gravity
        && lp1.width == lp2.width && lp1.height == lp2.height;
  }

  MediaPlayer mediaPlayer;
  Runnable reloadTask = new Runnable() {
    @Override
    public void run() {
      reload();
    }
  };

  /**
   * A new surface triggers prepareVideo so the player draws to it. Returning true from the
   * destroyed callback lets the TextureView release its SurfaceTexture, and releaseSurface also
   * removes the view, so the next video builds a fresh one.
   */
  private final TextureView.SurfaceTextureListener surfaceTextureListener =
      new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
                                              int height) {
          surface = new Surface(surfaceTexture);
          prepareVideo();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
          releaseSurface();
          return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
      };

  Surface surface;
  TextureView textureView;

  /**
   * Synchronized with onPrepared and the release methods, so only one TextureView is added; it
   * inherits the current click listener.
   */
  final synchronized void createTextureView() {
    if (textureView == null) {
      textureView = new TextureView(getContext());
      textureView.setSurfaceTextureListener(surfaceTextureListener);
      textureView.setOnClickListener(clickListener);
      addView(textureView, getChildParams());
    }
  }

  /**
   * Default listener: toggles pause and start when a player exists and does nothing otherwise.
   */
  private OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.pause();
        } else {
          mediaPlayer.start();
        }
      }
    }
  };

  private TextView getTextView() {
    if (textView == null) {
      textView = new TextView(getContext());
      textView.setTextColor(Color.BLACK);
      textView.setGravity(Gravity.CENTER);
      addView(textView, getChildParams());
    }
    return textView;
  }

  final void showLoadingFailed() {
    showMessage(R.string.failed_loading);
  }

  private void showMessage(@StringRes int resId) {
    getTextView().setText(resId);
    showOnly(textView);
  }

  /**
   * Frees the player, surface, TextureView and image; the view stays usable because setSticker
   * rebuilds what it needs.
   */
  public void release() {
    releaseVideo();
    clearImage();
  }

  @Override
  protected void onDetachedFromWindow() {
    release();
    super.onDetachedFromWindow();
  }

  private class VideoPlayerListener
      implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer preparedPlayer) {
      // Ignores callbacks from a player that has since been released and replaced.
      if (preparedPlayer != mediaPlayer) {
        FenravioLog.infoLog("Wrong media player");
        return;
      }

      // Fits the video inside the view while keeping its ratio: a 400x300 view and a 640x360 video
      // give widthScale 0.625 and heightScale 0.833, so width is the limit and the texture becomes
      // 400 x (400 / 1.778) = 400x225.
      float viewWidth = getWidth();
      float viewHeight = getHeight();

      float videoWidth = mediaPlayer.getVideoWidth();
      float videoHeight = mediaPlayer.getVideoHeight();

      float widthScale = viewWidth / videoWidth;
      float heightScale = viewHeight / videoHeight;
      float videoRatio = videoWidth / videoHeight;

      synchronized (StickerView.this) {
        createTextureView();

        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();

        if (widthScale > heightScale) {
          // Height limit
          layoutParams.width = (int) (viewHeight * videoRatio);
          layoutParams.height = (int) viewHeight;
        } else {
          // Width limit
          layoutParams.width = (int) viewWidth;
          layoutParams.height = (int) (viewWidth / videoRatio);
        }
        textureView.setLayoutParams(layoutParams);
        showOnly(textureView);
        // The image is cleared only once the video is visible, so the image stays on screen during
        // preparation.
        clearImage();
        if (autoMute) {
          mediaPlayer.setVolume(0.0f, 0.0f);
        }
        // Starting and then pausing when autoPlay is off leaves the player paused right after
        // preparation, ready for Player.play or a click.
        mediaPlayer.start();

        if (!autoPlay) {
          mediaPlayer.pause();
        }
      }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
      FenravioLog.error("MediaPlayer error (" + what + ", " + extra + ")");
      // Returning false marks the error as unhandled, so MediaPlayer goes on to its completion
      // callback, which this class does not set.
      return false;
    }
  }

  /**
   * Glide.clear cancels any pending load into the ImageView before the drawable is removed, so a
   * late result cannot reappear.
   */
  private synchronized void clearImage() {
    if (imageView != null) {
      com.bumptech.glide.Glide.clear(imageView);
      imageView.setImageDrawable(null);
    }
  }

  private synchronized void releaseVideo() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
    releaseSurface();
  }

  /**
   * Removing the TextureView here means any later video creates and attaches a new one through
   * createTextureView.
   */
  final synchronized void releaseSurface() {
    if (surface != null) {
      surface.release();
      surface = null;
    }

    if (textureView != null) {
      removeView(textureView);
      textureView = null;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int oldWidth = MeasureSpec.getSize(widthMeasureSpec);
    if (maxWidth < oldWidth) {
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth,
          MeasureSpec.getMode(widthMeasureSpec));
    }

    int oldHeight = MeasureSpec.getSize(heightMeasureSpec);
    if (maxHeight < oldHeight) {
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
          MeasureSpec.getMode(heightMeasureSpec));
    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    Sticker sticker = getSticker();
    if (sticker != null) {
      setSticker(getSticker());
    }
  }
}
