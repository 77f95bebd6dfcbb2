package com.fenravio.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * UI extension of the {@link com.fenravio.library.StickerView} class.
 * <p/>
 * See the parent class for more information about its properties.
 */
public class StickerView extends com.fenravio.library.StickerView {

  /**
   * Adds nothing of its own. All three constructors pass straight through, so the view can still
   * be inflated from layout XML.
   */
  public StickerView(Context context) {
    super(context);
  }

  public StickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
