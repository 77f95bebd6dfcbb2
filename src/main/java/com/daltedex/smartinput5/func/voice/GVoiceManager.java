package com.daltedex.smartinput5.func.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.protobuf.ByteString;

import app.stream.ASRServiceGrpc;
import fc.Fcs;
import io.grpc.ManagedChannel;
import io.grpc.Status;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.stub.StreamObserver;

/**
 * Voice typing's recogniser client: records the microphone and streams the audio through
 * ASRServiceGrpc to the speech server that the system property asr.server names, handing the
 * server's interim and final texts to the listener on the main thread. A pause after speech ends
 * an utterance (its final text follows); recording goes on for the next one until stop.
 */
public class GVoiceManager {
    public static final String SERVER_PROPERTY = "asr.server";

    private static final int SAMPLE_RATE = 16000;
    /** 100 ms of 16-bit mono audio. */
    private static final int CHUNK_BYTES = 3200;
    /** 800 ms of silence after speech ends an utterance. */
    private static final int END_SILENCE_BYTES = 25600;
    /** The least sample byte level counted as voice. */
    private static final int VOICE_LEVEL = 8;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Session session;

    /** One recording, from start to stop. */
    private static final class Session {
        volatile boolean stopped;
    }

    /** Stops any recording and starts one for the listener. */
    public synchronized void start(final VoiceListener listener) {
        stop();
        final Session current = new Session();
        session = current;
        new Thread(() -> record(current, listener), "GVoiceManager").start();
    }

    public synchronized void stop() {
        if (session != null) {
            session.stopped = true;
            session = null;
        }
    }

    public synchronized boolean isRunning() {
        return session != null;
    }

    /** A recording that ended by itself is no longer running. */
    private synchronized void ended(Session current) {
        if (session == current) {
            session = null;
        }
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }

    private void fail(Session current, ExceptionType type, Exception e, VoiceListener listener) {
        post(() -> {
            if (!current.stopped) {
                listener.onGVoiceError(type, e, true);
            }
        });
    }

    private void record(Session current, VoiceListener listener) {
        post(listener::onVoiceStart);
        String server = System.getProperty(SERVER_PROPERTY);
        post(() -> listener.onTokenChecked(!TextUtils.isEmpty(server)));
        if (TextUtils.isEmpty(server)) {
            ended(current);
            post(listener::onVoiceStop);
            return;
        }
        ManagedChannel channel = InProcessChannelBuilder.forName(server).build();
        AudioRecord recorder = null;
        StreamObserver<Fcs.StreamDecoderRequest> utterance = null;
        try {
            int bufferSize = Math.max(CHUNK_BYTES * 2, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
            recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            post(listener::onStartRecorder);
            byte[] buffer = new byte[CHUNK_BYTES];
            int silence = 0;
            while (!current.stopped) {
                int read = recorder.read(buffer, 0, buffer.length);
                if (read < 0) {
                    fail(current, ExceptionType.RECORDER, null, listener);
                    break;
                }
                if (read == 0) {
                    continue;
                }
                int peak = 0;
                int trailingSilence = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    int level = Math.abs((short) ((buffer[i + 1] << 8) | (buffer[i] & 0xff))) >> 8;
                    peak = Math.max(peak, level);
                    trailingSilence = level < VOICE_LEVEL ? trailingSilence + 2 : 0;
                }
                final float volume = peak * 10f / 128;
                post(() -> listener.onVolumeChanged(volume));
                boolean voice = peak >= VOICE_LEVEL;
                if (voice) {
                    post(listener::onHumanVoiceDetected);
                }
                if (!listener.shouldContinueRecognizing()) {
                    if (utterance != null) {
                        utterance.onNext(chunk(ByteString.EMPTY, true));
                        utterance.onCompleted();
                        utterance = null;
                    }
                    continue;
                }
                if (utterance == null) {
                    if (!voice) {
                        continue;
                    }
                    utterance = ASRServiceGrpc.newStub(channel).streamDecode(new Answers(current, listener));
                    silence = 0;
                }
                silence = voice ? trailingSilence : silence + read;
                boolean last = silence >= END_SILENCE_BYTES;
                utterance.onNext(chunk(ByteString.copyFrom(buffer, 0, read), last));
                if (last) {
                    utterance.onCompleted();
                    utterance = null;
                }
            }
        } catch (RuntimeException e) {
            fail(current, ExceptionType.RECORDER, e, listener);
        } finally {
            if (utterance != null) {
                utterance.onError(Status.CANCELLED.asException());
            }
            if (recorder != null) {
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
                recorder.release();
            }
            channel.shutdown();
            ended(current);
            post(() -> {
                if (!isRunning()) {
                    listener.onVoiceStop();
                }
            });
        }
    }

    private static Fcs.StreamDecoderRequest chunk(ByteString payload, boolean last) {
        return Fcs.StreamDecoderRequest.createBuilder().setPayload(payload).setLast(last).build();
    }

    /** The server's answers for one utterance. */
    private final class Answers implements StreamObserver<Fcs.StreamDecoderResponse> {
        private final Session current;
        private final VoiceListener listener;

        Answers(Session current, VoiceListener listener) {
            this.current = current;
            this.listener = listener;
        }

        @Override
        public void onNext(Fcs.StreamDecoderResponse response) {
            if (response.getCode() != 0) {
                fail(current, ExceptionType.SERVER, null, listener);
            } else if (response.getItemsCount() > 0) {
                final boolean done = response.getDone();
                final String text = response.getItems(0).getText();
                post(() -> listener.onCommitText(done, text));
            }
        }

        @Override
        public void onError(Throwable t) {
            // A cancel of our own (stop) is no failure.
            if (!current.stopped) {
                fail(current, ExceptionType.NETWORK, new Exception(t), listener);
            }
        }

        @Override
        public void onCompleted() {
        }
    }
}
