package com.daltedex.smallvideo.media;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daltedex.smallvideo.util.Logger;

/** Notes a failed cover of a player; Glide itself puts a loaded cover in the thumb view. */
class ThumbLoadListener implements RequestListener<String, GlideDrawable> {

    private final VideoPlayer player;

    ThumbLoadListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        Logger.warn(player.getClass().getSimpleName(), "cover %s not loaded: %s", model, e);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                   boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
