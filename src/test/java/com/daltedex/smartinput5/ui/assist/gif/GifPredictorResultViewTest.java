package com.daltedex.smartinput5.ui.assist.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.ui.assist.adapter.GifAdapter;
import com.daltedex.smartinput5.ui.assist.gif.server.GifSearchServer;
import com.daltedex.smartinput5.ui.assist.panel.AiPanelManager;
import com.daltedex.tark.privacy.PrivacyPolicyHelper;
import com.daltedex.touchpal.ai.AiPreferences;
import com.tenor.android.core.model.IGif;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The GIF strip shows a tag's GIFs; "more" opens the AI panel on the next page; a
 * tapped GIF is typed and kept as recent.
 */
@RunWith(RobolectricTestRunner.class)
public class GifPredictorResultViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GifSearchServer server;
    private ServiceController<KeyboardService> keyboard;
    private ViewGroup inputView;

    @Before
    public void setUp() throws Exception {
        server = new GifSearchServer();
        System.setProperty(GifManager.SEARCH_URL_PROPERTY, server.url());
        PrivacyPolicyHelper.getInstance(app).setAccepted();
        keyboard = Robolectric.buildService(KeyboardService.class).create();
        inputView = (ViewGroup) keyboard.get().onCreateInputView();
    }

    @After
    public void tearDown() {
        keyboard.destroy();
        server.close();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void stripShowsTheTagsGifsAndMoreOpensThePanelOnTheNextPage() throws Exception {
        GifManager.getInstance().show(inputView, "happy");
        waitFor(() -> GifManager.getInstance().isShowing());

        GifPredictorResultView strip = (GifPredictorResultView) inputView.getChildAt(inputView.getChildCount() - 1);
        RecyclerView list = (RecyclerView) ((ViewGroup) strip.findViewById(R.id.root_view)).getChildAt(0);
        // A page of GIFs and the "more" cell.
        assertEquals(GifManager.PAGE_SIZE + 1, list.getAdapter().getItemCount());

        strip.findViewById(R.id.tv_more_gif).performClick();
        assertFalse(GifManager.getInstance().isShowing());
        AiPanelManager panel = Engine.getInstance().getWidgetManager().getAiPanelManager();
        RecyclerView panelList = Engine.getInstance().getWindowLayoutManager().getAiPanelRoot().findViewById(R.id.ai_panel_recyler);
        waitFor(() -> panel.isShowing() && panelList.getAdapter() instanceof GifAdapter);

        List<IGif> gifs = ((GifAdapter) panelList.getAdapter()).getGifList();
        assertEquals(GifManager.PAGE_SIZE, gifs.size());
        assertEquals("happy-" + GifManager.PAGE_SIZE, gifs.get(0).getId());
    }

    @Test
    public void aTappedGifGoesIntoTheFieldAndLeadsTheSavedRecentGifs() throws Exception {
        EditText field = new EditText(app);
        EditorInfo info = new EditorInfo();
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, keyboard.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, field.onCreateInputConnection(info)),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        GifManager.getInstance().show(inputView, "cat");
        waitFor(() -> GifManager.getInstance().isShowing());
        GifPredictorResultView strip = (GifPredictorResultView) inputView.getChildAt(inputView.getChildCount() - 1);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        RecyclerView list = (RecyclerView) ((ViewGroup) strip.findViewById(R.id.root_view)).getChildAt(0);

        list.getChildAt(1).performClick();
        assertEquals(server.url() + "/media/cat-1/gif.gif", field.getText().toString());
        assertFalse(GifManager.getInstance().isShowing());
        String saved = AiPreferences.getInstance().getString("recent_gifs");
        assertTrue(saved, saved.startsWith("[{\"local_gif\":{\"tag\":\"cat\",\"url\":\"" + server.url() + "/media/cat-1/gif.gif\""));
    }
}
