package com.daltedex.smartinput5.func.smileypanel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.aremoji.core.ARemojiManager;
import com.daltedex.aremoji.core.CameraSurfaceView;
import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.smileypanel.aremoji.ARemojiPackManager;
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

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** Job 3: the AR-emoji page of the smiley pad: permission card; record, stop and share a take. */
@RunWith(RobolectricTestRunner.class)
public class ARemojiPageTest {
    private static final String BEAR = "com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<KeyboardService> controller;

    @After
    public void stop() {
        ARemojiManager.getInstance().release();
        controller.destroy();
    }

    /** Opens the keyboard in an editor of the given app and the pad's AR-emoji tab. */
    private View openARemojiPage(String editorPackage) {
        controller = Robolectric.buildService(KeyboardService.class).create();
        View inputView = controller.get().onCreateInputView();
        EditorInfo info = new EditorInfo();
        InputConnection connection = new EditText(app).onCreateInputConnection(info);
        info.packageName = editorPackage;
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, controller.get(), "doStartInput",
                ReflectionHelpers.ClassParameter.from(InputConnection.class, connection),
                ReflectionHelpers.ClassParameter.from(EditorInfo.class, info),
                ReflectionHelpers.ClassParameter.from(boolean.class, false));
        controller.get().onStartInputView(info, false);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(inputView);
        FunctionBar bar = (FunctionBar) inputView.findViewById(R.id.function_bar);
        PluginButtonItem emoji = ReflectionHelpers.getField(bar, "emojiItem");
        emoji.getView().performClick();
        ViewGroup keys = Engine.getInstance().getWindowLayoutManager().getKeyboardArea();
        View pad = keys.getChildAt(keys.getChildCount() - 1);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pad.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("aremoji".equals(tabs.getChildAt(i).getContentDescription())) {
                tabs.getChildAt(i).performClick();
            }
        }
        idle(Duration.ofMillis(50));
        return pad;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void withoutCameraPermissionShowsPermissionCard() {
        View pad = openARemojiPage("com.whatsapp");
        View guide = pad.findViewById(R.id.emoji_guide_view);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(app.getString(R.string.tp_aremoji_guide_btn_permission_allow),
                ((TextView) guide.findViewById(R.id.aremoji_guide_btn)).getText().toString());
        assertEquals(View.GONE, pad.findViewById(R.id.emoji_record_panel).getVisibility());
    }

    @Test
    public void recordsTakeAndSharesItToTheEditorsApp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The bear pack (version 1, filter and blend data) has been downloaded.
        File pack = new File(app.getCacheDir(), "bear.pack");
        DataOutputStream out = new DataOutputStream(new FileOutputStream(pack));
        out.writeInt(1);
        out.writeInt(4);
        out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        out.close();
        ARemojiPackManager.getInstance(app).onDownloadFinished(BEAR, pack);

        View pad = openARemojiPage("com.whatsapp");
        assertEquals(View.VISIBLE, pad.findViewById(R.id.emoji_record_panel).getVisibility());
        Camera camera = CameraSurfaceView.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        View record = pad.findViewById(R.id.aremoji_btn_record);
        // A dark frame shows no face: no record button; a lit one does.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        idle(Duration.ofMillis(50));
        assertEquals(View.GONE, record.getVisibility());
        byte[] lit = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(lit, (byte) 0x80);
        shadowOf(camera).invokePreviewCallback(lit);
        idle(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, record.getVisibility());

        record.performClick();
        File take = new File(ARemojiManager.getInstance().getRecordPath(app));
        for (int i = 0; i < 200 && !take.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(take.exists());
        pad.findViewById(R.id.aremoji_btn_pause).performClick();
        idle(Duration.ofMillis(600));
        View share = pad.findViewById(R.id.aremoji_btn_share);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(ARemojiManager.getFileUri(app, take), (Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/mp4", sent.getType());
    }
}
