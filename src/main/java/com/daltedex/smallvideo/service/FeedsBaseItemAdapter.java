package com.daltedex.smallvideo.service;

import android.content.Context;
import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.lang.ref.Reference;

/**
 * Keeps what only lives on screen (views, contexts, references to them) out of the video item's
 * JSON that the popup and the immersive list hand each other.
 */
class FeedsBaseItemAdapter implements ExclusionStrategy {

    FeedsBaseItemAdapter(PopupVideoService service) {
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
