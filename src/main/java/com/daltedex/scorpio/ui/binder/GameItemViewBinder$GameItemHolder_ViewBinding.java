/*
 * Looks up the three views of a GameItemViewBinder.GameItemHolder in its item view and writes them
 * into the holder's fields. unbind sets those fields back to null. The constructor must run before
 * unbind, and unbind can succeed only once, because it drops the stored holder and a second call
 * throws IllegalStateException.
 */
package com.daltedex.scorpio.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltedex.scorpio.R;

public class GameItemViewBinder$GameItemHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled. unbind sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private GameItemViewBinder.GameItemHolder target;

    @UiThread
    public GameItemViewBinder$GameItemHolder_ViewBinding(GameItemViewBinder.GameItemHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted field name is used in that error message.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_game_cover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_game_title, "field 'tvTitle'", TextView.class);
        target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_game_cover_layout, "field 'rlCover'", RelativeLayout.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        GameItemViewBinder.GameItemHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCover = null;
        target.tvTitle = null;
        target.rlCover = null;
    }
}
