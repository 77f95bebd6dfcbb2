package com.daltedex.smartinput5.func.smileypanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.ezalter.EzAlter;
import com.daltedex.ezalter.server.ExperimentServer;
import com.daltedex.growth.EzAlterExperiment;
import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.boomtext.BoomTextPopupWindow;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.smileypanel.emoji.EmojiKeyAdapter;
import com.daltedex.smartinput5.func.smileypanel.emoji.full.CategoryActivity;
import com.daltedex.smartinput5.func.smileypanel.widget.SoftSmileyPadView;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.PluginButtonItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The function bar's emoji item opens the pad; its tabs and emoji keys work. */
@RunWith(RobolectricTestRunner.class)
public class SmileyPadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<KeyboardService> controller;

    @After
    public void stop() throws InterruptedException {
        // The bar's extension task ends on the main thread while the keyboard runs.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Starts the keyboard in the field, shows its window and opens the pad from the bar's emoji item. */
    private SoftSmileyPadView openPad(EditText field) {
        controller = Robolectric.buildService(KeyboardService.class).create();
        View inputView = controller.get().onCreateInputView();
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, controller.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        controller.get().onStartInputView(info, false);
        // The system's keyboard window: a window the input view is attached to.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(inputView);

        FunctionBar bar = (FunctionBar) inputView.findViewById(R.id.function_bar);
        PluginButtonItem emoji = ReflectionHelpers.getField(bar, "emojiItem");
        emoji.getView().performClick();
        ViewGroup keys = Engine.getInstance().getWindowLayoutManager().getKeyboardArea();
        return (SoftSmileyPadView) keys.getChildAt(keys.getChildCount() - 1);
    }

    @Test
    public void emojiItemOpensTabsAndKeysCommit() {
        EditText field = new EditText(app);
        SoftSmileyPadView pad = openPad(field);
        ViewPager pager = (ViewPager) pad.findViewById(R.id.viewpager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pad.findViewById(R.id.tabs)).getChildAt(0);
        // The first open shows the MyGif guide's tab.
        assertEquals("mygif", tabs.getChildAt(pager.getCurrentItem()).getContentDescription());

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("emotion", tabs.getChildAt(pager.getCurrentItem()).getContentDescription());
        assertEquals("emotion", Settings.getInstance().getStringSetting(230));
        // The emotion page: the categories row over the grid of the first category.
        ViewGroup page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof LinearLayout) {
                page = (ViewGroup) pager.getChildAt(i);
            }
        }
        EmojiKeyAdapter adapter = (EmojiKeyAdapter) ((GridView) page.getChildAt(1)).getAdapter();
        assertEquals(125, adapter.getCount());
        // The third category is the activity category.
        ((ViewGroup) page.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(new CategoryActivity().getSmileyKeys().length, adapter.getCount());
        assertEquals(74, adapter.getCount());

        adapter.getView(0, null, new FrameLayout(app)).performClick();
        assertEquals("\uD83C\uDF83", field.getText().toString());

        // The next pad opens on the last tab.
        assertEquals(1, ((ViewPager) new SoftSmileyPadView(app).findViewById(R.id.viewpager)).getCurrentItem());
        // A stored "recent" tab opens the emotion tab too.
        Settings.getInstance().setStringSetting(230, "recent");
        assertEquals(1, ((ViewPager) new SoftSmileyPadView(app).findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The keyboard closes right after the pad was resized: the pad's pending resize does not run. */
    @Test
    public void closingRightAfterAResizeEndsQuietly() {
        SoftSmileyPadView pad = openPad(new EditText(app));
        shadowOf(Looper.getMainLooper()).idle();
        pad.layout(0, 0, pad.getWidth() + 10, pad.getHeight() + 10);
        // The system takes the keyboard's window away and destroys the service.
        ((ViewGroup) pad.getRootView().findViewById(android.R.id.content)).removeAllViews();
        controller.destroy();
        controller = null;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The boom-text tab shows its popup over the keys; leaving the tab closes it and keeps the pad. */
    @Test
    public void boomTextTabShowsItsPopupUntilLeft() {
        SoftSmileyPadView pad = openPad(new EditText(app));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pad.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("emoji_boomtext", Settings.getInstance().getStringSetting(230));
        assertTrue(BoomTextPopupWindow.isPopupShowing());

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BoomTextPopupWindow.isPopupShowing());
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals("emotion", Settings.getInstance().getStringSetting(230));
    }

    /** With the avatar experiment on and an avatar made, the MyGif tab shows the avatar while another tab is open. */
    @Test
    public void myGifTabShowsTheAvatarWhenNotSelected() throws Exception {
        // The experiment server puts the user in avatar_icon_in_emoji_panel 2.
        File file = File.createTempFile("experiments", ".json");
        Files.write(file.toPath(), ("{\"experiments\":[{\"exp_name\":\"avatar\",\"diversion\":\"div_avatar\","
                + "\"params\":{\"avatar_icon_in_emoji_panel\":\"2\"}}]}").getBytes(StandardCharsets.UTF_8));
        ExperimentServer experiments = new ExperimentServer(file);
        System.setProperty(EzAlter.SERVER_PROPERTY, experiments.url());
        app.onCreate();
        long end = System.nanoTime() + 30_000_000_000L;
        while (!"2".equals(EzAlterExperiment.avatar_icon_in_emoji_panel.getExpValue()) && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        experiments.close();
        app.getSharedPreferences("mygif", 0).edit().putBoolean("avatar_created", true)
                .putString("cat_icon", "{\"iconUrl\":\"file:///avatar.png\",\"bgResId\":" + R.drawable.ic_smiley_mygif_icon_new + "}")
                .commit();
        SoftSmileyPadView pad = openPad(new EditText(app));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pad.findViewById(R.id.tabs)).getChildAt(0);
        View myGif = tabs.getChildAt(0);
        assertEquals(View.VISIBLE, myGif.findViewById(R.id.psts_tab_icon).getVisibility());

        tabs.getChildAt(1).performClick();
        assertEquals(View.GONE, myGif.findViewById(R.id.psts_tab_icon).getVisibility());
        assertEquals(View.VISIBLE, myGif.findViewById(R.id.mygif_circle_icon).getVisibility());
        tabs.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, myGif.findViewById(R.id.psts_tab_icon).getVisibility());
        assertEquals(View.GONE, myGif.findViewById(R.id.mygif_circle_icon).getVisibility());
    }
}
