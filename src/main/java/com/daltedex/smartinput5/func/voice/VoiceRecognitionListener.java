package com.daltedex.smartinput5.func.voice;

/** The keyboard panel's name for a VoiceListener. */
public interface VoiceRecognitionListener extends VoiceListener {
}
