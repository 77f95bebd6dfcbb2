package com.daltedex.touchpal.ai.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.touchpal.ai.AiEngine;
import com.daltedex.touchpal.ai.network.CardSearchRequest;
import com.daltedex.touchpal.ai.network.accu.ObservableWeatherService;
import com.daltedex.touchpal.ai.network.server.CardSearchServer;
import com.daltedex.touchpal.ai.network.server.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * The weather bubble shows the forecast for the city a weather question names; a copied
 * text shows in the paste bar, once per piece, and not again after it is pasted.
 */
@RunWith(RobolectricTestRunner.class)
public class AiComponentsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CardSearchServer cardServer;
    private WeatherServer weatherServer;
    private ServiceController<KeyboardService> controller;
    private EditText field;
    private EditorInfo info;

    @Before
    public void startKeyboard() throws Exception {
        cardServer = new CardSearchServer();
        weatherServer = new WeatherServer();
        System.setProperty(CardSearchRequest.URL_PROPERTY, cardServer.url());
        System.setProperty(ObservableWeatherService.URL_PROPERTY, weatherServer.url());
        controller = Robolectric.buildService(KeyboardService.class).create();
        View inputView = controller.get().onCreateInputView();
        Robolectric.setupActivity(android.app.Activity.class).setContentView(inputView);
        field = new EditText(app);
        info = new EditorInfo();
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
        System.clearProperty(CardSearchRequest.URL_PROPERTY);
        System.clearProperty(ObservableWeatherService.URL_PROPERTY);
        cardServer.close();
        weatherServer.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private static String text(LinearLayout row, int index) {
        return ((TextView) row.getChildAt(index)).getText().toString();
    }

    @Test
    public void weatherQuestionShowsTheForecastBubble() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Engine.getInstance().getWidgetManager().getAiPanelManager().startSearchCard("weather in paris", 1);
        DisplayManager display = AiEngine.getDisplayManager();
        waitFor(() -> display.isShowing(DisplayData.TYPE.BUBBLE));
        String bubble = text((LinearLayout) display.getView(DisplayData.TYPE.BUBBLE), 0);
        assertTrue(bubble, bubble.matches("Paris -?\\d+~-?\\d+ (Sunny|Cloudy|Rain|Showers|Snow|Windy)\\.\\.\\."));
    }

    @Test
    public void copiedTextShowsInThePasteBarUntilPasted() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "Mail bob@example.com or bob@example.com"));
        DisplayManager display = AiEngine.getDisplayManager();
        waitFor(() -> display.isShowing(DisplayData.TYPE.PASTE_BAR));
        LinearLayout bar = (LinearLayout) display.getView(DisplayData.TYPE.PASTE_BAR);
        // The whole text, the address once, then "More".
        assertEquals(3, bar.getChildCount());
        assertEquals("Mail bob@example.com or bob@example.com ", text(bar, 0));
        assertEquals("bob@example.com ", text(bar, 1));

        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bob@example.com ", field.getText().toString());
        assertFalse(display.isShowing(DisplayData.TYPE.PASTE_BAR));

        // The keyboard shows again: the pasted text is not offered again.
        controller.get().onStartInputView(info, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(display.isShowing(DisplayData.TYPE.PASTE_BAR));
    }

    @Test
    public void noPasteBarOverAPasswordOrForTheHistorysOwnCopy() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        DisplayManager display = AiEngine.getDisplayManager();
        // A request copied from the history list is not offered back.
        com.daltedex.touchpal.ai.AiPreferences.getInstance().setString("clipboard_black_after_copy", "{\"q\":1}");
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "{\"q\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(display.isShowing(DisplayData.TYPE.PASTE_BAR));

        info.inputType = android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
        controller.get().onStartInputView(info, true);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "secret words"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(display.isShowing(DisplayData.TYPE.PASTE_BAR));

        info.inputType = android.text.InputType.TYPE_CLASS_TEXT;
        controller.get().onStartInputView(info, true);
        waitFor(() -> display.isShowing(DisplayData.TYPE.PASTE_BAR));
        assertEquals("secret words ", text((LinearLayout) display.getView(DisplayData.TYPE.PASTE_BAR), 0));
    }
}
