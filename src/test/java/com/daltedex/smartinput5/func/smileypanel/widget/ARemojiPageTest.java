package com.daltedex.smartinput5.func.smileypanel.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.inputmethodservice.InputMethodService;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.aremoji.core.ARemojiManager;
import com.daltedex.aremoji.core.CameraSurfaceView;
import com.daltedex.jackpot.util.RequestPermissionActivity;
import com.daltedex.smartinput5.KeyboardService;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.smileypanel.aremoji.ARemojiPackManager;
import com.daltedex.smartinput5.func.smileypanel.emojigif.SendGifAction;
import com.daltedex.smartinput5.net.NonApkDownloader;
import com.daltedex.smartinput5.net.server.PackServer;
import com.daltedex.smartinput5.ui.FunctionBar;
import com.daltedex.smartinput5.ui.PluginButtonItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** The AR-emoji page of the smiley pad: permission card; record, stop and share a take. */
@RunWith(RobolectricTestRunner.class)
public class ARemojiPageTest {
    private static final String BEAR = "com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear";
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<KeyboardService> controller;

    private PackServer packs;

    @After
    public void stop() throws Exception {
        ARemojiManager.getInstance().release();
        controller.destroy();
        if (packs != null) {
            packs.stop();
            System.clearProperty(NonApkDownloader.PACK_SERVER_PROPERTY);
        }
        // The provider keeps its roots by authority; each test has another files folder.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The pack server stand-in serves the packs, on external storage that is mounted. */
    private void servePacks(String... ids) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        packs = new PackServer(new HashSet<String>(Arrays.asList(ids)));
        packs.start();
        System.setProperty(NonApkDownloader.PACK_SERVER_PROPERTY, packs.url());
    }

    private static void selectTab(View pad, String name) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) pad.findViewById(R.id.tabs)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (name.equals(tabs.getChildAt(i).getContentDescription())) {
                tabs.getChildAt(i).performClick();
            }
        }
        idle(Duration.ofMillis(50));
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
        selectTab(pad, "aremoji");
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

    /** With the permissions and the bear pack, opens the page (the live preview) in the editor's app. */
    private View openWithBearPack(String editorPackage) throws Exception {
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

        View pad = openARemojiPage(editorPackage);
        assertEquals(View.VISIBLE, pad.findViewById(R.id.emoji_record_panel).getVisibility());
        return pad;
    }

    /** Allow asks the system for the page's permissions, again after a denial; with them, Start downloads the base pack, which previews. */
    @Test
    public void allowAsksPermissionsThenTheDownloadedPackPreviews() throws Exception {
        servePacks(BEAR);
        View pad = openARemojiPage("com.whatsapp");
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Denied once: a toast, and Allow asks again.
        allow(pad, permissions).onRequestPermissionsResult(RequestPermissionActivity.JP_PERMISSION_REQUEST_CODE,
                permissions, new int[]{-1, -1, -1, -1});
        assertEquals(app.getString(R.string.tp_aremoji_guide_toast_need_permission), ShadowToast.getTextOfLatestToast());
        RequestPermissionActivity request = allow(pad, permissions);
        // The user allows them: the page goes on to the pack card.
        shadowOf(app).grantPermissions(permissions);
        request.onRequestPermissionsResult(RequestPermissionActivity.JP_PERMISSION_REQUEST_CODE, permissions, new int[4]);
        // (Start, or Update where an earlier test of this class left the pack manager a bear pack.)
        TextView start = (TextView) pad.findViewById(R.id.aremoji_guide_btn);
        assertNotEquals(app.getString(R.string.tp_aremoji_guide_btn_permission_allow), start.getText().toString());

        start.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(pad.findViewById(R.id.emoji_record_panel), View.VISIBLE);
        assertEquals(Arrays.asList("/packs/" + BEAR), packs.requests());
        // The card's progress bar takes the progress only while it shows.
        assertEquals(100, ((ProgressBar) pad.findViewById(R.id.aremoji_download_progress)).getProgress());
        showFace(pad);
    }

    /** Taps Allow on the permission card: the system is asked for the page's permissions. */
    private RequestPermissionActivity allow(View pad, String[] permissions) {
        pad.findViewById(R.id.aremoji_guide_btn).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        RequestPermissionActivity request = Robolectric.buildActivity(RequestPermissionActivity.class, ask).setup().get();
        assertArrayEquals(permissions, shadowOf(request).getLastRequestedPermission().requestedPermissions);
        return request;
    }

    /** Lets the main thread run while a download goes on, until the view has the visibility (30 s at most). */
    private static void idleUntil(View view, int visibility) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000;
                view.getVisibility() != visibility && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle(Duration.ofMillis(20));
        }
    }

    /** A lit preview frame shows a face: the record button shows. */
    private static void showFace(View pad) {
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
    }

    /** Records a take on the open page: a face is found in the preview, recording starts and stops. */
    private View recordTake(String editorPackage) throws Exception {
        View pad = openWithBearPack(editorPackage);
        showFace(pad);
        View record = pad.findViewById(R.id.aremoji_btn_record);
        record.performClick();
        File take = new File(ARemojiManager.getInstance().getRecordPath(app));
        for (int i = 0; i < 200 && !take.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue(take.exists());
        pad.findViewById(R.id.aremoji_btn_pause).performClick();
        idle(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, pad.findViewById(R.id.aremoji_btn_share).getVisibility());
        return pad;
    }

    @Test
    public void recordsTakeAndSharesItToTheEditorsApp() throws Exception {
        View pad = recordTake("com.whatsapp");
        pad.findViewById(R.id.aremoji_btn_share).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        File take = new File(ARemojiManager.getInstance().getRecordPath(app));
        assertEquals(ARemojiManager.getFileUri(app, take), (Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/mp4", sent.getType());
    }

    /** Messenger gets the take with the app's metadata through MetadataSendActivity; other apps a chooser. */
    @Test
    public void messengerGetsMetadataAndOtherAppsAChooser() throws Exception {
        View pad = recordTake("com.facebook.orca");
        pad.findViewById(R.id.aremoji_btn_share).performClick();
        Intent metadataSend = shadowOf(app).getNextStartedActivity();
        assertEquals(SendGifAction.MetadataSendActivity.class.getName(), metadataSend.getComponent().getClassName());
        Robolectric.buildActivity(SendGifAction.MetadataSendActivity.class, metadataSend).create();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.orca", sent.getPackage());
        assertEquals(metadataSend.getParcelableExtra("EXTRA_URI"), (Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(app.getResources().getInteger(R.integer.facebook_protocol_version),
                sent.getIntExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 0));

        Engine.getInstance().getEditor().getEditorInfo().packageName = "com.example.notes";
        pad.findViewById(R.id.aremoji_btn_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** Back to the keyboard closes the camera and opening the pad opens it again; hiding the keyboard closes it. */
    @Test
    public void closingThePadOrTheKeyboardClosesTheCamera() throws Exception {
        View pad = openWithBearPack("com.whatsapp");
        assertNotNull(CameraSurfaceView.camera);
        pad.findViewById(R.id.ll_back_content).performClick();
        assertNull(CameraSurfaceView.camera);
        FunctionBar bar = Engine.getInstance().getWidgetManager().getFunctionBar();
        ReflectionHelpers.<PluginButtonItem>getField(bar, "emojiItem").getView().performClick();
        idle(Duration.ofMillis(50));
        assertNotNull(CameraSurfaceView.camera);
        controller.get().onFinishInputView(true);
        assertNull(CameraSurfaceView.camera);
    }

    /** The front camera mounted at 90 degrees, the display turned to 270: the preview turns by 270. */
    @Test
    public void frontCameraPreviewTurnsWithTheDisplay() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 90;
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        try {
            openWithBearPack("com.whatsapp");
            assertEquals(270, shadowOf(CameraSurfaceView.camera).getDisplayOrientation());
        } finally {
            ShadowCamera.clearCameraInfo();
        }
    }

    /** A pack that is not downloaded shows its download card; Download fetches it, and it previews. */
    @Test
    public void packNotDownloadedShowsItsDownloadCard() throws Exception {
        servePacks("com.daltedex.smartinputv5.aremoji.keyboard_aremoji_cat");
        View pad = openWithBearPack("com.whatsapp");
        ViewGroup packs = (ViewGroup) pad.findViewById(R.id.lv_aremoji_category);
        packs.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        packs.layout(0, 0, 200, 2000);
        // The list's fifth pack is the cat.
        packs.getChildAt(4).performClick();
        idle(Duration.ofMillis(50));
        assertEquals(View.VISIBLE, pad.findViewById(R.id.emoji_download_view).getVisibility());
        assertEquals(app.getString(R.string.tp_aremoji_download_msg, app.getString(R.string.tp_aremoji_resouce_name_cat)),
                ((TextView) pad.findViewById(R.id.tv_download_aremoji)).getText().toString());

        pad.findViewById(R.id.btn_aremoji_download).performClick();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.download_aremoji_progress).getVisibility());
        idleUntil(pad.findViewById(R.id.emoji_download_view), View.GONE);
        showFace(pad);
    }
}
