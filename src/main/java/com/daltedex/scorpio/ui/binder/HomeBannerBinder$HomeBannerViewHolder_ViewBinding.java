/*
 * Finds the GallerViewPager with id view_pager in a HomeBannerViewHolder's view and stores it in
 * the holder's banner field. unbind nulls that field and the stored holder, so unbind can run once
 * and a second call throws IllegalStateException.
 */
package com.daltedex.scorpio.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltedex.scorpio.R;
import com.daltedex.scorpio.ui.home.bannerview.GallerViewPager;

public class HomeBannerBinder$HomeBannerViewHolder_ViewBinding implements Unbinder {
    private HomeBannerBinder.HomeBannerViewHolder target;

    @UiThread
    public HomeBannerBinder$HomeBannerViewHolder_ViewBinding(
            HomeBannerBinder.HomeBannerViewHolder target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'banner'", GallerViewPager.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBannerBinder.HomeBannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
    }
}
