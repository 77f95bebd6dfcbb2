package com.daltedex.jackpot;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;

import com.daltedex.jackpot.util.SharePreferenceUtil;

/**
 * The game's sounds, made as tones: a ringing tone while the wheels roll and a short beep when
 * the pad is pressed. The sound switch is kept in the game's preferences.
 */
public class SoundHelper {
    private static final String KEY_SOUND = "LABA_SOUND";

    private final Activity mActivity;
    private ToneGenerator mToneGenerator;
    private boolean mSoundOpen;

    public SoundHelper(Activity activity) {
        mActivity = activity;
        mSoundOpen = (boolean) SharePreferenceUtil.getValue(activity, KEY_SOUND, true);
    }

    public boolean isSoundOpen() {
        return mSoundOpen;
    }

    public void setSoundEnable(boolean enable) {
        mSoundOpen = enable;
        SharePreferenceUtil.setValue(mActivity, KEY_SOUND, enable);
        if (!enable) {
            stopTone();
        }
    }

    public void startRollSound() {
        playTone(ToneGenerator.TONE_SUP_RINGTONE, -1);
    }

    public void stopRollSound() {
        stopTone();
    }

    public void startDragSound() {
        playTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public void stopDragSound() {
        stopTone();
    }

    public void destroy() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }

    private void playTone(int tone, int durationMs) {
        if (!mSoundOpen) {
            return;
        }
        try {
            if (mToneGenerator == null) {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
            }
            mToneGenerator.startTone(tone, durationMs);
        } catch (RuntimeException e) {
            // No audio output: the game goes on silently.
            mToneGenerator = null;
        }
    }

    private void stopTone() {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
    }
}
