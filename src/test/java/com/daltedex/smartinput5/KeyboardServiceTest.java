package com.daltedex.smartinput5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.FunctionBarItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

/** Job 1: the keyboard starts as the system starts an input method and shows the function bar. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<KeyboardService> controller;
    private View inputView;

    @Before
    public void startKeyboard() {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod").setPackage(app.getPackageName()), 0);
        assertEquals(1, found.size());
        ServiceInfo service = found.get(0).serviceInfo;
        assertEquals(android.Manifest.permission.BIND_INPUT_METHOD, service.permission);

        controller = Robolectric.buildService(KeyboardService.class).create();
        inputView = controller.get().onCreateInputView();
        EditText field = new EditText(app);
        EditorInfo info = new EditorInfo();
        field.onCreateInputConnection(info);
        controller.get().onStartInputView(info, false);
    }

    @After
    public void stopKeyboard() {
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
        String[] names = {"edit", "search", "TouchPal", "emoji", "theme"};
        for (int i = 0; i < slots.length; i++) {
            FunctionBarItemLayout slot = (FunctionBarItemLayout) bar.findViewById(slots[i]);
            assertEquals(names[i], slot.getItem().o());
            assertTrue(names[i], slot.getItem().getView().getParent() == slot);
            // The search slot shows only in landscape with setting 682 on.
            assertEquals(names[i], slots[i] != R.id.function_bar_btn_left_2, isVisibleIn(slot));
        }
        assertNotNull(inputView.findViewById(R.id.keyboard_area));
    }
}
