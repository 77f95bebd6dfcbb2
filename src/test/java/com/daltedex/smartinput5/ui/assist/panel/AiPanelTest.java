package com.daltedex.smartinput5.ui.assist.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import app.stream.SpeechRecognizerServer;

import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.ai.ui.webview.DetailWebViewActivity;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.net.activate.TPActivateManager;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.PluginButtonItem;
import com.daltedex.smartinput5.ui.assist.adapter.AiCardAdapter;
import com.daltedex.smartinput5.ui.assist.adapter.GifAdapter;
import com.daltedex.smartinput5.ui.assist.bubble.TempBubbleList;
import com.daltedex.smartinput5.ui.assist.entity.AssistCard;
import com.daltedex.smartinput5.ui.assist.entity.EntityType;
import com.daltedex.smartinput5.ui.assist.gif.GifManager;
import com.daltedex.smartinput5.ui.assist.gif.server.GifSearchServer;
import com.daltedex.stub.LocalHttp;
import com.daltedex.touchpal.ai.network.CardSearchRequest;
import com.daltedex.touchpal.ai.network.server.CardSearchServer;
import com.daltedex.touchpal.taliam10n.server.SuggestServer;
import com.daltedex.tpwebcomponent.TpWebComponent;
import com.sun.net.httpserver.HttpServer;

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

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.function.BooleanSupplier;

/**
 * The function bar's AI item opens the panel with its opening text and shortcut tiles; a
 * query sent shows the cards the search returned; back closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class AiPanelTest {
    private CardSearchServer cardServer;
    private SuggestServer suggestServer;
    private ServiceController<KeyboardService> controller;
    private View inputView;

    @Before
    public void startKeyboard() throws Exception {
        cardServer = new CardSearchServer();
        suggestServer = new SuggestServer();
        System.setProperty(CardSearchRequest.URL_PROPERTY, cardServer.url());
        System.setProperty("taliam10n.suggest.url", suggestServer.url());
        controller = Robolectric.buildService(KeyboardService.class).create();
        inputView = controller.get().onCreateInputView();
        // The keyboard's window: the input view attached, so its animations run.
        Robolectric.setupActivity(android.app.Activity.class).setContentView(inputView);
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(android.inputmethodservice.InputMethodService.class, controller.get(),
                "doStartInput", ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        controller.get().onStartInputView(info, false);
    }

    @After
    public void stopKeyboard() {
        controller.destroy();
        System.clearProperty(CardSearchRequest.URL_PROPERTY);
        cardServer.close();
        suggestServer.close();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private AssistCard card(RecyclerView list, int position) {
        return ((AiCardAdapter) list.getAdapter()).getItem(position);
    }

    @Test
    public void aiItemOpensThePanelAndASearchShowsItsCards() throws Exception {
        FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        PluginButtonItem aiItem = ReflectionHelpers.getField(bar, "aiItem");
        assertTrue(aiItem.getView().getParent() == bar.findViewById(R.id.function_bar_btn_right_1_plugin));
        aiItem.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AiPanelManager panel = Engine.getInstance().getWidgetManager().getAiPanelManager();
        assertTrue(panel.isShowing());
        ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
        TextView opening = root.findViewById(R.id.ai_panel_guide_text);
        assertEquals(AiPanelManager.DEFAULT_OPENING, opening.getText().toString());
        RecyclerView tiles = ((TempBubbleList) root.findViewById(R.id.ai_panel_bubble_list)).getRecyclerView();
        assertEquals(4, tiles.getAdapter().getItemCount());
        RecyclerView cards = root.findViewById(R.id.ai_panel_recyler);
        assertEquals(EntityType.TYPE_INTRODUCE, card(cards, 0).getEntityType());

        EditText edit = root.findViewById(R.id.ai_panel_edit_text);
        edit.setText("12*3+4");
        root.findViewById(R.id.ai_panel_send).performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == 2 && cards.getVisibility() == View.VISIBLE);
        assertEquals(EntityType.TYPE_CALC, card(cards, 0).getEntityType());
        assertEquals("40", card(cards, 0).getCardItem().getContent());
        assertEquals(EntityType.TYPE_SEARCH, card(cards, 1).getEntityType());
        assertEquals("Here is what I found for 12*3+4", opening.getText().toString());
        // The answer's tiles: one per word and a GIF tile.
        assertEquals(2, tiles.getAdapter().getItemCount());

        assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(panel.isShowing());
        assertEquals(aiItem, ReflectionHelpers.getField(bar, "aiItem"));
    }

    @Test
    public void historyListsTheRequestsAndALongPressCopiesOne() throws Exception {
        AiPanelManager panel = Engine.getInstance().getWidgetManager().getAiPanelManager();
        panel.startSearchCard("weather in paris", 7);
        ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
        RecyclerView cards = root.findViewById(R.id.ai_panel_recyler);
        waitFor(() -> cards.getVisibility() == View.VISIBLE && cards.getAdapter().getItemCount() == 2);
        // The weather card's own opening wins over the answer's.
        TextView opening = root.findViewById(R.id.ai_panel_guide_text);
        assertTrue(opening.getText().toString().startsWith("It is "));

        root.findViewById(R.id.ai_panel_icon).performClick();
        RecyclerView history = root.findViewById(R.id.rv_history);
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 1080, 1920);
        // The header, then the requests, newest first.
        assertEquals(1 + com.daltedex.touchpal.ai.model.AiHistory.getRecords().size(),
                history.getAdapter().getItemCount());
        View row = history.getChildAt(1);
        String text = ((TextView) row.findViewById(R.id.tv_item)).getText().toString();
        assertTrue(text, text.contains("Input : weather in paris") && text.contains(", s: 7"));
        assertTrue(row.performLongClick());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("\"text\":\"weather in paris\""));
        assertFalse(history.getChildAt(0).performLongClick());

        root.findViewById(R.id.ai_panel_icon).performClick();
        assertEquals(null, root.findViewById(R.id.rv_history));
    }

    /** A search card's tap opens the web detail page on the card's URL, with the token added. */
    @Test
    public void aSearchCardTapOpensTheDetailPageOnItsUrlWithTheToken() throws Exception {
        TPActivateManager.getInstance().setAuthToken("token-7");
        Engine.getInstance().getWidgetManager().getAiPanelManager().startSearchCard("red cats", 1);
        ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
        RecyclerView cards = root.findViewById(R.id.ai_panel_recyler);
        waitFor(() -> cards.getVisibility() == View.VISIBLE && cards.getAdapter().getItemCount() == 1);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        assertEquals(EntityType.TYPE_SEARCH, card(cards, 0).getEntityType());
        cards.getChildAt(0).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailWebViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(opened, 0).activityInfo.name);
        assertEquals(cardServer.url().replace("/cards/search", "/cards/page") + "?q=red+cats&auth_token=token-7",
                opened.getStringExtra(TpWebComponent.EXTRA_URL));
    }

    @Test
    public void aFailedSearchEndsLoadingWithTheFailureOpening() throws Exception {
        cardServer.close();
        AiPanelManager panel = Engine.getInstance().getWidgetManager().getAiPanelManager();
        panel.startSearchCard("anything", 1);
        ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
        TextView loading = root.findViewById(R.id.ai_panel_loading_query);
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ai_panel_search_failed),
                ((TextView) root.findViewById(R.id.ai_panel_guide_text)).getText().toString());
        assertTrue(panel.isShowing());
    }

    /** An answer with no cards ends the loading row. */
    @Test
    public void anAnswerWithNoCardsEndsLoading() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> LocalHttp.send(exchange, 200, "application/json",
                "{\"opening\":\"Nothing found\",\"cards\":[]}".getBytes(StandardCharsets.UTF_8)));
        empty.start();
        System.setProperty(CardSearchRequest.URL_PROPERTY, "http://127.0.0.1:" + empty.getAddress().getPort());
        try {
            Engine.getInstance().getWidgetManager().getAiPanelManager().startSearchCard("qwzx", 1);
            ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
            TextView loading = root.findViewById(R.id.ai_panel_loading_query);
            assertEquals(View.VISIBLE, loading.getVisibility());
            waitFor(() -> loading.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, root.findViewById(R.id.ai_panel_recyler).getVisibility());
        } finally {
            empty.stop(0);
        }
    }

    /** The GIF grid coming to rest at its end appends the term's next page. */
    @Test
    public void gifGridScrolledToItsEndShowsTheNextPage() throws Exception {
        GifSearchServer gifServer = new GifSearchServer();
        System.setProperty(GifManager.SEARCH_URL_PROPERTY, gifServer.url());
        try {
            FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
            ((PluginButtonItem) ReflectionHelpers.getField(bar, "aiItem")).getView().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
            root.findViewById(R.id.gif).performClick();
            RecyclerView grid = root.findViewById(R.id.ai_panel_recyler);
            waitFor(() -> grid.getAdapter() instanceof GifAdapter && grid.getAdapter().getItemCount() == 8);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 100);
            // Four rows of GIFs, not all in view: the grid scrolls to the last and comes to rest.
            grid.smoothScrollToPosition(7);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> grid.getAdapter().getItemCount() == 16);
            assertEquals("gifs-15", ((GifAdapter) grid.getAdapter()).getGifList().get(15).getId());
        } finally {
            gifServer.close();
        }
    }

    /** The panel's voice button types the recognised text into the query box and searches it. */
    @Test
    public void voiceButtonSendsTheFinalTextToTheQueryBox() throws Exception {
        LinkedBlockingDeque<byte[]> sound = new LinkedBlockingDeque<>();
        sound.add("12*3+4".getBytes(StandardCharsets.UTF_8));
        sound.add(new byte[32000]);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                byte[] next = sound.poll();
                if (next == null) {
                    return 0;
                }
                int read = Math.min(size, next.length);
                System.arraycopy(next, 0, data, offset, read);
                if (read < next.length) {
                    sound.offerFirst(java.util.Arrays.copyOfRange(next, read, next.length));
                }
                return read;
            }
        });
        SpeechRecognizerServer.start();
        try {
            FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
            ((PluginButtonItem) ReflectionHelpers.getField(bar, "aiItem")).getView().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup root = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot();
            EditText edit = root.findViewById(R.id.ai_panel_edit_text);
            RecyclerView cards = root.findViewById(R.id.ai_panel_recyler);

            root.findViewById(R.id.ai_panel_input_voice_back).performClick();
            waitFor(() -> edit.getText().toString().trim().equals("12*3+4"));
            // 1.5 s after the final text it is committed: the box's text is searched and cleared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> cards.getAdapter().getItemCount() == 2 && "40".equals(card(cards, 0).getCardItem().getContent()));
            assertEquals("", edit.getText().toString());
            assertFalse(Engine.getInstance().getGVoiceManager().isRunning());
        } finally {
            ShadowAudioRecord.clearSource();
            SpeechRecognizerServer.stop();
        }
    }

    /** Two recognised segments that arrive before the box is updated both show, a space apart. */
    @Test
    public void twoFinalVoiceSegmentsBothShowInTheQueryBox() {
        FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        ((PluginButtonItem) ReflectionHelpers.getField(bar, "aiItem")).getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AiPanelController panel = Engine.getInstance().getWidgetManager().getAiPanelManager().getAiPanelController();
        AiPanelVoiceController voice = ReflectionHelpers.callInstanceMethod(panel, "getVoiceController");
        voice.onStartRecorder();
        voice.onCommitText(true, "hello");
        voice.onCommitText(true, "world");
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot()
                .findViewById(R.id.ai_panel_edit_text);
        assertEquals("hello world", edit.getText().toString());
    }
}
