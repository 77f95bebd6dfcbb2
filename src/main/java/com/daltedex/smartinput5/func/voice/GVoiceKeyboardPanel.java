/*
 * Keyboard panel for Google voice input: it shows a wave, tips and a preview line, receives
 * recognition callbacks, and commits recognised text into the editor. Tips, preview text and
 * session steps travel as messages through a handler bound to the main looper, so the views change
 * on the main thread. A session goes connect, listen, results, restart: startConnecting marks the
 * panel as recognising, and MSG_RESTART starts the voice manager while the popup shows. Each
 * result is either committed at once or held as pending text. finishRecognizing stops accepting
 * the session, gives pending text 2000 ms, then MSG_FINISH commits it and MSG_RESTART resets views
 * and timers and reconnects.
 */
package com.daltedex.smartinput5.func.voice;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.inputconnection.AdvancedInputConnection;
import com.daltedex.smartinput5.func.voice.wave.VoiceLineView;
import com.daltedex.smartinput5.ui.assist.utils.ViewCache;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Google语音输入面板
 */

public class GVoiceKeyboardPanel extends LinearLayout implements VoiceRecognitionListener {

    /**
     * Message codes for the main-looper handler; each distinct value lets cancelMessage and
     * postMessageDelayed act on one message type alone.
     */
    private static final int MSG_WAVE_START = 3124210;
    private static final int MSG_TIP = 3124211;
    private static final int MSG_TMP_RESULT = 3124212;
    private static final int MSG_RESTART = 3124213;
    private static final int MSG_ERROR = 3124214;
    private static final int MSG_RESERVED = 3124215;
    private static final int MSG_NO_VOICE = 3124216;
    private static final int MSG_CLEAR_TIP = 3124217;
    private static final int MSG_FINISH = 3124218;
    private static final int MSG_COMMIT_TMP = 3124219;
    /**
     * Time after recording starts before the no-voice tip appears, unless incoming text or enough
     * voice detections cancel it first.
     */
    private static final int NO_VOICE_TIMEOUT_MS = 5000;
    /**
     * Also used as the delay, in milliseconds, before an error tip is cleared.
     */
    private static final int HUMAN_VOICE_THRESHOLD = 10000;
    private static final int RECOGNIZE_TIMEOUT_MS = 5000;
    /**
     * Grace period that finishRecognizing gives pending text before MSG_FINISH commits it and
     * restarts the session.
     */
    private static final int FINISH_DELAY_MS = 2000;
    private static final String ERROR_MESSAGE = "Opps, something wrong happened";


    private Context context;
    private LayoutInflater inflater;

    //**VIEWS**//
    //声音波形
    VoiceLineView waveView;
    //提示语
    TextView tipsView;
    //临时结果
    TextView tmpResultView;
    //加载指示器
    AVLoadingIndicatorView loadingView;
    private TextView hintView;

    /**
     * Counts human-voice detections since recording started; onStartRecorder and stopGVoice reset
     * it to zero.
     */
    private int humanVoiceCount = 0;
    /**
     * Recognised text shown in the preview line but not yet committed; an empty string means
     * nothing is pending.
     */
    private String tmpResult = "";
    /**
     * Goes false only in finishRecognizing and back to true on reset or connect; volatile so that
     * any reading thread sees the latest write.
     */
    private volatile boolean recognizing = true;

    //**HANDLER**//
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAVE_START:
                    if (VoiceConfig.DEBUG) {
                        Log.i("GVoiceManager", "show wave view!");
                    }
                    startConnecting();
                    break;
                case MSG_ERROR:
                    // showErrorDelayed puts the tip text in obj.
                    CharSequence errorMsg = (CharSequence) msg.obj;
                    // This either schedules a delayed finish for pending text or queues
                    // MSG_RESTART. A queued restart runs after this message and clears the tips
                    // view again.
                    finishRecognizing();
                    tipsView.setText(errorMsg);
                    tipsView.setVisibility(View.VISIBLE);
                    waveView.setVisibility(View.INVISIBLE);
                    loadingView.setVisibility(View.INVISIBLE);
                    // The error tip is cleared 10000 ms later, and any earlier queued clear is
                    // replaced.
                    postMessageDelayed(MSG_CLEAR_TIP, HUMAN_VOICE_THRESHOLD);
                    break;
                case MSG_TMP_RESULT:
                    tmpResultView.setVisibility(View.VISIBLE);
                    // The preview is shown capitalised, so "hello there" appears as "Hello there".
                    tmpResultView.setText(capitalize((String) msg.obj));
                    break;
                case MSG_TIP:
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText((String) msg.obj);
                    break;
                case MSG_RESTART:
                    // Commits pending text, drops every queued message, reconnects (recognising
                    // again while the panel shows), then repeats the connect step 100 ms later.
                    commitTmpResult();
                    resetState();
                    startConnecting();
                    if (Engine.isInitialized() && Engine.getInstance().getWidgetManager().getVoicePopup().isShowing()
                            && shouldContinueRecognizing()) {
                        Engine.getInstance().getGVoiceManager().start(GVoiceKeyboardPanel.this);
                    }
                    postMessageDelayed(MSG_WAVE_START, 100);
                    break;
                case MSG_CLEAR_TIP:
                    tipsView.setText("");
                    tipsView.setVisibility(View.INVISIBLE);
                    break;
                case MSG_NO_VOICE:
                    Log.i("GVoiceManager", "show no voice tip!");
                    tipsView.setText("No voice detected");
                    waveView.setVisibility(View.INVISIBLE);
                    break;
                case MSG_FINISH:
                    if (VoiceConfig.DEBUG) {
                        Log.d("GVoiceManager", "force finish message");
                    }
                    // Pending text is committed and the manager stopped before the restart is
                    // queued, so the restart finds nothing pending.
                    commitTmpResult();
                    stopGVoice();
                    handler.sendEmptyMessage(MSG_RESTART);
            }
        }
    };

    public GVoiceKeyboardPanel(Context context) {
        super(context);
        initView();
    }

    public GVoiceKeyboardPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GVoiceKeyboardPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        context = getContext();

        // A cached, already inflated layout is reused when the cache holds one; otherwise the
        // layout is inflated fresh.
        View inflatedView = ViewCache.getInstance().getView(GVoiceKeyboardPanel.class.getSimpleName());
        if (inflatedView == null) {
            inflater = LayoutInflater.from(context);
            inflatedView = inflater.inflate(R.layout.gvoice_panel_layout, null);
        }
        // A view may have only one parent, so the cached view is detached from its old parent,
        // which loses all its children, before addView; addView would throw otherwise.
        if (inflatedView.getParent() != null) {
            ((ViewGroup) inflatedView.getParent()).removeAllViews();
        }
        this.addView(inflatedView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindViews(inflatedView);
        initAfterInflate();
    }


    /**
     * Must run before any message or callback touches these views, since the handler cases and
     * most callbacks use them without null checks.
     */
    private void bindViews(View view) {
        waveView = (VoiceLineView) view.findViewById(R.id.gvoice_panel_wave);
        tipsView = (TextView) view.findViewById(R.id.gvoice_panel_tips);
        tmpResultView = (TextView) view.findViewById(R.id.gvoice_panel_tmp_result);
        loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.gvoice_panel_loading);
    }

    private void initAfterInflate() {
    }

    // START INPUT
    public void showWaveView() {
        // Swaps the loading indicator for the wave; the connect step follows 100 ms later through
        // MSG_WAVE_START.
        loadingView.setVisibility(View.GONE);
        waveView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_WAVE_START, 100);
    }

    /**
     * Runs from the MSG_WAVE_START and MSG_RESTART handlers: it marks the panel as recognising and
     * restarts the wave from zero volume.
     */
    final void startConnecting() {
        showTip("Connecting..");
        recognizing = true;
        waveView.setVisibility(View.VISIBLE);
        waveView.setVolume(0);
        waveView.startWave();
    }

    /**
     * 提交临时结果，取消所有待处理的消息并重置面板
     */
    public void resetState() {
        // Commits first so pending text is not lost when its preview is cleared below.
        commitTmpResult();
        cancelMessage(MSG_RESTART);
        cancelMessage(MSG_ERROR);
        cancelMessage(MSG_TMP_RESULT);
        cancelMessage(MSG_TIP);
        cancelMessage(MSG_CLEAR_TIP);
        cancelMessage(MSG_NO_VOICE);
        cancelMessage(MSG_FINISH);
        // Also zeroes humanVoiceCount.
        stopGVoice();
        tmpResultView.setText("");
        tipsView.setText("");
        waveView.stopWave();
        waveView.setVisibility(View.INVISIBLE);
        // Leaves the panel accepting results again, which MSG_RESTART relies on when it checks
        // shouldContinueRecognizing right after.
        recognizing = true;
    }

    final void stopGVoice() {
        humanVoiceCount = 0;
        // Without an initialised engine there is no manager to stop, but the counter is still
        // reset.
        if (Engine.isInitialized()) {
            Engine.getInstance().getGVoiceManager().stop();
        }
    }

    final void showTip(String tip) {
        // Posted rather than applied here so the text view changes on the main thread, whichever
        // thread reports.
        Message msg = new Message();
        msg.what = MSG_TIP;
        msg.obj = tip;
        handler.sendMessage(msg);
    }

    private void sendTmpResult(String tmpResult) {
        Message msg = new Message();
        msg.what = MSG_TMP_RESULT;
        msg.obj = tmpResult;
        handler.sendMessage(msg);
    }

    /**
     * Adds capitalisation and spacing based on the editor text around the cursor. Example: with
     * "Hello." before the cursor and nothing after, "world" stays lower case, gets a leading space
     * because the last character is not a space, and gets a trailing space, giving " world ".
     */
    private String formatCommitText(String results) {
        String newResult = capitalizeIfSentenceStart(results);
        if (newResult == null) {
            newResult = "";
        }
        // Null or empty input yields ""; without an initialised engine, no spacing is added.
        if (results == null || TextUtils.isEmpty(results) || !Engine.isInitialized()) {
            return newResult;
        } else {
            if (needsLeadingSpace()) {
                newResult = " " + newResult;
            }
            if (needsTrailingSpace()) {
                newResult += " ";
            }
            return newResult;
        }
    }


    private String capitalizeIfSentenceStart(String results) {
        if (results == null || TextUtils.isEmpty(results)) {
            return results;
        }
        final AdvancedInputConnection aic = Engine.getInstance().getIms().getAdvancedInputConnection();
        // Up to 1000 characters before the cursor are read; if they are empty, the cursor is taken
        // to be at the start of the field.
        boolean capitalize = TextUtils.isEmpty(aic.getTextBeforeCursor(1000));
        // A two-character ". ", "! " or "? " before the cursor marks a new sentence, so "ok" after
        // "Done. " becomes "Ok".
        capitalize = capitalize || TextUtils.equals(". ", aic.getTextBeforeCursor(2));
        capitalize = capitalize || TextUtils.equals("! ", aic.getTextBeforeCursor(2));
        capitalize = capitalize || TextUtils.equals("? ", aic.getTextBeforeCursor(2));
        if (capitalize) {
            return capitalize(results);
        } else {
            return results;
        }
    }

    /**
     * Upper-cases only the first character, so "hello" becomes "Hello"; a one-character string is
     * upper-cased whole and "" stays "". A null string throws.
     */
    public String capitalize(String string) {
        if (string.length() > 1) {
            return string.substring(0, 1).toUpperCase() + string.substring(1);
        } else {
            return string.toUpperCase();
        }
    }

    private boolean needsLeadingSpace() {
        final AdvancedInputConnection aic = Engine.getInstance().getIms().getAdvancedInputConnection();
        final String previousChar = aic.getTextBeforeCursor(1000);
        // A leading space is added only when text exists before the cursor, the language uses
        // spaces, and the last character is not already a space.
        return !TextUtils.isEmpty(previousChar) && !VoiceConfig.isNoSpaceLanguage() && !TextUtils.equals(" ", aic.getTextBeforeCursor(1));
    }

    private boolean needsTrailingSpace() {
        if (VoiceConfig.isNoSpaceLanguage()) {
            return false;
        }
        final AdvancedInputConnection aic = Engine.getInstance().getIms().getAdvancedInputConnection();
        // At the end of the field the text after the cursor is empty, which is not " ", so a
        // trailing space is still added.
        return !TextUtils.equals(" ", aic.getTextAfterCursor(1));
    }

    @Override
    public void onStartRecorder() {
        // Cancelling a scheduled tip-clear keeps "Listening..." visible; the no-voice timer is
        // then armed for 5000 ms.
        showTip("Listening...");
        cancelMessage(MSG_CLEAR_TIP);
        humanVoiceCount = 0;
        postMessageDelayed(MSG_NO_VOICE, NO_VOICE_TIMEOUT_MS);
    }

    @Override
    public void onTokenChecked(boolean isOk) {
        if (!isOk) {
            // With a failed token check the manager is stopped, and the tip stays until another
            // message replaces it.
            showTip("Token invalidate! Please checkout your network and time");
            stopGVoice();
        } else {
            cancelMessage(MSG_CLEAR_TIP);
            showTip("Initializing..");
        }
    }

    /***
     * 语音识别出错。
     * 仅在语音面板显示时处理：最后一次异常时展示错误提示，否则在调试模式下展示异常原因
     *
     * @param type
     * @param e
     * @param isLast 是否是最后一次异常
     */
    @Override
    public void onGVoiceError(ExceptionType type, Exception e, boolean isLast) {
        if (Engine.getInstance().getWidgetManager().getVoicePopup().isShowing()) {
            StringBuilder sb = new StringBuilder();
            sb.append(type.toString());
            if (e != null) {
                // For example, ":IOException" is appended when e is an IOException.
                sb.append(":").append(e.getClass().getSimpleName());
            }
            if (VoiceConfig.DEBUG) {
                Log.e("GVoiceError", "get error! " + e);
            }
            if (isLast) {
                String tips = VoiceConfig.DEBUG ? sb.toString() : ERROR_MESSAGE;
                // A delay of 0 still routes the error through the handler, so its view changes run
                // on the main thread.
                showErrorDelayed(tips, 0);
            } else {
                if (VoiceConfig.DEBUG) {
                    showTip(sb.toString());
                }
            }
        }
    }


    @Override
    public VoiceType getVoiceType() {
        return VoiceType.ENTRANCE_KEYBOARD;
    }

    @Override
    public void onVoiceStart() {

    }

    @Override
    public void onVoiceStop() {

    }

    @Override
    public void onCommitText(boolean isTmpResult, String text) {
        // Any arriving text means speech was heard, so the no-voice tip is cancelled.
        cancelMessage(MSG_NO_VOICE);
        // With the flag true the text is committed at once below and nothing stays pending. With
        // the flag false the text becomes the pending preview, which commitTmpResult commits
        // later.
        tmpResult = isTmpResult ? "" : text;
        // Text is committed or previewed only while the popup shows and the manager runs.
        // Otherwise nothing reaches the views, but the pending value set above is still kept.
        if (Engine.isInitialized() &&
                Engine.getInstance().getWidgetManager().getVoicePopup().isShowing() &&
                Engine.getInstance().getGVoiceManager().isRunning()) {
            if (isTmpResult) {
                commitText2(text);
            }
            sendTmpResult(tmpResult);
        }
        // Text with the flag set after finishRecognizing ends the wait early: the restart runs
        // now, and its reset cancels the pending MSG_FINISH.
        if (isTmpResult && !recognizing) {
            handler.sendEmptyMessage(MSG_RESTART);
        }
    }


    @Override
    public void onVolumeChanged(float volume) {
        // The volume is truncated before scaling, so 2.7 becomes 2 and then 8.
        waveView.setVolume((int) (volume) * 4);
    }

    @Override
    public void onHumanVoiceDetected() {
        // Pre-increment with == cancels the no-voice tip once, on reaching the configured count;
        // later detections change nothing until the counter is reset.
        if (++humanVoiceCount == VoiceConfig.HUMAN_VOICE_DETECT_COUNT) {
            Log.i("GVoiceManager", "remove no voice tip!");
            cancelMessage(MSG_NO_VOICE);
        }
    }

    @Override
    public boolean shouldContinueRecognizing() {
        // Reports the recognising flag; MSG_RESTART also checks it before starting the manager.
        return recognizing;
    }

    /***
     * 取消指定的的消息
     *
     * @param what 指定的消息
     */
    private void cancelMessage(int what) {
        if (handler.hasMessages(what)) {
            handler.removeMessages(what);
        }
    }

    /***
     * 根据延迟时间发送消息
     *
     * @param what        指定消息
     * @param delayMillis 延时实现
     */
    private void postMessageDelayed(int what, int delayMillis) {
        // Removing any queued copy first keeps at most one message per code, so each call restarts
        // the countdown.
        cancelMessage(what);
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    private void showErrorDelayed(String text, int delay) {
        // Only the newest error waits in the queue; an earlier queued error is dropped.
        cancelMessage(MSG_ERROR);
        Message msg = new Message();
        msg.what = MSG_ERROR;
        msg.obj = text;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Commits the text after formatting it against the editor; before the engine is initialised
     * the text is silently not committed.
     */
    private void commitText2(String text) {
        if (Engine.isInitialized()) {
            Engine.getInstance().getIms().commitText(formatCommitText(text));
        }
    }


    final void commitTmpResult() {
        // With nothing pending this does nothing, so the back-to-back calls in MSG_RESTART and
        // resetState commit the text once.
        if (!TextUtils.isEmpty(tmpResult)) {
            if (VoiceConfig.DEBUG) {
                Log.e("GVoiceManager", "commit tmp result " + tmpResult);
            }
            commitText2(tmpResult);
            tmpResult = "";
            // Clears the preview line through the handler.
            sendTmpResult(tmpResult);
        }
    }

    public void finishRecognizing() {
        // Only a session that still has pending text and is still recognising waits; in any other
        // case the restart is queued now.
        if (!TextUtils.isEmpty(tmpResult) && recognizing) {
            showTip("Recognizing, please wait.");
            postMessageDelayed(MSG_COMMIT_TMP, 0);
            // Clearing the flag makes shouldContinueRecognizing return false and lets a later
            // committed result trigger an immediate restart.
            recognizing = false;
            // After 2000 ms MSG_FINISH commits what is pending, stops the manager and restarts.
            postMessageDelayed(MSG_FINISH, FINISH_DELAY_MS);
        } else {
            handler.sendEmptyMessage(MSG_RESTART);
        }

    }


}
