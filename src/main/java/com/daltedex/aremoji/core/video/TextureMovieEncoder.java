package com.daltedex.aremoji.core.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.daltedex.aremoji.core.CameraRender;
import com.daltedex.aremoji.core.GLMatrix;
import com.daltedex.aremoji.core.ImageMatrix;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.FloatBuffer;

/**
 * Records video from a series of SurfaceTexture frames on a dedicated encoder thread.
 */
public class TextureMovieEncoder implements Runnable {
    /**
     * Class-wide rule: handler, ready and running are published under lock, and all GL and encoder
     * work happens only on the encoder thread.
     */
    private static final String TAG = "";
    private static final boolean VERBOSE = false;

    private static final int MSG_CONFIGURE = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_FRAME = 2;
    private static final int MSG_SET_TEXTURE_ID = 3;
    private static final int MSG_UPDATE_SHARED_CONTEXT = 4;
    private static final int MSG_QUIT = 5;
    private static final int MSG_PAUSE = 6;
    private static final int MSG_RESUME = 7;

    private Context appContext;
    private Object lock = new Object();
    private boolean ready;
    private boolean running;
    /**
     * Volatile because the encoder thread writes it while callers read it without the lock.
     */
    private volatile EncoderHandler handler;

    private VideoEncoderCore videoEncoder;
    private EglCore eglCore;
    private WindowSurface windowSurface;
    /**
     * A value of -1 means no frame has been encoded yet. The first frame both sets it and starts
     * the encoder.
     */
    private long baseTimeStamp = -1;
    private GLMatrix matrix;
    private int frameWidth = -1;
    private int frameHeight = -1;
    private int videoWidth = -1;
    private int videoHeight = -1;

    private int viewportX;
    private int viewportY;
    private int scaledSize;
    private float offsetX;
    private float offsetY;
    private int textureId;
    private FloatBuffer vertexBuffer, texCoordBuffer;

    /**
     * Encoder configuration.
     */
    public static class EncoderConfig {
        final String outputPath;
        final int width;
        final int height;
        final int bitRate;
        final EGLContext sharedContext;
        final CameraRender.IARemojiLoadListener listener;

        public EncoderConfig(String file, int width, int height, int bitRate,
                             EGLContext sharedEglContext, CameraRender.IARemojiLoadListener iARemojiLoadListener) {
            outputPath = file;
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;
            sharedContext = sharedEglContext;
            listener = iARemojiLoadListener;
        }

        @Override
        public String toString() {
            return "EncoderConfig: " + width + "x" + height + " @" + bitRate +
                    " to '" + outputPath + "' ctxt=" + sharedContext;
        }
    }

    public TextureMovieEncoder(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * Starts the encoder thread and tells it to start recording.
     * <p/>
     * This call is asynchronous.
     *
     * @param config Encoder configuration.
     */
    public void startRecording(final EncoderConfig config) {
        // running is set under the lock before the thread starts, so a second call returns early.
        // The wait lasts until run() has created the handler, so the send below never sees null.
        // Interrupts are ignored and the wait repeats.
        synchronized (lock) {
            if (running) {
                Log.w(TAG, "Encoder thread already running");
                return;
            }
            running = true;
            new Thread(this, "TextureMovieEncoder").start();
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }

        handler.sendMessage(handler.obtainMessage(MSG_CONFIGURE, config));
    }

    /**
     * Tells the video recorder to stop recording and the encoder thread to quit.
     * <p/>
     * Returns immediately; the encoder may not yet be finished creating the movie.
     */
    public void stopRecording() {
        // Messages are handled in order, so the encoder drains and finishes before the looper
        // quits.
        handler.sendMessage(handler.obtainMessage(MSG_STOP));
        handler.sendMessage(handler.obtainMessage(MSG_QUIT));
    }

    public void pauseRecording() {
        handler.sendMessage(handler.obtainMessage(MSG_PAUSE));
    }

    public void resumeRecording() {
        handler.sendMessage(handler.obtainMessage(MSG_RESUME));
    }

    /**
     * Returns true if recording has been started.
     */
    public boolean isRecording() {
        synchronized (lock) {
            return running;
        }
    }

    /**
     * Tells the video recorder to update its EGL context.
     */
    public void updateSharedContext(EGLContext sharedContext) {
        handler.sendMessage(handler.obtainMessage(MSG_UPDATE_SHARED_CONTEXT, sharedContext));
    }

    public void updateViewport(final int displayWidth, final int displayHeight, float mOffsetX, float mOffsetY) {

        this.offsetX = mOffsetX;
        this.offsetY = mOffsetY;

        // The square viewport covers the video's longer side plus a 10% margin on each side, and
        // stays centred. For a 1280x720 video on a 1080x1080 display: scaledSize 1280 becomes 1536
        // at (-128, -408). Its centre is (640, 360).
        if ((float) displayWidth / (float) displayHeight >= (float) videoWidth / (float) videoHeight) {
            scaledSize = videoHeight;
            viewportX = (int) ((videoWidth - videoHeight) / 2 - scaledSize * 0.1f);
            viewportY = (int) (0 - scaledSize * 0.1f);
        } else {
            scaledSize = videoWidth;
            viewportX = (int) (0 - scaledSize * 0.1f);
            viewportY = (int) (-(videoWidth - videoHeight) / 2 - scaledSize * 0.1f);
        }

        scaledSize = (int) (scaledSize * 1.2f);
    }

    public void frameAvailable(SurfaceTexture st) {

        // Ignore frames that could arrive after we told the encoder to quit.
        EncoderHandler encoderHandler;
        synchronized (lock) {
            if (!ready) {
                return;
            }
            encoderHandler = handler;
        }


        // A new array is created for each frame because it travels to the encoder thread inside
        // the message.
        float[] mtx = new float[16];
        st.getTransformMatrix(mtx);

        long timestamp = st.getTimestamp();
        if (timestamp == 0) {
            // Frames with a zero timestamp are dropped.
            Log.w(TAG, "HEY: got SurfaceTexture with timestamp of zero");
            return;
        }

        // The 64-bit timestamp is split across arg1 and arg2.
        encoderHandler.sendMessage(encoderHandler.obtainMessage(MSG_FRAME,
                (int) (timestamp >> 32), (int) timestamp, mtx));
    }

    /**
     * Tells the encoder which texture to draw from.
     */
    public void setTextureId(int textureId) {
        EncoderHandler encoderHandler;
        synchronized (lock) {
            if (!ready) {
                return;
            }
            encoderHandler = handler;
        }

        encoderHandler.sendMessage(encoderHandler.obtainMessage(MSG_SET_TEXTURE_ID, textureId, 0, null));
    }

    /**
     * Encoder thread entry point.  Establishes Looper/Handler and waits for messages.
     */
    @Override
    public void run() {
        // Establish a Looper for this thread, and define a Handler for it.
        Looper.prepare();
        synchronized (lock) {
            // The handler is created after Looper.prepare on this thread, so its messages run
            // here.
            handler = new EncoderHandler(this);
            ready = true;
            lock.notify();
        }
        Looper.loop();

        // This runs after MSG_QUIT ends the loop. Resetting the state lets a later startRecording
        // launch a fresh thread.
        synchronized (lock) {
            running = false;
            ready = false;
            handler = null;
        }
    }

    /**
     * Handles encoder state change requests.  The handler is created on the encoder thread.
     */
    private static class EncoderHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the encoder alive.
         */
        private WeakReference<TextureMovieEncoder> encoderRef;

        public EncoderHandler(TextureMovieEncoder encoder) {
            encoderRef = new WeakReference<>(encoder);
        }

        @Override  // runs on encoder thread
        public void handleMessage(Message inputMessage) {
            int what = inputMessage.what;
            Object obj = inputMessage.obj;

            TextureMovieEncoder encoder = encoderRef.get();
            if (encoder == null) {
                Log.w(TAG, "EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
                case MSG_CONFIGURE:
                    encoder.handleStartRecording((EncoderConfig) obj);
                    break;
                case MSG_FRAME:
                    // arg1 carries the high 32 bits and arg2 the low 32. The mask undoes the sign
                    // extension of arg2.
                    long timestamp = (((long) inputMessage.arg1) << 32) |
                            (((long) inputMessage.arg2) & 0xffffffffL);
                    encoder.handleFrameAvailable((float[]) obj, timestamp);
                    break;
                case MSG_SET_TEXTURE_ID:
                    encoder.handleSetTexture(inputMessage.arg1);
                    break;
                case MSG_STOP:
                    encoder.handleStopRecording();
                    break;
                case MSG_UPDATE_SHARED_CONTEXT:
                    encoder.handleUpdateSharedContext((EGLContext) inputMessage.obj);
                    break;
                case MSG_QUIT:
                    Looper.myLooper().quit();
                    break;
                case MSG_PAUSE:
                    encoder.handlePause();
                    break;
                case MSG_RESUME:
                    encoder.handleResume();
                    break;
                default:
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    /**
     * Starts recording, with the current configuration.
     */
    private void handleStartRecording(EncoderConfig config) {
        prepareEncoder(config.sharedContext, config.width, config.height, config.bitRate,
                config.outputPath, config.listener);
    }

    /**
     * Handles notification of an available frame.
     *
     * @param transform   The texture transform, from SurfaceTexture.
     * @param timestampNanos The frame's timestamp, from SurfaceTexture.
     */
    private void handleFrameAvailable(float[] transform, long timestampNanos) {

        // scaledSize stays 0 until updateViewport runs, and frames are skipped until then.
        if (scaledSize <= 0) return;

        // Pending output is drained before the next frame is submitted.
        videoEncoder.drainEncoder(false);

        /**
         * Set the GL viewport to match the displayed frame.
         */
        GLES20.glViewport(viewportX - (int) (offsetX * scaledSize), viewportY - (int) (offsetY * scaledSize), scaledSize, scaledSize);
        matrix.setTransformMatrix(transform);

        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        matrix.draw(textureId);
        GLES20.glDisable(GLES20.GL_BLEND);


        // Presentation time is measured from the first drawn frame minus the total paused time.
        // The timestampNanos argument is not used for it.
        if (baseTimeStamp == -1) {
            baseTimeStamp = System.nanoTime();
            videoEncoder.start();
        }

        long nanoTime = System.nanoTime();
        long TimeStampVideo = nanoTime - baseTimeStamp - pauseDelay;
        System.out.println("TimeStampVideo=" + TimeStampVideo + ";nanoTime="
                + nanoTime + ";baseTimeStamp=" + baseTimeStamp + ";pauseDelay=" + pauseDelay);

        if (windowSurface != null) {
            windowSurface.setPresentationTime(TimeStampVideo);
            windowSurface.swapBuffers();
        }

    }

    long pauseStartTime;
    long pauseDelay;

    /**
     * Pause encoding
     */
    private void handlePause() {
        pauseStartTime = System.nanoTime();
        videoEncoder.pause();
    }

    /**
     * Resume encoding, adding the paused time to the total delay.
     */
    private void handleResume() {
        // pauseStartTime is reused to hold the pause length. For example, pausing at 10 s and
        // resuming at 13 s adds 3 s to pauseDelay.
        pauseStartTime = (System.nanoTime() - pauseStartTime);
        pauseDelay += pauseStartTime;
        videoEncoder.resume();
    }

    /**
     * Handles a request to stop encoding.
     */
    private void handleStopRecording() {
        // The final drain signals end of stream before the muxer is finished and the resources are
        // released.
        videoEncoder.drainEncoder(true);
        videoEncoder.finish();
        releaseEncoder();
    }

    /**
     * Update the current texture
     */
    private void handleSetTexture(int textureId) {
        this.textureId = textureId;
    }

    /**
     * Moves the existing window surface onto a new EGL context.
     */
    private void handleUpdateSharedContext(final EGLContext newContext) {
        // The surface is released before its context. The matrix is rebuilt afterwards because its
        // GL objects belonged to the old context.
        windowSurface.releaseEglSurface();
        eglCore.release();

        // recordable context
        eglCore = new EglCore(newContext, 1);
        windowSurface.recreate(eglCore);
        windowSurface.makeCurrent();


        matrix = new ImageMatrix(appContext);
    }

    /**
     * Sets up the encoder and the EGL surface that feeds it.
     */
    private void prepareEncoder(EGLContext sharedContext,
                        int width, int height, int bitRate, String outputFile,
                        CameraRender.IARemojiLoadListener paramIARemojiLoadListener) {

        try {
            videoEncoder = new VideoEncoderCore(width, height, bitRate, outputFile, paramIARemojiLoadListener);
        } catch (IOException ioe) {
            // On the encoder thread this exception is not caught by the handler.
            throw new RuntimeException(ioe);
        }
        videoWidth = width;
        videoHeight = height;

        // recordable context
        eglCore = new EglCore(sharedContext, 1);
        windowSurface = new WindowSurface(eglCore, videoEncoder.getInputSurface(), true);
        windowSurface.makeCurrent();
        matrix = new ImageMatrix(appContext);
        // Resetting these makes the next drawn frame restart timing and start the encoder.
        baseTimeStamp = -1;
        pauseDelay = 0;
    }

    /**
     * Tears down the EGL surface and context we've been using to feed the encoder input surface
     */
    private void releaseEncoder() {
        videoEncoder.release();

        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * Set the frameWidth and the frameHeight
     */
    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }


    public void setVertexBuffer(FloatBuffer vertexBuffer) {
        this.vertexBuffer = vertexBuffer;
    }

    public void setTexCoordBuffer(FloatBuffer texCoordBuffer) {
        this.texCoordBuffer = texCoordBuffer;
    }

}
