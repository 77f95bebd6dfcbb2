package com.daltedex.smallvideo.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.smallvideo.R;

/**
 * A RecyclerView with a pull-to-refresh header before and a load-more footer after the items of
 * its adapter. Pulling the header past its height and letting go asks the listener to refresh;
 * coming to rest on the last item asks it for more. The owner reports each result back.
 */
public class TRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = 100001;
    private static final int TYPE_FOOTER = 100002;
    private static final float DRAG_RATE = 2f;

    public interface OnLoadingListener {
        void onLoadMore();

        void onRefresh();
    }

    private RefreshHeader header;
    private RefreshFooter footer;
    private OnLoadingListener loadingListener;
    private boolean pullToRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public TRecyclerView(Context context) {
        this(context, null);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new RefreshHeader(context);
        footer = new RefreshFooter(context);
        footer.setState(RefreshFooter.STATE_HIDDEN);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullToRefreshEnable(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnable(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setState(RefreshFooter.STATE_HIDDEN);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header as refreshing and asks the listener to refresh. */
    public void startRefresh() {
        if (!pullToRefreshEnabled || refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        header.setState(2);
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshComplete("");
    }

    /** Ends a refresh; a non-empty tip is shown in the header for a moment. */
    public void refreshComplete(String tip) {
        refreshing = false;
        header.onRefreshComplete(tip);
    }

    public void refreshError(boolean hasNetwork) {
        refreshComplete(getContext().getString(hasNetwork ? R.string.biu_loading_fail : R.string.biu_net_error));
    }

    public void refreshEnd() {
        refreshComplete("");
    }

    /** Ends any load and shows the text in the header for a moment. */
    public void showNotice(String text) {
        loadingMore = false;
        footer.setState(RefreshFooter.STATE_HIDDEN);
        refreshComplete(text);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setState(RefreshFooter.STATE_HIDDEN);
    }

    public void loadMoreError(boolean hasNetwork) {
        loadingMore = false;
        footer.setState(hasNetwork ? RefreshFooter.STATE_FAILED : RefreshFooter.STATE_NETWORK_ERROR);
    }

    public void loadMoreEnd() {
        loadingMore = false;
        footer.setState(RefreshFooter.STATE_NO_MORE);
    }

    public void reset() {
        refreshing = false;
        loadingMore = false;
        header.setState(0);
        header.setVisibleHeight(0);
        footer.setState(RefreshFooter.STATE_HIDDEN);
    }

    private boolean isOnTop() {
        return header.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullToRefreshEnabled && !refreshing && isOnTop()) {
                    header.onPull(deltaY / DRAG_RATE);
                    if (header.getVisibleHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullToRefreshEnabled && !refreshing && isOnTop() && header.onRelease()) {
                    refreshing = true;
                    if (loadingListener != null) {
                        loadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || refreshing || getAdapter() == null) {
            return;
        }
        int itemCount = getAdapter().getItemCount();
        if (itemCount > 2 && lastVisiblePosition() >= itemCount - 2) {
            loadingMore = true;
            footer.setState(RefreshFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private int lastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return -1;
    }

    /** A line of the given colour and height under each item, with the left and right margins. */
    public class DividerDecoration extends ItemDecoration {

        private final Paint paint = new Paint();
        private final int height;
        private final int left;
        private final int right;

        public DividerDecoration(Resources resources, int colorRes, int leftRes, int heightRes, int rightRes) {
            paint.setColor(resources.getColor(colorRes));
            height = resources.getDimensionPixelSize(heightRes);
            left = resources.getDimensionPixelSize(leftRes);
            right = resources.getDimensionPixelSize(rightRes);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, view == header || view == footer ? 0 : height);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child != header && child != footer) {
                    canvas.drawRect(left, child.getBottom(), parent.getWidth() - right,
                            child.getBottom() + height, paint);
                }
            }
        }
    }

    /** Puts the header at position 0 and the footer after the items of the wrapped adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;

        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(header) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.itemView != header && holder.itemView != footer) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if ((holder.itemView == header || holder.itemView == footer)
                    && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }
}
