package com.fenravio.ui.pagination;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that tells which page object stands at a position and, while lax, follows an
 * adapter whose page count changed before it was told instead of failing.
 */
public class LaxViewPager extends ViewPager {
  private boolean lax = true;

  public LaxViewPager(Context context) {
    super(context);
  }

  public LaxViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setLax(boolean lax) {
    this.lax = lax;
  }

  /**
   * The page object the adapter made for the position, or null when the pager holds none there.
   */
  public ItemInfo infoForPosition(int position) {
    if (!(getAdapter() instanceof PageAdapter)) return null;
    Object object = ((PageAdapter) getAdapter()).pageAt(position);
    return object == null ? null : new ItemInfo(object, position);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    try {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } catch (IllegalStateException e) {
      if (!lax || getAdapter() == null) throw e;
      getAdapter().notifyDataSetChanged();
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public static class ItemInfo {
    public final Object object;
    public final int position;

    ItemInfo(Object object, int position) {
      this.object = object;
      this.position = position;
    }
  }
}
