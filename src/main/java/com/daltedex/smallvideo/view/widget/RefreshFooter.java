/*
 * Load-more footer for a RecyclerView list that shows a single line of status text. initView
 * builds the TextView in code, centers it with equal top and bottom margins, and caches each
 * status string. setState then switches the text, color, padding and visibility for five states.
 * The hidden state collapses the whole footer with GONE, and any other integer is stored but
 * changes nothing on screen.
 */
package com.daltedex.smallvideo.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smallvideo.R;

public class RefreshFooter extends LinearLayout {


  public static final int STATE_LOADING = 0;
  public static final int STATE_HIDDEN = 1;
  public static final int STATE_FAILED = 2;
  public static final int STATE_NETWORK_ERROR = 3;
  public static final int STATE_NO_MORE = 4;
  /**
   * Starts at 0, which is STATE_LOADING and matches the loading text set in initView before any
   * setState call.
   */
  private int state;
  private TextView textView;

  private String loadingText;
  private String failText;
  private String hiddenText;
  private String netErrorText;
  private String noMoreText;

  public RefreshFooter(Context context) {
    super(context);
    initView();
  }


  public RefreshFooter(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }


  public RefreshFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private void initView() {
    setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    // Uses RecyclerView layout params at full parent width and content height.
    setLayoutParams(new RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    textView = new TextView(getContext());
    textView.setTextColor(getResources().getColor(R.color.biu_black));

    loadingText = getContext().getString(R.string.biu_loading2);
    failText = getContext().getString(R.string.biu_loading_fail);
    // The hidden state has no text, and its view is GONE anyway.
    hiddenText = "";
    netErrorText = getContext().getString(R.string.biu_net_error);
    noMoreText = getContext().getString(R.string.biu_no_more);
    textView.setText(loadingText);
    LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.biu_footer_margin_top_bottom), 0,
        getResources().getDimensionPixelSize(R.dimen.biu_footer_margin_top_bottom));
    addView(textView, lp);
  }


  public int getState() {
    return state;
  }

  public void setState(int state) {
    // The state is stored before the switch, even for values the switch ignores.
    this.state = state;
    switch (state) {
      case STATE_LOADING:
        textView.setText(loadingText);
        textView.setTextColor(getResources().getColor(R.color.biu_black));
        textView.setPadding(0, 0, 0, 0);
        textView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        break;
      case STATE_HIDDEN:
        textView.setText(hiddenText);
        textView.setTextColor(getResources().getColor(R.color.biu_black));
        textView.setPadding(0, 0, 0, 0);
        // Both the text and the footer become GONE, so the list leaves no blank row.
        textView.setVisibility(View.GONE);
        setVisibility(View.GONE);
        break;
      case STATE_FAILED:
        // Only the failed state adds padding. The top uses getDimensionPixelSize, which rounds,
        // and the bottom uses getDimensionPixelOffset, which truncates.
        textView.setText(failText);
        // Failed, network-error and no-more states use grey text; loading and hidden use black.
        textView.setTextColor(getResources().getColor(R.color.biu_grey_400));
        textView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.biu_footer_padding_top),
            0,
            getResources().getDimensionPixelOffset(R.dimen.biu_footer_padding_bottom));
        textView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        break;
      case STATE_NETWORK_ERROR:
        textView.setText(netErrorText);
        textView.setTextColor(getResources().getColor(R.color.biu_grey_400));
        textView.setPadding(0, 0, 0, 0);
        textView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        break;
      case STATE_NO_MORE:
        textView.setText(noMoreText);
        textView.setTextColor(getResources().getColor(R.color.biu_grey_400));
        textView.setPadding(0, 0, 0, 0);
        textView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }
}
