/*
 * Finds the partition title TextView in a GamePartitionViewHolder's view and stores it in the
 * holder's tvTitle field. unbind clears that field and the stored holder, so a second unbind
 * throws IllegalStateException.
 */
package com.daltedex.scorpio.ui.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltedex.scorpio.R;

public class GamePartitionItemViewBinder$GamePartitionViewHolder_ViewBinding implements Unbinder {
    private GamePartitionItemViewBinder.GamePartitionViewHolder target;

    @UiThread
    public GamePartitionItemViewBinder$GamePartitionViewHolder_ViewBinding(
            GamePartitionItemViewBinder.GamePartitionViewHolder target, View source) {
        this.target = target;

        // Throws if R.id.tv_partition_title is missing from source or is not a TextView, naming
        // field 'tvTitle' in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_partition_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamePartitionItemViewBinder.GamePartitionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}
