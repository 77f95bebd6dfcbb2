package com.daltedex.scorpio.ui.feeds;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * FeedsNewActivity's view binding, in the form Butterknife's processor gives it; ButterKnife.bind
 * finds it by the activity's class name.
 */
public class FeedsNewActivity_ViewBinding implements Unbinder {
    private FeedsNewActivity target;

    @UiThread
    public FeedsNewActivity_ViewBinding(FeedsNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedsNewActivity_ViewBinding(FeedsNewActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mRecyclerViewTitle = Utils.findRequiredViewAsType(source, R.id.recycler_view_title, "field 'mRecyclerViewTitle'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedsNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mAppbarLayout = null;
        target.mRecyclerViewTitle = null;
        target.mRefreshLayout = null;
        target.mRlTitleBar = null;
        target.mTvTitle = null;
    }
}
