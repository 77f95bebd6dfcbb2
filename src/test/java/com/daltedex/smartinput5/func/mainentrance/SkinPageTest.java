package com.daltedex.smartinput5.func.mainentrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.rnstore.StoreSession;
import com.daltedex.rnstore.mybox.StoreMyBoxActivity;
import com.daltedex.rnstore.mybox.StoreMyBoxActivityTest;
import com.daltedex.rnstore.nativemodule.RCTStoreUserMenu;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The main entrance's skin page lists, applies and deletes skins. */
@RunWith(RobolectricTestRunner.class)
public class SkinPageTest {

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) cell.findViewById(R.id.skin_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsAppliesAndDeletesSkins() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File custom = new File(SkinManager.getCustomSkinOriginPath(0));
        // Two custom skins the user made from pictures.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", custom);
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png",
                new File(SkinManager.getCustomSkinOriginPath(1)));

        MainEntranceActivity page = Robolectric.buildActivity(MainEntranceActivity.class).setup().get();
        GridView grid = page.findViewById(R.id.skin_grid);
        List<String> titles = titles(grid);
        assertEquals("Default", titles.get(0));
        assertTrue(titles.containsAll(java.util.Arrays.asList("Dark", "Ocean", "My skin")));

        // Tapping a skin applies it (setting 85) and marks it in use.
        int ocean = titles.indexOf("Ocean");
        grid.getAdapter().getView(ocean, null, grid).performClick();
        assertEquals(SkinManager.SKIN_PACKAGE_PREFIX + "ocean", Settings.getInstance().getStringSetting(85));
        assertEquals(View.VISIBLE,
                grid.getAdapter().getView(ocean, null, grid).findViewById(R.id.skin_item_selected).getVisibility());

        // Tapping the second custom skin applies its own slot (setting 367).
        grid.getAdapter().getView(titles.lastIndexOf("My skin"), null, grid).performClick();
        assertEquals(SkinManager.CUSTOM_SKIN_PACKAGE, Settings.getInstance().getStringSetting(85));
        assertEquals(1, Settings.getInstance().getIntSetting(367));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(titles.lastIndexOf("My skin"), null, grid)
                .findViewById(R.id.skin_item_selected).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(titles.indexOf("My skin"), null, grid)
                .findViewById(R.id.skin_item_selected).getVisibility());

        // The custom tile shows the picture; its delete asks first, then removes it.
        View tile = grid.getAdapter().getView(titles.indexOf("My skin"), null, grid);
        ImageView preview = (ImageView) tile.findViewById(R.id.skin_item_preview);
        assertEquals(60, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        tile.findViewById(R.id.skin_item_action).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(custom.exists());
        assertEquals(1, java.util.Collections.frequency(titles(grid), "My skin"));
    }

    @Test
    public void marksTheSkinMyBoxApplies() throws Exception {
        GridView grid = Robolectric.buildActivity(MainEntranceActivity.class).setup().get()
                .findViewById(R.id.skin_grid);
        StoreSession.init(RuntimeEnvironment.getApplication());
        ((RCTStoreUserMenu) StoreSession.getReactNativeHost().getReactInstanceManager()
                .getNativeModule("TStoreUserMenu")).openMyBox(101);
        StoreMyBoxActivity myBox = Robolectric.buildActivity(StoreMyBoxActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        StoreMyBoxActivityTest.cell((GridView) myBox.findViewById(R.id.skin_grid), "Ocean").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StoreSession.reset();
        assertEquals(View.VISIBLE, grid.getAdapter().getView(titles(grid).indexOf("Ocean"), null, grid)
                .findViewById(R.id.skin_item_selected).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.skin_item_selected).getVisibility());
    }
}
