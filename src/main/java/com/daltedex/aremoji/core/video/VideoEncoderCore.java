package com.daltedex.aremoji.core.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.view.Surface;

import com.daltedex.aremoji.core.CameraRender;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes what is drawn on its input surface to H.264 and writes it to an MP4 file. The listener
 * hears when the take starts (first frame), pauses and ends. Paused output is dropped.
 */
public class VideoEncoderCore {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;
    private static final long DEQUEUE_TIMEOUT_US = 10000;
    /** How long the end of the stream is waited for once input has ended. */
    private static final int END_OF_STREAM_TRIES = 100;

    private final MediaCodec encoder;
    private final MediaMuxer muxer;
    private final Surface inputSurface;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final CameraRender.IARemojiLoadListener listener;
    private int trackIndex = -1;
    private boolean muxerStarted;
    private boolean paused;
    private boolean awaitKeyFrame;

    public VideoEncoderCore(int width, int height, int bitRate, String outputFile,
            CameraRender.IARemojiLoadListener listener) throws IOException {
        this.listener = listener;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        encoder = MediaCodec.createEncoderByType(MIME_TYPE);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = encoder.createInputSurface();
        encoder.start();
        muxer = new MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /** The first frame is drawn: the take starts. */
    public void start() {
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    public void pause() {
        paused = true;
        if (listener != null) {
            listener.onRecordPause();
        }
    }

    public void resume() {
        paused = false;
        awaitKeyFrame = true;
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        encoder.setParameters(params);
    }

    /**
     * Moves the encoded output to the file. With endOfStream the input ends and the output is
     * drained until the encoder reports the end (or stops answering).
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            encoder.signalEndOfInputStream();
        }
        int idleTries = 0;
        while (true) {
            int index = encoder.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++idleTries >= END_OF_STREAM_TRIES) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (!muxerStarted) {
                    trackIndex = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                }
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                boolean key = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                if (data != null && bufferInfo.size > 0 && !config && muxerStarted && !paused
                        && (!awaitKeyFrame || key)) {
                    awaitKeyFrame = false;
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    /** The take ends: the file is closed and the listener told. */
    public void finish() {
        if (muxerStarted) {
            muxer.stop();
            muxerStarted = false;
        }
        if (listener != null) {
            listener.onRecordStop();
        }
    }

    public void release() {
        encoder.stop();
        encoder.release();
        muxer.release();
    }
}
