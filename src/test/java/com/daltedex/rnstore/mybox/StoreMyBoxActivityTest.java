package com.daltedex.rnstore.mybox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.rnstore.StoreSession;
import com.daltedex.rnstore.nativemodule.RCTStoreUserMenu;
import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.SkinManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** My Box, opened by the store's user menu, lists, applies and deletes skins. */
@RunWith(RobolectricTestRunner.class)
public class StoreMyBoxActivityTest {
    static final String NEON = SkinManager.SKIN_PACKAGE_PREFIX + "neon";

    @After
    public void tearDown() {
        StoreSession.reset();
    }

    public static ThemeLocalItem cell(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            ThemeLocalItem item = (ThemeLocalItem) grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) item.findViewById(R.id.my_box_item_title)).getText().toString())) {
                return item;
            }
        }
        return null;
    }

    static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) item.findViewById(R.id.my_box_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsAppliesAndDeletesSkins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File custom = new File(SkinManager.getCustomSkinOriginPath(0));
        new FileOutputStream(custom).close();
        new FileOutputStream(SkinManager.getCustomSkinOriginPath(1)).close();
        PackageInfo downloaded = new PackageInfo();
        downloaded.packageName = NEON;
        downloaded.applicationInfo = new ApplicationInfo();
        downloaded.applicationInfo.packageName = NEON;
        downloaded.applicationInfo.nonLocalizedLabel = "Neon";
        shadowOf(app.getPackageManager()).installPackage(downloaded);
        // the keyboard's side of the IPC
        final List<Message> keyboard = new ArrayList<>();
        IPCManager keyboardSide = new IPCManager();
        keyboardSide.bindService();
        Message register = Message.obtain(null, IPCManager.MSG_REGISTER_CLIENT);
        register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                keyboard.add(Message.obtain(msg));
            }
        });
        keyboardSide.sendMessage(register);

        StoreSession.init(app);
        ((RCTStoreUserMenu) StoreSession.getReactNativeHost().getReactInstanceManager()
                .getNativeModule("TStoreUserMenu")).openMyBox(101);
        Intent open = shadowOf(app).getNextStartedActivity();
        StoreMyBoxActivity myBox = Robolectric.buildActivity(StoreMyBoxActivity.class, open).setup().get();
        GridView grid = myBox.findViewById(R.id.skin_grid);
        assertEquals("Default", titles(grid).get(0));
        assertTrue(titles(grid).containsAll(Arrays.asList("Dark", "Ocean", "My skin", "Neon")));
        TextView neonTag = cell(grid, "Neon").findViewById(R.id.my_box_item_tag);
        assertEquals("Paid", neonTag.getText().toString());

        // Tapping a skin applies it and tells the keyboard.
        cell(grid, "Ocean").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SkinManager.SKIN_PACKAGE_PREFIX + "ocean", Settings.getInstance().getStringSetting(85));
        assertEquals(View.VISIBLE, cell(grid, "Ocean").findViewById(R.id.my_box_item_current).getVisibility());
        Message skinAction = keyboard.get(keyboard.size() - 1);
        assertEquals(4, skinAction.what);
        assertEquals(SkinManager.SKIN_PACKAGE_PREFIX + "ocean", skinAction.getData().getString("skin_setting_name"));

        // A custom slot's option button opens the picture picker for that slot.
        cell(grid, "My skin").findViewById(R.id.my_box_item_option).performClick();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(myBox).getNextStartedActivity().getAction());
        assertEquals(View.GONE, cell(grid, "Ocean").findViewById(R.id.my_box_item_option).getVisibility());

        // Slot 0 in use; tapping the second custom skin applies slot 1 (setting 367).
        cell(grid, "My skin").performClick();
        assertEquals(SkinManager.CUSTOM_SKIN_PACKAGE, Settings.getInstance().getStringSetting(85));
        assertEquals(0, Settings.getInstance().getIntSetting(367));
        grid.getAdapter().getView(titles(grid).lastIndexOf("My skin"), null, grid).performClick();
        assertEquals(1, Settings.getInstance().getIntSetting(367));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(titles(grid).lastIndexOf("My skin"), null, grid)
                .findViewById(R.id.my_box_item_current).getVisibility());
        assertEquals(View.GONE, cell(grid, "My skin").findViewById(R.id.my_box_item_current).getVisibility());

        // Deleting the custom skin in use asks first, removes it and goes back to the default skin.
        cell(grid, "My skin").performClick();
        cell(grid, "My skin").performLongClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(custom.exists());
        assertEquals(app.getPackageName(), Settings.getInstance().getStringSetting(85));
        assertEquals(1, java.util.Collections.frequency(titles(grid), "My skin"));
        assertEquals(View.VISIBLE, cell(grid, "Default").findViewById(R.id.my_box_item_current).getVisibility());
    }
}
