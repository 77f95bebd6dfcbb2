package com.daltedex.smartinput5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.applock.PatternLockActivity;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.engine.WindowLayoutConfig;
import com.daltedex.smartinput5.func.mainentrance.MainEntranceActivity;
import com.daltedex.smartinput5.func.search.WebSearchActivity;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.FunctionBarItemLayout;
import com.daltedex.smartinput5.ui.PluginButtonItem;
import com.daltedex.smartinput5.ui.control.KeyboardZoomController;
import com.daltedex.smartinput5.ui.layout.WindowLayoutParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The keyboard starts as the system starts an input method and shows the function
 * bar, whose items do their work; the window is sized, and its insets computed, for the layout
 * setting 570 chooses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardServiceTest.ShadowHidingService.class)
public class KeyboardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<KeyboardService> controller;
    private View inputView;

    /** The system's side of hiding the keyboard: the service asks it with requestHideSelf. */
    @Implements(InputMethodService.class)
    public static class ShadowHidingService extends ShadowService {
        static int hideRequests;

        @Implementation
        protected void requestHideSelf(int flags) {
            hideRequests++;
        }
    }

    private EditText field;
    private EditorInfo info;

    @Before
    public void startKeyboard() {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod").setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        ServiceInfo service = found.get(0).serviceInfo;
        assertEquals(android.Manifest.permission.BIND_INPUT_METHOD, service.permission);

        controller = Robolectric.buildService(KeyboardService.class).create();
        inputView = controller.get().onCreateInputView();
        field = new EditText(app);
        info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        // The system starts input in the field (doStartInput) and then shows the input view.
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, controller.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        controller.get().onStartInputView(info, false);
    }

    @After
    public void stopKeyboard() throws InterruptedException {
        // The bar's extension task ends on the main thread while the keyboard runs.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.destroy();
    }

    /** Whether the view and each of its parents up to the input view are visible. */
    private boolean isVisibleIn(View view) {
        for (View v = view; v != inputView; v = (View) v.getParent()) {
            if (v == null || v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void inputViewShowsTheFunctionBarWithItsItems() {
        FunctionBar bar = (FunctionBar) inputView.findViewById(R.id.function_bar);
        assertNotNull(bar);
        assertTrue(Engine.getInstance().getIms() == controller.get());
        int[] slots = {R.id.function_bar_btn_left_1, R.id.function_bar_btn_left_2,
                R.id.function_bar_btn_center, R.id.function_bar_btn_right_1_plugin,
                R.id.function_bar_btn_right_2};
        // The build's configuration shows the close item (hide keyboard) in the plugin slot.
        String[] names = {"edit", "search", "TouchPal", "close keyboard", "emoji"};
        for (int i = 0; i < slots.length; i++) {
            FunctionBarItemLayout slot = (FunctionBarItemLayout) bar.findViewById(slots[i]);
            assertEquals(names[i], slot.getItem().getName());
            assertTrue(names[i], slot.getItem().getView().getParent() == slot);
            // The search slot shows only in landscape with setting 682 on.
            assertEquals(names[i], slots[i] != R.id.function_bar_btn_left_2, isVisibleIn(slot));
        }
        assertNotNull(inputView.findViewById(R.id.keyboard_area));
    }

    private PluginButtonItem barItem(String field) {
        FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        return ReflectionHelpers.getField(bar, field);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void itemsDoTheirWork() {
        ShadowHidingService.hideRequests = 0;
        ((FunctionBarItemLayout) inputView.findViewById(R.id.function_bar_btn_right_1_plugin)).getItem().getView()
                .performClick();
        assertEquals(1, ShadowHidingService.hideRequests);

        barItem("emojiItem").getView().performClick();
        assertTrue(Engine.getInstance().getWidgetManager().getSmileyPadManager().isEmojiShowing());

        barItem("skinItem").getView().performClick();
        assertEquals(MainEntranceActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Search takes 100 characters on each side of the cursor.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append(i % 10);
        }
        field.setText(text);
        field.setSelection(120);
        barItem("searchItem").getView().performClick();
        Intent search = nextStarted();
        assertEquals(WebSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(text.substring(20, 150), search.getStringExtra("editText"));

        FunctionBarItemLayout appLock = (FunctionBarItemLayout) inputView.findViewById(R.id.function_bar_btn_applock);
        assertEquals(View.VISIBLE, appLock.getVisibility());
        appLock.getItem().getView().performClick();
        Intent lock = nextStarted();
        assertEquals(PatternLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("ENTRANCE_FUNC_BAR", lock.getStringExtra(PatternLockActivity.EXTRA_ENTRANCE));
        assertEquals(2, ShadowHidingService.hideRequests);

        View logo = barItem("logoItem").getView();
        logo.performClick();
        assertTrue(Engine.getInstance().getWidgetManager().getDrawer().isShowing());
        logo.performClick();
        assertFalse(Engine.getInstance().getWidgetManager().getDrawer().isShowing());
    }

    @Test
    public void searchTakesAnEditorsStyledTextAroundTheCursor() {
        field.setText("red shoes");
        field.setSelection(4);
        InputConnection styled = new InputConnectionWrapper(field.onCreateInputConnection(info), false) {
            @Override
            public CharSequence getTextBeforeCursor(int n, int flags) {
                return new SpannableString(super.getTextBeforeCursor(n, flags));
            }
        };
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, controller.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, styled),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        barItem("searchItem").getView().performClick();
        assertEquals("red shoes", nextStarted().getStringExtra("editText"));
    }

    @Test
    public void windowFollowsTheLayoutSetting() {
        int screen = app.getResources().getDisplayMetrics().widthPixels;
        int keys = app.getResources().getDimensionPixelSize(R.dimen.keyboard_height);
        int bar = app.getResources().getDimensionPixelSize(R.dimen.function_bar_height);
        KeyboardZoomController zoom = Engine.getInstance().getWidgetManager().getKeyboardZoomController();
        inputView.measure(View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inputView.layout(0, 0, screen, inputView.getMeasuredHeight());

        // Docked (0, the default): full width, with the dock margin under the keys.
        assertSame(WindowLayoutConfig.DOCK_WINDOW_LAYOUT_CONFIG, WindowLayoutConfig.getCurrentWindowLayoutConfig());
        assertEquals(screen, zoom.getY());
        assertEquals(0, zoom.getX());
        int margin = app.getResources().getDimensionPixelSize(R.dimen.keyboard_dock_bottom_margin);
        assertEquals(keys + bar + margin, WindowLayoutConfig.DOCK_WINDOW_LAYOUT_CONFIG.getBgTargetHeight());
        // Insets: the content ends at the bar; touches are taken across the screen over the
        // keyboard and its margin.
        InputMethodService.Insets insets = new InputMethodService.Insets();
        controller.get().onComputeInsets(insets);
        int[] barAt = new int[2];
        Engine.getInstance().getWidgetManager().getFunctionBar().getLocationInWindow(barAt);
        assertEquals(InputMethodService.Insets.TOUCHABLE_INSETS_REGION, insets.touchableInsets);
        assertEquals(barAt[1], insets.contentTopInsets);
        Rect touchable = insets.touchableRegion.getBounds();
        assertEquals(new Rect(0, barAt[1], screen, barAt[1] + keys + bar + margin), touchable);
        assertEquals(margin, WindowLayoutParameters.NORMAL.getInputPanelParams().bottomMargin);

        // Undocked (2): 80% wide and centred, nothing under it; the bar measures to that width and
        // takes the keyboard's background as input starts again.
        Settings.getInstance().setIntSetting(570, 2);
        assertSame(WindowLayoutConfig.UNDOCK_WINDOW_LAYOUT_CONFIG, WindowLayoutConfig.getCurrentWindowLayoutConfig());
        int width = screen * 80 / 100;
        assertEquals(width, zoom.getY());
        assertEquals((screen - width) / 2, zoom.getX());
        assertEquals(keys + bar, WindowLayoutConfig.UNDOCK_WINDOW_LAYOUT_CONFIG.getBgTargetHeight());
        // The floating keyboard covers no content; touches are taken over it alone.
        controller.get().onComputeInsets(insets);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, insets.contentTopInsets);
        touchable = insets.touchableRegion.getBounds();
        assertEquals((screen - width) / 2, touchable.left);
        assertEquals((screen - width) / 2 + width, touchable.right);
        assertEquals(width, WindowLayoutParameters.UNDOCK.getInputPanelParams().width);
        controller.get().onStartInputView(info, true);
        FunctionBar functionBar = Engine.getInstance().getWidgetManager().getFunctionBar();
        functionBar.measure(View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(width, functionBar.getMeasuredWidth());
        assertEquals(bar, functionBar.getMeasuredHeight());
        assertEquals(width, functionBar.getBackground().getBounds().width());
        assertEquals(bar, WindowLayoutConfig.UNDOCK_WINDOW_LAYOUT_CONFIG.mCandidateBgDrawable.getBounds().height());
    }
}
