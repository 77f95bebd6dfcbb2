package com.daltedex.smartinput5.func.voice;

/**
 * Receives what the voice manager hears: the recorder's start, the recogniser's check, the
 * volume and voice of each stretch of audio, interim and final texts, and errors. The manager
 * calls it on the main thread, except shouldContinueRecognizing, which it asks while recording.
 */
public interface VoiceListener {
    void onStartRecorder();

    void onTokenChecked(boolean isOk);

    void onGVoiceError(ExceptionType type, Exception e, boolean isLast);

    VoiceType getVoiceType();

    void onVoiceStart();

    void onVoiceStop();

    /** isFinal: the utterance's final text, to commit; else the interim text so far. */
    void onCommitText(boolean isFinal, String text);

    void onVolumeChanged(float volume);

    void onHumanVoiceDetected();

    /** False ends the utterance being heard: the audio after it is not sent. */
    boolean shouldContinueRecognizing();
}
