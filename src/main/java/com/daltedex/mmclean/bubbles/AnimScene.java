package com.daltedex.mmclean.bubbles;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of layers drawn by AnimView, bottom first. Subclasses add their layers in initLayers,
 * which runs each time an animation starts, at the view's current size.
 */
public class AnimScene {
    private final Context context;
    private final List<CleaningLayer> layers = new ArrayList<>();
    private int width;
    private int height;

    public AnimScene(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected void initLayers() {
        layers.clear();
    }

    protected void addLayer(CleaningLayer layer) {
        layers.add(layer);
    }

    void start(int width, int height, long duration) {
        this.width = width;
        this.height = height;
        initLayers();
        for (CleaningLayer layer : layers) {
            layer.start(duration);
        }
    }

    void draw(Canvas canvas, long now) {
        for (CleaningLayer layer : layers) {
            layer.draw(canvas, now);
        }
    }
}
