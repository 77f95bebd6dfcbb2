/*
 * Drives a voice-input session for a panel. Voice engine callbacks arrive through the
 * VoiceListener methods and become messages on a main-looper Handler, which builds up the
 * recognized text and reports it through PanelVoiceCallback. Three timed messages end the session:
 * a no-speech cancel armed at start, a hard time limit, and an auto-commit rescheduled after each
 * piece of text. doCancelVoice clears all three timers before it notifies the callback. The start
 * message is queued before later text messages, and it resets the stored final text that those
 * messages append to.
 */
package com.daltedex.smartinput5.ui.assist.panel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.language.Language;
import com.daltedex.smartinput5.func.voice.ExceptionType;
import com.daltedex.smartinput5.func.voice.VoiceConfig;
import com.daltedex.smartinput5.func.voice.VoiceListener;
import com.daltedex.smartinput5.func.voice.VoiceType;

public class AiPanelVoiceController implements VoiceListener {

    private static final int MSG_SET_LISTENING_TEXT = 123141;
    private static final int MSG_CANCEL_INPUT_START = 123142;
    private static final int MSG_CANCEL_INPUT_FORCE = 123143;
    private static final int MSG_AUTO_COMMIT = 123144;
    private static final int MSG_START_LISTENING = 123145;

    private static final String KEY_TEXT = "listening";
    private static final String KEY_FINAL = "isFinal";

    /**
     * Handler delays in milliseconds: the pause after text before auto-commit, the no-speech
     * timeout after start (also used as the auto-commit delay once voice is detected), and the
     * hard session limit.
     */
    private static final int INTERVAL_AUTO_COMMIT = 1500;
    private static final int INTERVAL_START_TIME = 5000;
    private static final int INTERVAL_END_TIME = 60 * 1000;
    /**
     * Counts voice-detection callbacks since recording started; doStartListening and doCancelVoice
     * reset it.
     */
    private int humanVoiceCount = 0;
    private Context mContext;
    PanelVoiceCallback mPVC;

    public AiPanelVoiceController(Context mContext, PanelVoiceCallback callback) {
        this.mContext = mContext;
        this.mPVC = callback;
    }

    /**
     * updateResult receives the whole text so far, meaning the final segments plus the current
     * partial, not just the newest fragment.
     */
    public interface PanelVoiceCallback {
        void updateResult(String result);

        void cancelVoice(boolean committed);

        void showSuggest(String suggest);

        void onTokenVerified();
    }

    @Override
    public void onStartRecorder() {
        doStartListening();
    }

    @Override
    public void onTokenChecked(final boolean success) {
        // Handles the outcome on the main looper; a failed check shows a message and ends the
        // session without committing.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    mPVC.showSuggest("Token invalidate! Please checkout your network and time");
                    mPVC.cancelVoice(false);
                } else {
                    mPVC.onTokenVerified();
                }
            }
        });
    }

    @Override
    public void onGVoiceError(ExceptionType type, Exception e, boolean userCanceled) {
        doOnGvoiceError(type, e, userCanceled);
    }

    @Override
    public VoiceType getVoiceType() {
        return VoiceType.ENTRANCE_ASSIST_TOP_PANEL;
    }

    @Override
    public void onVoiceStart() {
    }

    @Override
    public void onVoiceStop() {
    }

    @Override
    public void onCommitText(boolean isFinal, String text) {
        doCommitText(isFinal, text);
    }

    @Override
    public void onVolumeChanged(float v) {
    }

    @Override
    public void onHumanVoiceDetected() {
        // Only the call that brings the count exactly to the threshold acts, so later detections
        // do nothing until the count is reset. It drops the no-speech cancel and schedules a
        // commit INTERVAL_START_TIME later, which any text arrival then replaces with
        // INTERVAL_AUTO_COMMIT.
        humanVoiceCount++;
        if (humanVoiceCount == VoiceConfig.humanVoiceThreshold) {
            removeMsg(MSG_CANCEL_INPUT_START);
            refreshEmptyMsg(MSG_AUTO_COMMIT, INTERVAL_START_TIME);
        }
    }

    @Override
    public boolean shouldContinueRecognizing() {
        return true;
    }

    private void removeMsg(int what) {
        if (mHandler.hasMessages(what)) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * Restarts a timer: pending messages of this kind are removed first, so the delay counts from
     * this call.
     */
    private void refreshEmptyMsg(int what, int delay) {
        removeMsg(what);
        mHandler.sendEmptyMessageDelayed(what, delay);
    }

    private void doStartListening() {
        // Arms the no-speech cancel and the hard limit, then queues the start message that clears
        // the shown text.
        refreshEmptyMsg(MSG_CANCEL_INPUT_START, INTERVAL_START_TIME);
        refreshEmptyMsg(MSG_CANCEL_INPUT_FORCE, INTERVAL_END_TIME);
        humanVoiceCount = 0;
        mHandler.sendEmptyMessage(MSG_START_LISTENING);
    }

    /**
     * Builds a label from the error type and the exception class name; VoiceConfig.showErrorDetail
     * decides whether that label or a generic message is shown. The session then ends through a
     * zero-delay forced cancel, which runs on the handler and does not commit.
     */
    private void doOnGvoiceError(ExceptionType type, Exception e, boolean userCanceled) {
        StringBuilder sb = new StringBuilder();
        sb.append(type.toString());
        if (e != null) {
            sb.append(":").append(e.getClass().getSimpleName());
        }
        if (VoiceConfig.showErrorDetail) {
            mPVC.showSuggest(sb.toString());
        } else {
            mPVC.showSuggest("Error happened! Please check your mic and network.");
        }
        refreshEmptyMsg(MSG_CANCEL_INPUT_FORCE, 0);
    }

    private void doCommitText(boolean isFinal, String text) {
        // Any text, partial or final, means speech arrived, so the no-speech cancel is dropped and
        // auto-commit is pushed to 1500 ms after this text.
        removeMsg(MSG_CANCEL_INPUT_START);
        Message msg = new Message();
        msg.what = MSG_SET_LISTENING_TEXT;
        // Any pending, unshown partial text update is dropped so only the newest partial result is
        // shown.
        msg.obj = isFinal ? null : KEY_TEXT;
        mHandler.removeMessages(msg.what, KEY_TEXT);
        refreshEmptyMsg(MSG_AUTO_COMMIT, INTERVAL_AUTO_COMMIT);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        bundle.putBoolean(KEY_FINAL, isFinal);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * Joins the stored final text, a space when spaces apply and the stored text is non-empty, and
     * the new segment. Only a final segment is kept in mCurrentFinalText, so the next partial
     * replaces this one. Example: stored "hello" with partial "wor" returns "hello wor"; a
     * following final "world" stores and returns "hello world".
     */
    final String doListeningTextChange(String text, boolean isFinal) {
        StringBuilder sb = new StringBuilder(mCurrentFinalText);

        if (shouldAppendSpace() && sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(text);
        if (isFinal) {
            mCurrentFinalText = sb.toString();
        }
        return sb.toString();
    }

    /**
     * A space is used unless the current language needs a dictionary or the settings suppress
     * spaces; an unknown language id counts as not needing one.
     */
    private boolean shouldAppendSpace() {
        return (Language.getLanguageById(Engine.getInstance().getCurrentLanguageId()) == null
                || !Language.getLanguageById(Engine.getInstance().getCurrentLanguageId()).needDictionary())
                && !FuncManager.getInstance().getSettings().isSpaceSuppressed();
    }

    /**
     * Clears all three session timers so none fires after the session ends, then reports whether
     * the text should be committed.
     */
    public void doCancelVoice(boolean commit) {
        humanVoiceCount = 0;
        removeMsg(MSG_CANCEL_INPUT_FORCE);
        removeMsg(MSG_CANCEL_INPUT_START);
        removeMsg(MSG_AUTO_COMMIT);
        mPVC.cancelVoice(commit);
    }

    /**
     * Final segments recognized so far in this session; MSG_START_LISTENING resets it to empty.
     */
    String mCurrentFinalText;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SET_LISTENING_TEXT) {
                Bundle bundle = msg.getData();
                // Empty text is skipped, so an empty segment neither updates the display nor
                // changes the stored final text.
                if (bundle != null && !TextUtils.isEmpty(bundle.getString(KEY_TEXT))) {
                    String listeningResult = doListeningTextChange(bundle.getString(KEY_TEXT),
                            bundle.getBoolean(KEY_FINAL));
                    mPVC.updateResult(listeningResult);
                }
            } else if (msg.what == MSG_CANCEL_INPUT_START || msg.what == MSG_CANCEL_INPUT_FORCE) {
                doCancelVoice(false);
            } else if (msg.what == MSG_AUTO_COMMIT) {
                doCancelVoice(true);
            } else if (msg.what == MSG_START_LISTENING) {
                mCurrentFinalText = "";
                mPVC.updateResult(mCurrentFinalText);
            }
        }
    };
}
