package com.daltedex.smallvideo.ui;

import android.content.Context;
import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.ref.Reference;

/**
 * Leaves out of a video item's JSON what only lives on screen: its views (the player), contexts
 * and references to them. The item's data goes to the next screen.
 */
class ItemSerializer implements ExclusionStrategy {

    ItemSerializer(BannerVideoView view) {
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return shouldSkipClass(f.getDeclaredClass());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return View.class.isAssignableFrom(clazz) || Context.class.isAssignableFrom(clazz)
                || Reference.class.isAssignableFrom(clazz);
    }
}
