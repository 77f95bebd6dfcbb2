/*
 * Shows camera preview frames on a GL surface that redraws only on request, feeding a CameraRender
 * that receives both the preview texture and the per-frame preview callback. The constructor fixes
 * a square box from the smaller screen dimension; openCamera matches preview and picture sizes to
 * that box and starts streaming. The Camera handle and application context are static, so every
 * instance shares them. closeCamera undoes openCamera, and release drops the renderer for good.
 */
package com.daltedex.aremoji.core;

import android.content.Context;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.support.annotation.ColorInt;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSurfaceView extends GLSurfaceView implements SurfaceHolder.Callback {


    /**
     * Set to null by release; the methods that check it then do nothing.
     */
    private CameraRender renderer;
    public static Context appContext;
    /**
     * Set by openCamera only after configuration succeeds, and cleared by closeCamera or a failed
     * preview start.
     */
    public static Camera camera;

    /**
     * When this is zero, openCamera uses the view's current width and height instead.
     */
    private int previewWidth;
    private int previewHeight;

    public CameraSurfaceView(Context context, byte[] filter, byte[] blend, int version, int sw, int sh, @ColorInt int effectBgColor) {
        super(context);
        appContext = context.getApplicationContext();
        // The GLES 2 context version has to be requested before setRenderer is called.
        setEGLContextClientVersion(2);
        this.renderer = new CameraRender(context, filter, blend, version, effectBgColor);
        this.renderer.setOnRecordFinishedListener(new CameraRender.IOnRecordFinishedListener() {

            @Override
            public void onFinish(boolean ret) {

            }
        });
        // For example, sw 1080 and sh 1920 give a 1080x1080 box.
        this.previewWidth = Math.min(sw, sh);
        // square preview
        this.previewHeight =  this.previewWidth;
        setRenderer(this.renderer);
        // A frame is drawn only when requestRender is called.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Stops the preview, detaches the callback and releases the camera, in that order. The
     * renderer's previewing flag is cleared even when no camera was open.
     */
    public void closeCamera(Context context) {
    	if(camera != null){
	        camera.stopPreview();
	        camera.setPreviewCallback(null);
	        camera.release();
	        camera = null;
	        if (this.renderer != null) {
	            this.renderer.onCameraClosed();
	        }
    	}
        if (this.renderer != null) {
            this.renderer.previewing = false;
        }
    }

    public void setLoadListener(CameraRender.IARemojiLoadListener iARemojiLoadListener) {
        if (this.renderer != null) {
            this.renderer.setLoadListener(iARemojiLoadListener);
        }
    }

    public void refresh() {
        if (this.renderer != null) {
            this.renderer.refresh();
        }
    }

    public void setModel(byte[] blend, int version) {
        this.renderer.setModel(blend, version);
    }

    /**
     * On a configuration failure, the partly opened camera is released, the renderer is told, and
     * the static camera field keeps its old value.
     */
    public void openCamera(Context context) {
        Camera openedCamera = null;
        try {
            // Camera id 1 is fixed here and matches the id used in calculateDisplayOrientation.
            openedCamera = Camera.open(1);
            int boxWidth = this.previewWidth == 0 ? getWidth() : this.previewWidth;
            int boxHeight = this.previewHeight == 0 ? getHeight() : this.previewHeight;
            Camera.Parameters parameters = openedCamera.getParameters();
            Camera.Size previewSize = choosePreviewSize(parameters, boxWidth, boxHeight);
            int width = previewSize.width;
            int height = previewSize.height;
            // The picture size is read from a fresh parameters copy but applied through
            // parameters.
            Camera.Size pictureSize = choosePictureSize(openedCamera.getParameters(), boxWidth, boxHeight);
            openedCamera.setDisplayOrientation(calculateDisplayOrientation(context));
            parameters.setPreviewSize(width, height);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            openedCamera.setParameters(parameters);
            // The renderer learns the chosen preview size before the preview starts.
            this.renderer.setPreviewSize(width, height);
        } catch (Exception e) {
            e.printStackTrace();
            if (openedCamera != null) {
                openedCamera.release();
            }
            if (this.renderer != null) {
                this.renderer.onCameraOpenFailed();
            }
            return;
        }
        camera = openedCamera;
        // The second phase attaches the renderer's texture and callback. An IOException releases
        // the camera and clears the static field.
        try {
            camera.setPreviewTexture(this.renderer.getSurfaceTexture());
            camera.setPreviewCallback(this.renderer);
            camera.startPreview();
            if (this.renderer != null) {
                this.renderer.onPreviewStarted();
            }
        } catch (IOException e) {
            e.printStackTrace();
            camera.release();
            camera = null;
            if (this.renderer != null) {
                this.renderer.onCameraOpenFailed();
            }
        }
    }

    /**
     * Keeps landscape sizes that fit inside the box and ranks them by total shortfall. With a
     * 1080x1080 box, 1024x768 (shortfall 56+312=368) beats 720x480 (360+600=960). If no size fits,
     * every supported size is ranked by absolute distance from the box.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters, final int boxWidth, final int boxHeight) {
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> fittingSizes = new ArrayList<>();
        for (Camera.Size size : supportedPreviewSizes) {
            // A size must be strictly wider than it is tall, so square and portrait sizes never
            // qualify.
            if (size.width > size.height && size.width <= boxWidth && size.height <= boxHeight) {
                fittingSizes.add(size);
            }
        }
        // closest to the requested size first
        Collections.sort(fittingSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size, Camera.Size size2) {
                return ((boxWidth - size.width) + (boxHeight - size.height)) - ((boxWidth - size2.width) + (boxHeight - size2.height));
            }
        });
        if (fittingSizes.size() != 0) {
            return fittingSizes.get(0);
        }
        Collections.sort(supportedPreviewSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size, Camera.Size size2) {
                return (Math.abs(boxWidth - size.width) + Math.abs(boxHeight - size.height))
                        - (Math.abs(boxWidth - size2.width) + Math.abs(boxHeight - size2.height));
            }
        });
        return supportedPreviewSizes.get(0);
    }

    /**
     * Picks the largest fitting landscape size by width plus height, or the largest supported size
     * if none fits. With a 1080 box, 1024x768 (sum 1792) wins over 640x480 (1120).
     */
    private Camera.Size choosePictureSize(Camera.Parameters parameters, int boxWidth, int boxHeight) {
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        List<Camera.Size> fittingSizes = new ArrayList<>();
        for (Camera.Size size : supportedPictureSizes) {
            if (size.width > size.height && size.width <= boxWidth && size.height <= boxHeight) {
                fittingSizes.add(size);
            }
        }
        // largest first
        Collections.sort(fittingSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size, Camera.Size size2) {
                return (size2.width + size2.height) - (size.width + size.height);
            }
        });
        if (fittingSizes.size() != 0) {
            return fittingSizes.get(0);
        }
        Collections.sort(supportedPictureSizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size size, Camera.Size size2) {
                return (size2.width + size2.height) - (size.width + size.height);
            }
        });
        return supportedPictureSizes.get(0);
    }

    /**
     * Returns 0 when the camera info cannot be read.
     */
    private int calculateDisplayOrientation(Context context) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int degrees = 0;
        try {
            Camera.getCameraInfo(1, cameraInfo);
        } catch (Exception e) {
            return 0;
        }
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // For the front camera, for example, orientation 270 with rotation 0 gives (270 -
        // 0 + 90) % 360 = 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Adding 360 keeps the value non-negative before the modulo. For example, orientation
            // 90 and rotation 270 give (90-270+90+360)%360=270.
            return (cameraInfo.orientation - degrees + 90 + 360) % 360;
        }
        // For a back camera, orientation 90 and rotation 90 give 180.
        return (cameraInfo.orientation + degrees) % 360;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Delegating to GLSurfaceView lets the renderer receive its surface-size change.
        super.surfaceChanged(surfaceHolder, format, width, height);
        getHolder();
    }

    /**
     * setModel, startRecording and stopRecording do not check the renderer, so they must be called
     * before release.
     */
    public void startRecording(File file) {
        this.renderer.startRecording(file);
    }

    public void stopRecording() {
        this.renderer.stopRecording();
    }

    /**
     * Safe to call twice, because the second call sees a null renderer.
     */
    public void release() {
        if (this.renderer != null) {
            this.renderer.release();
            this.renderer = null;
        }
    }
}
