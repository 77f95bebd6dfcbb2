/*
 * Stand-in for the AR-emoji face-tracking engine (a native engine with its own face model), which
 * can't be had here. It takes the packs' filter and blend data as its model and "finds a face" in
 * a camera preview frame (NV21) when the frame's centre is lit: the mean luma of the centre
 * quarter is at least FACE_LUMA. It draws no avatar and takes every model version.
 */
package com.daltedex.aremoji.core;

public class FaceTracker {
    private static final int FACE_LUMA = 48;
    private byte[] filterModel;
    private byte[] blendModel;

    public FaceTracker(byte[] filterModel, byte[] blendModel, int modelVersion) {
        this.filterModel = filterModel;
        this.blendModel = blendModel;
    }

    /** Loads another avatar; false when there is no model data. */
    public synchronized boolean setBlendModel(byte[] blendModel, int modelVersion) {
        this.blendModel = blendModel;
        return isLoaded();
    }

    public synchronized boolean isLoaded() {
        return filterModel != null && blendModel != null && blendModel.length > 0;
    }

    /** Whether the frame (NV21, width x height) shows a face. */
    public synchronized boolean track(byte[] frame, int width, int height) {
        if (!isLoaded() || frame == null || width <= 0 || height <= 0 || frame.length < width * height) {
            return false;
        }
        long sum = 0;
        int count = 0;
        for (int y = height / 4; y < height * 3 / 4; y++) {
            for (int x = width / 4; x < width * 3 / 4; x++) {
                sum += frame[y * width + x] & 0xFF;
                count++;
            }
        }
        return count > 0 && sum / count >= FACE_LUMA;
    }
}
