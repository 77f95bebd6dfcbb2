/*
 * Pull-to-refresh header whose visible height is the layout height of an inflated inner container.
 * initView measures the container's natural height as the refresh threshold and starts it at
 * height 0. onPull grows the height and switches between states 0 and 1 at that threshold.
 * onRelease enters state 2 and returns true when released past it, and otherwise animates the
 * header closed. onRefreshComplete shows the update count in state 3, then queues a task after 800
 * ms.
 */
package com.daltedex.smallvideo.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smallvideo.R;
import com.daltedex.smallvideo.util.ViewAnimator;

public class RefreshHeader extends LinearLayout implements PullRefreshListener {

  private TextView updateCountView;
  private ImageView refreshIcon;
  private View refreshContainer;
  /**
   * Measured natural height of the container. Pulls past it start a refresh, and the refreshing
   * state holds the header at this height.
   */
  private int headerHeight;

  private LinearLayout container;
  /**
   * Read from layout params, so it is the declared height of the update-count area, not a measured
   * one.
   */
  private int refreshContentHeight;
  /**
   * 0 is idle, 1 is pulled past the threshold, 2 is refreshing and 3 is showing the count.
   */
  private int state = 0;


  public RefreshHeader(Context context) {
    super(context);
    initView();
  }

  public RefreshHeader(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }


  public RefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }


  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }


  private void initView() {
    container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.biu_pull_to_refresh_header,
        null);
    updateCountView = (TextView) container.findViewById(R.id.pull_to_refresh_update_count);
    refreshContainer = container.findViewById(R.id.pull_to_refresh_container);
    refreshIcon = (ImageView) container.findViewById(R.id.iv_feeds_list_refresh);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 0, 0, 0);
    setLayoutParams(lp);
    setPadding(0, 0, 0, 0);
    // Added at height 0 so the header starts hidden; setVisibleHeight later changes this height.
    addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
    // Bottom gravity keeps the container's content at the bottom edge while its height grows.
    setGravity(Gravity.BOTTOM);
    // UNSPECIFIED specs measure the full content height despite the 0 layout height.
    container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    headerHeight = container.getMeasuredHeight();
    refreshContentHeight = refreshContainer.getLayoutParams().height;
  }

  // 2 means refreshing, 3 shows the update count after a refresh
  public void setState(int state) {
    // Repeating the current state does nothing, so onPull can call this on every move.
    if (this.state != state) {
      if (state == 2) {
        refreshContainer.setVisibility(GONE);
        // Refreshing animates the header to its full height over 300 ms.
        animateHeight(headerHeight, 300);
      } else if (state == 3) {
        // State 3 expands to the count area's height only when the count view has text.
        if (!TextUtils.isEmpty(updateCountView.getText())) {
          refreshContainer.setVisibility(VISIBLE);
          animateHeight(refreshContentHeight, 10);
        }
      } else {
        refreshContainer.setVisibility(GONE);
      }
      // onIdle and onLoading are empty hooks. A value outside 0 to 3 still hides the count area
      // and is stored.
      switch (state) {
        case 0:
          onIdle();
          break;
        case 1:
          onIdle();
          break;
        case 2:
          onLoading();
          break;
        case 3:
          onIdle();
          break;
      }
      this.state = state;
    }
  }

  public int getState() {
    return state;
  }

  public void setVisibleHeight(int height) {
    // For example, height 40 plus a pull of -60 gives -20, which is clamped to 0.
    if (height < 0) {
      height = 0;
    }
    LayoutParams lp = (LayoutParams) container.getLayoutParams();
    lp.height = height;
    container.setLayoutParams(lp);
  }

  public int getVisibleHeight() {
    LayoutParams lp = (LayoutParams) container.getLayoutParams();
    return lp.height;
  }


  @Override
  public void onPull(float distance) {
    refreshIcon.setVisibility(View.VISIBLE);
    ViewAnimator.animateRefresh(refreshIcon);
    // Upward moves apply only while part of the header shows; at height 0, negative distance is
    // ignored.
    if (getVisibleHeight() > 0 || distance > 0) {
      setVisibleHeight((int) (getVisibleHeight() + distance));
      // States 2 and 3 still follow the pull but keep their state. For example, with headerHeight
      // 120, a height of 100 plus 30 gives 130, which moves to state 1.
      if (state <= 1) {
        if (getVisibleHeight() > headerHeight) {
          setState(1);
        } else {
          setState(0);
        }
      }
    }
  }

  @Override
  public boolean onRelease() {
    refreshIcon.setVisibility(View.INVISIBLE);
    boolean load = false;
    int height = getVisibleHeight();
    if (height == 0) {
      load = false;
    } else {
      // With headerHeight 120, a release at 150 in state 1 enters state 2 and returns true. A
      // release at 150 while already in state 2 returns false and settles back to 120.
      if (height > headerHeight && state < 2) {
        setState(2);
        load = true;
      } else {
        load = false;
      }
      if (state == 2 && height <= headerHeight) {
      }
      // Any release that is not refreshing animates the header closed.
      if (state != 2) {
        animateHeight(0, 300);
      }
      if (state == 2) {
        animateHeight(headerHeight, 300);
      }
    }
    return load;
  }

  @Override
  public void onRefreshComplete(String updateCount) {
    // An empty count hides the count view and stops any animation running on it.
    if (TextUtils.isEmpty(updateCount)) {
      updateCountView.clearAnimation();
      updateCountView.setVisibility(GONE);
    } else {
      updateCountView.setVisibility(VISIBLE);
    }
    updateCountView.setText(updateCount);
    updateCountView.requestLayout();
    setUpdateCountColor(updateCount);
    // setState(3) reads the count view's text, so the text must be set first.
    setState(3);
    postDelayed(new ResetStateTask(this), 800);
  }

  private void setUpdateCountColor(String updateCount) {
      updateCountView.setTextColor(getContext().getResources().getColor(R.color.biu_black));
  }

  /**
   * The hide task is posted at 500 ms, after the 300 ms collapse animation would have ended.
   */
  final void collapse() {
    animateHeight(0, 300);
    postDelayed(new HideHeaderTask(this), 500);
  }

  public void onIdle() {
  }

  public void onLoading() {
  }

  private void animateHeight(int targetHeight, long time) {
    ValueAnimator va = null;
    // Each animation starts from the current visible height, so it continues from wherever the
    // pull left the header.
    va = ValueAnimator.ofInt(getVisibleHeight(), targetHeight);
    va.setDuration(time);
    va.addUpdateListener(new HeightUpdateListener(this));
    va.start();
  }

  public void hide() {
    setVisibility(GONE);
    // Removing the container takes the header content off screen, so later height changes are no
    // longer shown.
    removeView(container);
  }

}
