package com.daltedex.scorpio.ui.feeds;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * FeedsActivity's view binding, in the form Butterknife's processor gives it; ButterKnife.bind
 * finds it by the activity's class name.
 */
public class FeedsActivity_ViewBinding implements Unbinder {
    private FeedsActivity target;

    @UiThread
    public FeedsActivity_ViewBinding(FeedsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedsActivity_ViewBinding(FeedsActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mTbFeeds = Utils.findRequiredViewAsType(source, R.id.tb_feeds, "field 'mTbFeeds'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTbFeeds = null;
    }
}
