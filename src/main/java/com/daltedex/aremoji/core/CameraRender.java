package com.daltedex.aremoji.core;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.aremoji.core.video.TextureMovieEncoder;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the camera preview with the AR avatar and records it. Preview frames go to the face
 * tracker, whose findings (face found or lost) the load listener hears on the main thread. The
 * camera's texture is drawn on the GL thread and, while recording, handed to the movie encoder.
 */
public class CameraRender implements GLSurfaceView.Renderer, Camera.PreviewCallback {
    private static final int BIT_RATE = 2 * 1000 * 1000;

    /** Told when a take has been written. */
    public interface IOnRecordFinishedListener {
        void onFinish(boolean ret);
    }

    /** Told how loading, face tracking and recording go. */
    public interface IARemojiLoadListener {
        void onLoadStart();

        void onLoadSuccess();

        void onFaceFound();

        void onFaceLost();

        void onDetectReady();

        void onDetectStart();

        void onDetectStop();

        void onRecordStart();

        void onRecordPause();

        void onRecordStop();
    }

    public boolean previewing;
    private final Context appContext;
    private final FaceTracker tracker;
    private final int effectBgColor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IARemojiLoadListener loadListener;
    private IOnRecordFinishedListener recordFinishedListener;
    private SurfaceTexture surfaceTexture;
    private int textureId = -1;
    private EGLContext eglContext;
    private ImageMatrix matrix;
    private TextureMovieEncoder encoder;
    private int previewWidth;
    private int previewHeight;
    private Boolean faceShown;

    public CameraRender(Context context, byte[] filter, byte[] blend, int version, int effectBgColor) {
        appContext = context.getApplicationContext();
        tracker = new FaceTracker(filter, blend, version);
        this.effectBgColor = effectBgColor;
    }

    public void setOnRecordFinishedListener(IOnRecordFinishedListener listener) {
        recordFinishedListener = listener;
    }

    public void setLoadListener(IARemojiLoadListener listener) {
        loadListener = listener;
    }

    /** Loads another avatar; the listener hears whether it loaded. */
    public void setModel(byte[] blend, int version) {
        if (tracker.setBlendModel(blend, version)) {
            post(new Event() {
                @Override
                void tell(IARemojiLoadListener listener) {
                    listener.onLoadSuccess();
                }
            });
        } else {
            post(new Event() {
                @Override
                void tell(IARemojiLoadListener listener) {
                    listener.onDetectReady();
                }
            });
        }
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /** Tracking starts over: the next frame tells whether a face is there. */
    public void refresh() {
        faceShown = null;
    }

    public void onCameraClosed() {
        previewing = false;
    }

    /** The camera could not be opened (in use or missing): the listener hears it. */
    public void onCameraOpenFailed() {
        previewing = false;
        post(new Event() {
            @Override
            void tell(IARemojiLoadListener listener) {
                listener.onDetectStart();
            }
        });
    }

    public void onPreviewStarted() {
        previewing = true;
        faceShown = null;
        post(new Event() {
            @Override
            void tell(IARemojiLoadListener listener) {
                listener.onLoadStart();
                if (tracker.isLoaded()) {
                    listener.onLoadSuccess();
                }
            }
        });
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        final boolean face = tracker.track(data, previewWidth, previewHeight);
        if (faceShown != null && faceShown == face) {
            return;
        }
        faceShown = face;
        post(new Event() {
            @Override
            void tell(IARemojiLoadListener listener) {
                if (face) {
                    listener.onFaceFound();
                } else {
                    listener.onFaceLost();
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        surfaceTexture = new SurfaceTexture(textureId);
        // The camera may have started its preview before this surface existed (with no texture);
        // a running preview takes its texture once.
        Camera camera = CameraSurfaceView.camera;
        if (camera != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (java.io.IOException e) {
                onCameraOpenFailed();
            }
        }
        eglContext = EGL14.eglGetCurrentContext();
        matrix = new ImageMatrix(appContext);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(((effectBgColor >> 16) & 0xFF) / 255f, ((effectBgColor >> 8) & 0xFF) / 255f,
                (effectBgColor & 0xFF) / 255f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.updateTexImage();
        float[] transform = new float[16];
        surfaceTexture.getTransformMatrix(transform);
        matrix.setTransformMatrix(transform);
        matrix.draw(textureId);
        TextureMovieEncoder current = encoder;
        if (current != null && current.isRecording()) {
            current.updateViewport(previewWidth, previewHeight, 0f, 0f);
            current.setTextureId(textureId);
            current.frameAvailable(surfaceTexture);
        }
    }

    /** Starts writing the preview to file (MP4), at the preview's size. */
    public synchronized void startRecording(File file) {
        if (encoder != null && encoder.isRecording()) {
            return;
        }
        file.getParentFile().mkdirs();
        encoder = new TextureMovieEncoder(appContext);
        int width = previewWidth > 0 ? previewWidth : 480;
        int height = previewHeight > 0 ? previewHeight : 480;
        encoder.startRecording(new TextureMovieEncoder.EncoderConfig(file.getPath(), width, height, BIT_RATE,
                eglContext == null ? EGL14.EGL_NO_CONTEXT : eglContext, loadListener));
    }

    public synchronized void stopRecording() {
        if (encoder == null) {
            return;
        }
        encoder.stopRecording();
        encoder = null;
        if (recordFinishedListener != null) {
            recordFinishedListener.onFinish(true);
        }
    }

    public void release() {
        stopRecording();
        loadListener = null;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    private void post(final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IARemojiLoadListener listener = loadListener;
                if (listener != null) {
                    event.tell(listener);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void tell(IARemojiLoadListener listener);
    }
}
