package com.daltedex.aremoji.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

/**
 * The AR-emoji preview and its takes: one camera preview view at a time, the camera opened for it,
 * and the take recorded to the app's record file (shared to other apps through a content Uri).
 */
public class ARemojiManager {
    private static final int EFFECT_BG_COLOR = 0xFFFFFFFF;
    private static final String RECORD_DIR = "aremoji";
    private static final String RECORD_FILE = "aremoji_record.mp4";
    /** The preview draws only when asked (render mode when dirty): it is asked 30 times a second. */
    private static final long FRAME_INTERVAL_MS = 33;
    private static ARemojiManager sInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraSurfaceView surfaceView;
    private boolean recording;
    private final Runnable renderClock = new Runnable() {
        @Override
        public void run() {
            if (surfaceView != null && CameraSurfaceView.camera != null) {
                surfaceView.requestRender();
                mainHandler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public static synchronized ARemojiManager getInstance() {
        if (sInstance == null) {
            sInstance = new ARemojiManager();
        }
        return sInstance;
    }

    /** The content Uri other apps read the file through. */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".aremoji.fileprovider", file);
    }

    public String getRecordPath(Context context) {
        return new File(new File(context.getFilesDir(), RECORD_DIR), RECORD_FILE).getPath();
    }

    /**
     * Makes the preview view for the pack (filter and blend data) and opens the camera for it once
     * the caller has set the load listener.
     */
    public View createPreviewView(final Context context, byte[] filter, byte[] blend, int version, int width, int height) {
        release();
        surfaceView = new CameraSurfaceView(context, filter, blend, version, width, height, EFFECT_BG_COLOR);
        final CameraSurfaceView view = surfaceView;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceView == view) {
                    startPreview(context);
                }
            }
        });
        return surfaceView;
    }

    public void setLoadListener(CameraRender.IARemojiLoadListener listener) {
        if (surfaceView != null) {
            surfaceView.setLoadListener(listener);
        }
    }

    /** Loads another pack's avatar into the running preview. */
    public void loadModel(byte[] blend, int version) {
        if (surfaceView != null) {
            surfaceView.setModel(blend, version);
        }
    }

    public void startPreview(Context context) {
        if (surfaceView != null && CameraSurfaceView.camera == null) {
            surfaceView.openCamera(context);
            mainHandler.removeCallbacks(renderClock);
            mainHandler.post(renderClock);
        }
    }

    public void stopPreview(Context context) {
        if (surfaceView != null) {
            surfaceView.closeCamera(context);
        }
    }

    /** Back from a finished take to the live preview: tracking starts over. */
    public void stopPlayback() {
        if (surfaceView != null) {
            surfaceView.refresh();
        }
    }

    public void startRecord(Context context) {
        if (surfaceView != null && !recording) {
            surfaceView.startRecording(new File(getRecordPath(context)));
            recording = true;
        }
    }

    public void stopRecord() {
        if (surfaceView != null && recording) {
            surfaceView.stopRecording();
        }
        recording = false;
    }

    public void release() {
        stopRecord();
        if (surfaceView != null) {
            surfaceView.closeCamera(surfaceView.getContext());
            surfaceView.release();
            surfaceView = null;
        }
    }
}
