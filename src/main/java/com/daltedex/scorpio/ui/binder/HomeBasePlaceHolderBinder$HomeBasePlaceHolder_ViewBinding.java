/*
 * Finds the RelativeLayout with id rl_placeholder_cover_layout in a HomeBasePlaceHolder's view and
 * stores it in the holder's rlCover field. unbind nulls that field and the stored holder, so a
 * second unbind throws IllegalStateException.
 */
package com.daltedex.scorpio.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltedex.scorpio.R;

public class HomeBasePlaceHolderBinder$HomeBasePlaceHolder_ViewBinding implements Unbinder {
    private HomeBasePlaceHolderBinder.HomeBasePlaceHolder target;

    @UiThread
    public HomeBasePlaceHolderBinder$HomeBasePlaceHolder_ViewBinding(
            HomeBasePlaceHolderBinder.HomeBasePlaceHolder target, View source) {
        this.target = target;

        // Throws if the id is absent from source or the view is not a RelativeLayout, naming field
        // 'rlCover' in the message.
        target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_placeholder_cover_layout, "field 'rlCover'", RelativeLayout.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeBasePlaceHolderBinder.HomeBasePlaceHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCover = null;
    }
}
