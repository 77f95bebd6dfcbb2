package com.daltedex.smartinput5.func.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import app.stream.SpeechRecognizerServer;

import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.engine.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The keyboard's voice panel records, shows interim text and commits the final text. */
@RunWith(RobolectricTestRunner.class)
public class GVoiceKeyboardPanelTest {
    /** The microphone: speech in the recogniser stand-in's encoding, silence as zero bytes. */
    private final LinkedBlockingDeque<byte[]> sound = new LinkedBlockingDeque<>();
    private ServiceController<KeyboardService> controller;
    private View inputView;
    private EditText field;

    @Before
    public void startKeyboard() throws Exception {
        SpeechRecognizerServer.start();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                try {
                    byte[] next = sound.poll(20, TimeUnit.MILLISECONDS);
                    if (next == null) {
                        return 0;
                    }
                    int read = Math.min(size, next.length);
                    System.arraycopy(next, 0, data, offset, read);
                    if (read < next.length) {
                        byte[] rest = new byte[next.length - read];
                        System.arraycopy(next, read, rest, 0, rest.length);
                        sound.offerFirst(rest);
                    }
                    return read;
                } catch (InterruptedException e) {
                    return 0;
                }
            }
        });
        controller = Robolectric.buildService(KeyboardService.class).create();
        inputView = controller.get().onCreateInputView();
        field = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, controller.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        controller.get().onStartInputView(info, false);
    }

    @After
    public void stopKeyboard() {
        controller.destroy();
        ShadowAudioRecord.clearSource();
        SpeechRecognizerServer.stop();
    }

    private void say(String speech) {
        sound.add(speech.getBytes(StandardCharsets.UTF_8));
        sound.add(new byte[32000]);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void panelShowsInterimTextCommitsFinalTextAndGivesUpOnSilence() throws Exception {
        VoicePopup popup = Engine.getInstance().getWidgetManager().getVoicePopup();
        popup.show();
        assertTrue(popup.isShowing());
        TextView tips = (TextView) inputView.findViewById(R.id.gvoice_panel_tips);
        TextView interim = (TextView) inputView.findViewById(R.id.gvoice_panel_tmp_result);
        waitFor(() -> "Listening...".equals(tips.getText().toString()));

        // The interim text shows while speech goes on; the pause after it commits the final text,
        // capitalised at the start of the field and followed by a space.
        sound.add("hello world".getBytes(StandardCharsets.UTF_8));
        waitFor(() -> "Hello world".equals(interim.getText().toString()));
        assertEquals("", field.getText().toString());
        sound.add(new byte[32000]);
        waitFor(() -> "Hello world ".equals(field.getText().toString()));
        waitFor(() -> interim.getText().length() == 0);

        // Japanese puts no spaces between words.
        ReflectionHelpers.setField(Engine.getInstance(), "currentLanguageId", "japanese");
        say("こんにちは");
        waitFor(() -> "Hello world こんにちは".equals(field.getText().toString()));
        popup.dismiss();
        assertFalse(Engine.getInstance().getGVoiceManager().isRunning());

        // Five seconds without a voice: the panel says so and drops the wave; nothing is typed.
        popup.show();
        waitFor(() -> "Listening...".equals(tips.getText().toString()));
        sound.add(new byte[64000]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("No voice detected", tips.getText().toString());
        assertEquals(View.INVISIBLE, inputView.findViewById(R.id.gvoice_panel_wave).getVisibility());
        assertEquals("Hello world こんにちは", field.getText().toString());
    }

    /** A pause with the room's quiet hum, as the microphone records it, ends the utterance too. */
    @Test
    public void aQuietPauseAfterSpeechCommitsTheText() throws Exception {
        Engine.getInstance().getWidgetManager().getVoicePopup().show();
        TextView tips = (TextView) inputView.findViewById(R.id.gvoice_panel_tips);
        waitFor(() -> "Listening...".equals(tips.getText().toString()));
        sound.add("hello".getBytes(StandardCharsets.UTF_8));
        // One second of 16-bit little-endian samples of 16, far below any voice.
        byte[] hum = new byte[32000];
        for (int i = 0; i < hum.length; i += 2) {
            hum[i] = 16;
        }
        sound.add(hum);
        waitFor(() -> "Hello ".equals(field.getText().toString()));
    }

    /** The recogniser is unreachable for one utterance: the panel restarts and types the next one. */
    @Test
    public void afterAFailedUtteranceTheNextIsTyped() throws Exception {
        VoicePopup popup = Engine.getInstance().getWidgetManager().getVoicePopup();
        popup.show();
        TextView tips = (TextView) inputView.findViewById(R.id.gvoice_panel_tips);
        waitFor(() -> "Listening...".equals(tips.getText().toString()));
        say("hello");
        waitFor(() -> "Hello ".equals(field.getText().toString()));
        // The running recording keeps its connection to the stopped server; the next one connects anew.
        GVoiceManager voice = Engine.getInstance().getGVoiceManager();
        Object failing = ReflectionHelpers.getField(voice, "session");
        Thread failingRecorder = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> "GVoiceManager".equals(thread.getName())).findFirst().get();
        SpeechRecognizerServer.stop();
        SpeechRecognizerServer.start();
        say("oops");
        waitFor(() -> ReflectionHelpers.getField(voice, "session") != failing);
        waitFor(() -> "Listening...".equals(tips.getText().toString()));
        // The microphone here is one queue: the failing recording must have stopped reading it.
        failingRecorder.join(5000);
        say("again");
        waitFor(() -> "Hello again ".equals(field.getText().toString()));
    }
}
