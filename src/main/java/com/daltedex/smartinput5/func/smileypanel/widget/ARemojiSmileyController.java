/*
 * Runs the augmented-reality emoji tab of the smiley panel: it decides whether to show a
 * permission or download guide card, a per-pack download or upgrade card, or a live camera
 * preview. From the preview it drives a recording of about ten seconds, then offers share and back
 * controls. ARemojiManager does the camera, model and recording work, and reports back through the
 * load-listener callbacks. Those callbacks post messages to two handlers that switch views and the
 * loading flag. ARemojiPackManager reports pack download progress and installs, which re-run the
 * state checks. Most views and flags are static, so the static handler and runnables can reach
 * them, and each new controller overwrites them.
 */
package com.daltedex.smartinput5.func.smileypanel.widget;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.daltedex.aremoji.core.ARemojiManager;
import com.daltedex.aremoji.core.CameraRender;
import com.daltedex.aremoji.core.ConUtil;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.permission.PermissionManager;
import com.daltedex.smartinput5.func.resource.TouchPalResources;
import com.daltedex.smartinput5.func.resource.ui.TTextView;
import com.daltedex.smartinput5.func.smileypanel.adapter.ARemojiCategoryAdapter;
import com.daltedex.smartinput5.func.smileypanel.adapter.EmojiAdapter;
import com.daltedex.smartinput5.func.smileypanel.aremoji.ARemojiPackManager;
import com.daltedex.smartinput5.func.smileypanel.aremoji.TPARemojiPluginInfo;
import com.daltedex.smartinput5.func.smileypanel.category.ARemojiCategory;
import com.daltedex.smartinput5.func.smileypanel.category.IEmojiCategory;
import com.daltedex.smartinput5.func.smileypanel.emojigif.SendGifAction.MetadataSendActivity;
import com.daltedex.smartinput5.func.smileypanel.entities.IEmojiItem;
import com.daltedex.smartinput5.func.smileypanel.entities.SoftSmileyPadType;
import com.daltedex.smartinput5.monitor.CameraMonitor;
import com.daltedex.smartinput5.net.DownloadManager;
import com.daltedex.smartinput5.net.NetworkManager;
import com.daltedex.smartinput5.net.NonApkDownloader;
import com.daltedex.smartinput5.ui.AlertCustomDialog;
import com.daltedex.smartinput5.ui.RendingColorPosition;
import com.daltedex.smartinput5.ui.control.ToastWidget;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.daltedex.smiley.metadata.MDFBMessenger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ARemojiSmileyController extends AbsEmojiSmileyController
        implements CameraRender.IARemojiLoadListener, ARemojiCategoryAdapter.IUpdateARemojiListener, ARemojiPackManager.IARemojiPackCallback {
    /** MSG to reset from loading state */
    private static final int MSG_RESET_LOADING = 4;
    /** MSG to show record button */
    private static final int MSG_SHOW_RECORD = 5;
    /** MSG to hide record button */
    private static final int MSG_HIDE_RECORD = 6;
    /** MSG to allow screen off */
    private static final int MSG_STOP_SCREEN_ON = 7;
    /**
     * Both preview codes and MSG_CAMERA_UNAVAILABLE are handled only by uiHandler, where each of
     * them clears the loading state.
     */
    private static final int MSG_PREVIEW_START = 8;
    private static final int MSG_PREVIEW_STOP = 9;
    /** MSG to notify audio is unavailable  */
    private static final int MSG_AUDIO_UNAVAILABLE = 10;
    /** MSG to notify camera is unavailable  */
    private static final int MSG_CAMERA_UNAVAILABLE = 11;
    /**
     * Only STATE_READY is read in the shown code, where it serves as a message code that ARHandler
     * handles.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_READY = 3;

    /**
     * Application context, overwritten by each new controller; static members such as
     * logEventWithParams and ARHandler read it.
     */
    static Context appContext;
    /**
     * Current camera preview view from ARemojiManager. Handler cases toggle its keep-screen-on
     * flag, and resetState clears it after turning that flag off.
     */
    static View renderView;
    static VideoView recordVideoView;
    /**
     * Starts true, and the shown code only ever sets it to true again (on STATE_READY).
     * onPackSelected shows the upgrade card when it is false.
     */
    static boolean initialized = true;
    private static LinearLayout loadView;
    private static FrameLayout detectFrame;
    /**
     * All four permissions must be granted before the preview flow goes on; the same list is
     * passed when requesting them.
     */
    static ArrayList<String> permissionList;
    /**
     * True while a preview or model is loading. It blocks tab switching (isSwitchable) and the
     * state check in onAdapterReady. STATE_READY, MSG_RESET_LOADING, the uiHandler codes and
     * resetState clear it.
     */
    static boolean loading;
    /**
     * Passed to showUpgradeCard to choose between the upgrade message and the init-fail message.
     * STATE_READY and onClose clear it.
     */
    static boolean needUpgrade;
    /**
     * Short name of the pack being shown. It is used in event logs and, through contains, to match
     * progress reports to the download card.
     */
    static String currentPackName = "";
    static long videoLength;
    public static final String updateInapp = "updateInapp";

    ImageView pauseButton;
    private ARemojiCategoryAdapter categoryAdapter;
    /**
     * Every ARemojiCategory value becomes a category of the base controller.
     */
    @Override
    protected IEmojiCategory[] getCategories() {
        return getAllCategories();
    }
    @Override
    protected ArrayList getCategoryItems(IEmojiCategory category, int pageIndex) {
        return ARemojiSmileyController.this.getCategoryItems((ARemojiCategory) category, pageIndex);
    }

    /**
     * Dimensions are read once into final fields and later scaled each time a card or the record
     * panel is laid out. appContext must be set before initViews, because the category adapter is
     * built from it.
     */
    public ARemojiSmileyController(Context context, SoftSmileyPadViewController controller) {
        super(context, SoftSmileyPadType.AREMOJI, controller);
        // Created before anything can post to it. Because arHandler is static, the most recent
        // controller's handler serves all static runnables.
        arHandler = new ARHandler(this);
        appContext = context.getApplicationContext();
        ivSize = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_download_default_aremoji_iv_size);
        stickerTextHeight = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_downlaod_default_sticker_tv_height);
        downloadBtnHeight = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_downlaod_default_aremoji_btn_height);
        downloadBtnWidth = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_downlaod_default_aremoji_btn_width);
        recordBtnMargin = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_record_view_btn_margin);
        shareBtnMargin = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_share_view_btn_margin);
        detectFrameMargin = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_detect_frame_margin);
        recordBtnWidth = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_btn_width);
        guideCardHeight = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_guide_card_height);
        guideCardWidth = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_guide_card_width);
        guideBtnWidth = resources.getDimensionPixelOffset(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_guide_btn_width);
        initPermissions();
        initViews();
    }

    private void initPermissions() {
        permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private void initViews() {
        // The adapter calls back into this controller when a category is updated.
        categoryAdapter = new ARemojiCategoryAdapter(appContext);
        categoryAdapter.setUpdateListener(ARemojiSmileyController.this);

        // The base content, header and footer are hidden, because this tab draws only the record
        // panel, guide card and download card.
        contentView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        detectFrame = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.detect_frame);
        detectImage = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.detect_img);
        detectText = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.detect_text);
        loadView = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_load_view);
        loadProgressIcon = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_load_progress);
        // The spinner starts right away, so the load view is animating whenever it is made
        // visible.
        Animation animation = AnimationUtils.loadAnimation(appContext, abc.apple.emoji.theme.gif.keyboard.R.anim.extract_progress);
        loadProgressIcon.startAnimation(animation);
        initRecordViews();
    }

    @Override
    protected EmojiAdapter createAdapter() {
        // Anonymous subclass that overrides nothing, so it behaves exactly like EmojiAdapter with
        // this tab's config.
        return new EmojiAdapter(getAdapterConfig()) {
        };
    }

    protected ARemojiCategory[] getAllCategories() {
        return ARemojiCategory.values();
    }

    protected ArrayList<IEmojiItem> getCategoryItems(ARemojiCategory category, int page) {
        return null;
    }

    /**
     * The state check is skipped while loading, so an adapter refresh cannot tear down a preview
     * that is still starting.
     */
    @Override
    protected void onAdapterReady(EmojiAdapter adapter) {
        if (loading) {
            return;
        }
        checkAndShowState();
    }

    /**
     * Three-way choice. If the pack still needs downloading, the preview is torn down and the
     * download card shown. If a preview is already up (downloadShowing), only the new blend model
     * is loaded into it. Otherwise either the upgrade card or a fresh preview is shown.
     */
    @Override
    public void onPackSelected(String packName) {
        currentPackName = ARemojiPackManager.getInstance(appContext).getShortName(packName);
        if (isPackReady(packName)) {
            // resetState, called just below, sets downloadShowing back to false, so this branch
            // leaves it false.
            downloadShowing = true;
            loadView.setVisibility(View.VISIBLE);
            resetState();
            showDownloadCard(packName);
        } else if (downloadShowing) {
            loadView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(appContext, abc.apple.emoji.theme.gif.keyboard.R.anim.extract_progress);
            loadProgressIcon.startAnimation(animation);
            // Recording stays disabled until MSG_RESET_LOADING re-enables it after onLoadSuccess.
            recordButton.setEnabled(false);
            int version;
            byte[] pack;
            if (isLegacyMode()) {
                pack = loadPackBytes(packName);
                version = getPackVersion(packName);
            } else {
                // The plugin info supplies the blend bytes and their version; loadModel receives
                // both together.
                TPARemojiPluginInfo info = ARemojiPackManager.getInstance(appContext).getPluginInfo(packName);
                pack = info.getBlendData();
                version = info.version;
            }
            // Set before loadModel, so tab switching is already blocked if a load callback arrives
            // quickly.
            loading = true;
            ARemojiManager.getInstance().loadModel(pack, version);
        } else {
            if (!initialized) {
                showUpgradeCard(needUpgrade);
            } else {
                startPreview();
            }
        }
    }

    @Override
    public boolean isSwitchable() {
        return !loading;
    }

    /**
     * Stops the camera and recording, restores the panel's default views and drops every pending
     * message. Without clearing the handlers, a delayed screen-on or loading message could land on
     * views of a torn-down tab.
     */
    @Override
    protected void onCleanup() {
        resetState();
        resetViews();
        if (arHandler != null) {
            arHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Same teardown as onCleanup, plus it clears needUpgrade and releases the pack manager.
     */
    @Override
    public void onClose() {
        needUpgrade = false;
        resetState();
        resetViews();
        ARemojiPackManager.getInstance(appContext).release();
        if (arHandler != null) {
            arHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    ///////////////////////////////record, replay, share//////////////////////////////////
    static ImageView recordButton, replayButton;
    private ImageView shareButton, backButton;
    private ImageView loadProgressIcon;
    /**
     * 10720 ms in 1 s steps: the first tick shows 10720/1000 = 10 and each later tick one less.
     * onFinish ends the recording after about 10.7 s if pause was not pressed.
     */
    CountDownTimer recordCountDown;
    TextView recordTimeText;
    private TextView detectText;
    private ImageView detectImage;

    private void initRecordViews() {
        recordButton = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_btn_record);
        pauseButton = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_btn_pause);
        recordTimeText = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_record_time);
        recordTimeText.setTextSize(scale(14));
        shareButton = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_btn_share);
        replayButton = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_btn_replay);
        backButton = recordPanel.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_btn_back);
        backButton.setImageDrawable(FuncManager.getInstance().getSkinManager().getDrawable(
                abc.apple.emoji.theme.gif.keyboard.R.drawable.ic_ar_back, RendingColorPosition.AREMOJI_BTN_BACK_ICON));

        recordCountDown = new CountDownTimer(10720L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                recordTimeText.setText(String.valueOf((millisUntilFinished) / 1000));
            }

            @Override
            public void onFinish() {
                stopRecording(appContext);
            }
        };
        // The button is disabled and hidden at once, so a second tap cannot start a second
        // recording; the remaining time and pause replace it.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                beginRecording(v.getContext());
                recordButton.setEnabled(false);
                recording = true;
                recordButton.setVisibility(View.GONE);
                recordTimeText.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                recordCountDown.start();
                logEvent("APP_AREMOJI_RECORD_CLICK", currentPackName);
            }
        });

        // The countdown is cancelled first, so its onFinish cannot call stopRecording a second
        // time.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordCountDown.cancel();
                stopRecording(v.getContext());
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(v.getContext());
            }
        });

        // The back button returns from the post-record screen to a live preview through
        // startRecording.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
    }

    /**
     * Despite the name, this restarts the live preview after a recording. It stops playback, hides
     * the share, back and replay controls, shows the face-detect frame, and schedules the screen
     * to be allowed off after 30 s. The record button stays hidden until onFaceFound shows it.
     */
    final void startRecording() {
        ARemojiManager.getInstance().stopPlayback();
        Message msgHideRecord = arHandler.obtainMessage(MSG_STOP_SCREEN_ON);
        arHandler.sendMessageDelayed(msgHideRecord, 30 * 1000);
        backButton.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);
        detectFrame.setVisibility(View.VISIBLE);
        categoryList.setVisibility(View.VISIBLE);
        ARemojiManager.getInstance().startPreview(appContext);
    }

    /**
     * Called from delayedStopRunnable 500 ms after a recording stops; swaps the recording controls
     * for share and back.
     */
    final void showPostRecordControls() {
        recordButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        recordTimeText.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * A View can have only one parent, so it is detached from any old parent before being added
     * here; addView would throw otherwise. The container holds only the current render view.
     */
    private void setPreviewView(View view, ViewGroup.LayoutParams params) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        previewContainer.removeAllViews();
        if (params != null) {
            previewContainer.addView(view, params);
        } else {
            previewContainer.addView(view);
        }
    }

    /**
     * Checks run in a fixed order: permissions first, then the built-in pack, then a stored
     * boolean setting. Only when all pass does setupCategoryList load the record panel. The
     * pack-manager callback is set first, so download and install events reach this controller
     * while a guide card is shown.
     */
    private void checkAndShowState() {
        ARemojiPackManager.getInstance(appContext).setCallback(this);
        recordButton.setVisibility(View.GONE);
        // Sets the requesting flag before showing the permission card; AREmojiPermissionListener
        // clears it on denial or on finish.
        if (!FuncManager.getInstance().getPermissionManager().hasPermissions(permissionList)) {
            PermissionManager.setRequesting(true);
            // go to permission guide
            showPermissionGuide(true);
        } else if (!ARemojiPackManager.getInstance(appContext).hasBuiltInPack()) {
            // No built-in pack: shows the start card, whose button opens the network dialog and
            // downloads the bear pack.
            showPermissionGuide(false);
        } else if (!Settings.getInstance().getBoolSetting(
                697, 65,
                "com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear", null)) {
            // When the setting is false, the same card is shown with the update title and upgrade
            // button text.
            showGuideCard(false, true);
        } else {
            // load settings
            setupCategoryList();
        }
    }

    /**
     * Builds the record panel and then starts the preview for the stored pack, or shows its
     * download card. Any running preview and guide video are stopped first, so a reload starts
     * from a clean camera state.
     */
    private void setupCategoryList() {
        ARemojiPackManager.getInstance(appContext).setCallback(this);
        ARemojiManager.getInstance().stopPreview(appContext);
        if (guideVideoView != null) {
            guideVideoView.pause();
            guideVideoView.suspend();
            guideVideoView.setVisibility(View.GONE);
        }
        // If permissions were revoked since the guide, they are requested again and the input
        // method asks to hide itself. Setup stops here; the listener's grant callback runs the
        // checks again.
        if (!FuncManager.getInstance().getPermissionManager().hasPermissions(permissionList)) {
            // request the missing permissions
            FuncManager.getInstance().getPermissionManager().setResultListener(new AREmojiPermissionListener());
            FuncManager.getInstance().getPermissionManager().requestPermissions(permissionList);
            Engine.getInstance().getIms().requestHideSelf(0);
            return;
        }

        int categoryListWidth = resources.getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_sticker_category_item_width);
        ScaleManager.setWidth(categoryList, scale(categoryListWidth));
        RecyclerView listView = categoryList.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.lv_aremoji_category);
        listView.setLayoutManager(new GridLayoutManager(appContext, 1));
        listView.setAdapter(categoryAdapter);
        // Change animations are turned off for the category list, so notifyDataSetChanged from
        // pack callbacks does not make the items flicker.
        RecyclerView.ItemAnimator itemAnimator = listView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        guideView.setVisibility(View.GONE);
        recordPanel.setVisibility(View.VISIBLE);
        // Side margins scale by width, while button sizes and the detect margin scale by height.
        // The record, pause, timer, share, back and replay buttons all get the same square size.
        int margin = scale(recordBtnMargin);
        int shareMargin = scale(shareBtnMargin);
        int detectMargin = scaleByHeight(detectFrameMargin);
        int recordWidth = scaleByHeight(recordBtnWidth);
        ScaleManager.setSize(recordButton, recordWidth, recordWidth);
        ScaleManager.setSize(pauseButton, recordWidth, recordWidth);
        ScaleManager.setSize(recordTimeText, recordWidth, recordWidth);
        ScaleManager.setSize(backButton, recordWidth, recordWidth);
        ScaleManager.setSize(shareButton, recordWidth, recordWidth);
        ScaleManager.setSize(replayButton, recordWidth, recordWidth);
        ScaleManager.setMargin(detectImage, detectMargin);
        detectText.setTextSize(scale(11));
        ScaleManager.setSideMargin(recordButton, margin);
        ScaleManager.setSideMargin(pauseButton, margin);
        ScaleManager.setSideMargin(recordTimeText, margin);
        ScaleManager.setSideMargin(shareButton, shareMargin);
        ScaleManager.setSideMargin(backButton, shareMargin);

        // String setting 662 is used as the full name of the selected pack; getShortName turns it
        // into the short name used in logs.
        String aremojiName = Settings.getInstance().getStringSetting(662);
        currentPackName = ARemojiPackManager.getInstance(appContext).getShortName(aremojiName);
        // isPackReady is true when the pack manager reports the pack still needs downloading, so
        // the download card is shown instead of the preview.
        if (isPackReady(aremojiName)) {
            showDownloadCard(aremojiName);
        } else {
            Animation animation = AnimationUtils.loadAnimation(appContext, abc.apple.emoji.theme.gif.keyboard.R.anim.extract_progress);
            loadProgressIcon.startAnimation(animation);
            startPreview();
        }
    }

    private void showPermissionGuide(boolean isPermission) {
        showGuideCard(isPermission, false);
    }

    /**
     * Sizes and fills the guide card, then plays its looping video. The card offers either a
     * permission request or a pack download, with update or start wording.
     */
    private void showGuideCard(boolean isPermission, boolean isUpdate) {
        int height = scaleByHeight(guideCardHeight);
        int width = scaleByWidth(guideCardWidth);
        int btnWidth = scaleByWidth(guideBtnWidth);
        // keep the card within the keyboard height
        if (Engine.isInitialized() && Engine.getInstance().getWidgetManager() != null
                && Engine.getInstance().getWidgetManager().getKeyboardWidget() != null
                && height > Engine.getInstance().getWidgetManager().getKeyboardWidget().getWidgetHeight() - tabBarHeight) {
            // A card taller than the keyboard minus the tab bar is cut to 90% of that space. For
            // example, with a 600 px keyboard and a 100 px tab bar, a 700 px card becomes 450 px.
            height = (int) ((Engine.getInstance().getWidgetManager().getKeyboardWidget().getWidgetHeight() - tabBarHeight) * 0.9);
        }
        // Aspect ratio is held between 0.4 and 0.7. Width 1000 and height 800 gives 0.8, so height
        // becomes 700. Width 1000 and height 300 gives 0.3, so width becomes 300/0.4 = 750.
        double rate = (float) height / width;
        if (rate > 0.7) {
            height = (int) (width * 0.7);
        } else if (rate < 0.4) {
            width = (int) (height / 0.4);
        }
        // Hides the record panel, so only the guide card shows.
        ScaleManager.setSize(guideView, height, width);
        guideView.setVisibility(View.VISIBLE);
        recordPanel.setVisibility(View.GONE);

        // Plays a raw resource of this package through an android.resource URI. It draws on top of
        // other surfaces and loops by restarting itself on completion.
        guideVideoView = guideView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_guide_video);
        String uriPath = "android.resource://" + appContext.getPackageName() + "/2131230721";
        guideVideoView.setVisibility(View.VISIBLE);
        guideVideoView.setVideoURI(Uri.parse(uriPath));
        guideVideoView.requestFocus();
        guideVideoView.setZOrderOnTop(true);
        guideVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                guideVideoView.start();
            }
        });
        guideVideoView.start();

        guideButton = guideView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_guide_btn);
        downloadProgress = guideView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_download_progress);
        downloadText = guideView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_download_text);
        ScaleManager.setWidth(guideButton, btnWidth);
        ScaleManager.setWidth(downloadProgress, btnWidth);
        ScaleManager.setWidth(downloadText, btnWidth);
        TextView textView = guideView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.aremoji_guide_text);
        textView.setTextSize(scale(14));
        downloadText.setTextSize(scale(12));
        guideButton.setTextSize(scale(12));
        // If the bear pack is already downloading, for example after the tab is reopened, the card
        // shows progress views instead of the button.
        if (ARemojiPackManager.getInstance(appContext).isDownloading("com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear")) {
            guideButton.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.VISIBLE);
            downloadText.setVisibility(View.VISIBLE);
        } else {
            guideButton.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
            downloadText.setVisibility(View.GONE);
        }

        // The permission card always shows its button, even during a download, because the user
        // must grant access before anything else.
        if (isPermission) {
            guideButton.setVisibility(View.VISIBLE);
            textView.setText(TouchPalResources.getString(appContext,
                    abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_title_permission));
            guideButton.setText(TouchPalResources.getString(appContext,
                    abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_btn_permission_allow));
            // Marks a request in progress, installs the listener and requests all four
            // permissions, then hides the input method window.
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionManager.setRequesting(true);
                    FuncManager.getInstance().getPermissionManager().setResultListener(new AREmojiPermissionListener());
                    FuncManager.getInstance().getPermissionManager().requestPermissions(permissionList);
                    Engine.getInstance().getIms().requestHideSelf(0);
                }
            });
            logEvent("APP_AREMOJI_GUIDE_PERMISSION", "show");
        } else {
            if (isUpdate) {
                textView.setText(TouchPalResources.getString(appContext,
                        abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_update_title));
                guideButton.setText(TouchPalResources.getString(appContext,
                        abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_btn_upgrade));
            } else {
                textView.setText(TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_title));
                guideButton.setText(TouchPalResources.getString(appContext,
                        abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_btn_start));
            }
            // Start and update cards both go through a confirmation dialog before downloading the
            // bear pack.
            guideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNetworkDialog();
                }
            });
            logEvent("APP_AREMOJI_GUIDE_PAGE", "show");
        }
    }

    /**
     * The dialog is built on the application context and shown through the engine's dialog
     * manager. The negative button has no listener, so it only dismisses.
     */
    final void showNetworkDialog() {
        AlertCustomDialog dialog = new AlertCustomDialog.Builder(appContext)
                .setTitle(TouchPalResources.getString(appContext,
                        abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_network_title))
                .setMessage(TouchPalResources.getString(appContext,
                        abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_network_message))
                .setPositiveButton(TouchPalResources.getString(appContext,
                        abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_network_positive_btn),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The card switches to its progress views and the base (bear)
                                // pack downloads. Progress and completion arrive through the pack
                                // callbacks.
                                guideButton.setVisibility(View.GONE);
                                downloadProgress.setVisibility(View.VISIBLE);
                                downloadText.setVisibility(View.VISIBLE);
                                downloadPack("com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear");
                            }
                        })
                .setNegativeButton(TouchPalResources.getString(appContext,
                        abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_network_negtive_btn), null)
                .create();
        Engine.getInstance().getDialogManager().showDialog(dialog);
    }

    /**
     * Stops recording, stops the preview and releases the AR manager, then stops the guide video
     * and clears the flags. The render view's keep-screen-on flag is turned off before the
     * reference is dropped, so the screen can turn off again.
     */
    private void resetState() {
        ARemojiManager.getInstance().stopRecord();
        ARemojiManager.getInstance().stopPreview(appContext);
        ARemojiManager.getInstance().release();
        if (guideVideoView != null) {
            guideVideoView.pause();
            guideVideoView.suspend();
            guideVideoView.setVisibility(View.GONE);
        }
        downloadShowing = false;
        loading = false;
        recording = false;
        if (renderView != null) {
            renderView.setKeepScreenOn(false);
            renderView = null;
        }
        recordVideoView = null;
        new Handler().post(resetRunnable);
    }

    /**
     * Restores the default layout of the record panel: load view and detect frame showing, every
     * recording control hidden, and the countdown cancelled so it cannot fire stopRecording later.
     */
    private void resetViews() {
        recordButton.setVisibility(View.GONE);
        categoryList.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        downloadView.setVisibility(View.GONE);
        guideView.setVisibility(View.GONE);
        loadView.setVisibility(View.VISIBLE);
        detectFrame.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
        recordTimeText.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        recordCountDown.cancel();
    }

    /**
     * Does nothing unless the engine is initialized and the input view is showing, since the
     * preview is sized from the live keyboard widget.
     */
    private void startPreview() {
        if (Engine.isInitialized() && Engine.getInstance().getWindowLayoutManager() != null
                && Engine.getInstance().getWindowLayoutManager().isInputViewShown()) {
            // Setting downloadShowing makes a later onPackSelected load a new model into this
            // preview instead of rebuilding it.
            downloadShowing = true;
            loading = true;
            loadView.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            detectFrame.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.GONE);
            if (Engine.getInstance().getWidgetManager() != null
                    && Engine.getInstance().getWidgetManager().getKeyboardWidget() != null) {
                // The preview fills the keyboard minus the candidate bar (unless it is detached)
                // and the tab bar. For example, 1080x900 with a 120 px candidate bar and a 100 px
                // tab bar gives 1080x680.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewContainer.getLayoutParams();
                int vWidth = Engine.getInstance().getWidgetManager().getKeyboardWidget().getWidgetWidth();
                int vHeight = Engine.getInstance().getWidgetManager().getKeyboardWidget().getWidgetHeight();
                if (!Engine.getInstance().getWindowLayoutManager().isCandidateDetached()) {
                    vHeight -= Engine.getInstance().getWidgetManager().getCandidateWidget().getHeight();
                }
                vHeight -= tabBarHeight;
                layoutParams.width = vWidth;
                layoutParams.height = vHeight;
                previewContainer.setLayoutParams(layoutParams);
                String packName = Settings.getInstance().getStringSetting(662);
                byte[] filter, blend;
                int blendVersion;
                if (isLegacyMode()) {
                    filter = new byte[0];
                    blend = loadPackBytes(packName);
                    blendVersion = getPackVersion(packName);
                } else {
                    // The filter data comes from the bear pack's info, while blend data and
                    // version come from the selected pack.
                    TPARemojiPluginInfo selected = ARemojiPackManager.getInstance(appContext).getPluginInfo(packName);
                    TPARemojiPluginInfo bear = ARemojiPackManager.getInstance(appContext)
                            .getPluginInfo("com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear");
                    // If no plugin info is found for the selected pack, the download card is shown
                    // and no preview view is made.
                    if (selected == null) {
                        showDownloadCard(packName);
                        return;
                    }
                    filter = bear.getFilterData();
                    blend = selected.getBlendData();
                    blendVersion = selected.version;
                }
                UserDataCollect.getInstance(appContext).setItem("APP_AREMOJI_MODEL_USE",
                        ARemojiPackManager.getInstance(appContext).getShortName(packName), "/UI/APP_AREMOJI/");
                // Creates the preview view sized to match the container. The listener is set right
                // after, so load and face callbacks reach this controller.
                renderView = ARemojiManager.getInstance().createPreviewView(appContext, filter, blend, blendVersion, vWidth, vHeight);
                ARemojiManager.getInstance().setLoadListener(this);
                FrameLayout.LayoutParams renderParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                setPreviewView(renderView, renderParams);

                // If no face callback removes postLoadRunnable within 500 ms, the screen is
                // allowed to turn off again.
                arHandler.postDelayed(postLoadRunnable, 500);
            }
        }
    }

    /**
     * Returns the shared static flag; onPackSelected reads it directly to choose between the
     * upgrade card and a preview.
     */
    static boolean initializedDefault() {
        return initialized;
    }

    /**
     * True between a record-button tap and stopRecording. It keeps face and record callbacks from
     * showing or hiding the record button mid-recording, and lets onDetectStop report audio loss.
     */
    boolean recording = false;
    static ARHandler arHandler;
    /**
     * Reaches the controller through the handler's weak reference, so a queued runnable does not
     * keep a closed controller alive. The controls are skipped if it is gone.
     */
    static final Runnable delayedStopRunnable = new Runnable() {
        @Override
        public void run() {
            loadView.setVisibility(View.GONE);
            ARemojiSmileyController controller = arHandler == null ? null : arHandler.controllerRef.get();
            if (controller != null) {
                controller.showPostRecordControls();
            }
        }
    };


    /** after renderView created */
    private static final Runnable postLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted 500 ms after the preview view is created; the face callbacks remove it, so it
            // only fires when none of them arrives first.
            arHandler.sendMessage(arHandler.obtainMessage(MSG_STOP_SCREEN_ON));
        }
    };

    private static final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Handles the AR message codes on the thread that built the controller. It touches static
     * views directly and uses the weak reference only to check that one was set.
     */
    static class ARHandler extends Handler {

        WeakReference<ARemojiSmileyController> controllerRef;

        public ARHandler(ARemojiSmileyController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            if (controllerRef == null) {
                return;
            }
            switch (msg.what) {
                // Sent 30 ms after onLoadSuccess: hides the spinner, ends loading, and re-enables
                // the record button that was disabled on tap or model swap.
                case MSG_RESET_LOADING:
                    loadView.setVisibility(View.GONE);
                    loading = false;
                    recordButton.setEnabled(true);
                    break;
                // A face is in view: the screen is kept on, and the record button replaces the
                // detect frame.
                case MSG_SHOW_RECORD:
                    if (renderView != null) {
                        renderView.setKeepScreenOn(true);
                    }
                    recordButton.setVisibility(View.VISIBLE);
                    detectFrame.setVisibility(View.GONE);
                    break;
                // No face and not recording: the record button goes and the detect frame comes
                // back.
                case MSG_HIDE_RECORD:
                    recordButton.setVisibility(View.GONE);
                    detectFrame.setVisibility(View.VISIBLE);
                    break;
                // Sent with a 30 s delay after idle events, so the screen may turn off when
                // nothing happens; face-found removes pending copies.
                case MSG_STOP_SCREEN_ON:
                    if (renderView != null) {
                        renderView.setKeepScreenOn(false);
                    }
                    break;
                // Sent from onLoadStart. It marks the engine as initialized, clears needUpgrade
                // and loading, and keeps the screen on while the preview runs.
                case STATE_READY:
                    initialized = true;
                    needUpgrade = false;
                    loadView.setVisibility(View.GONE);
                    if (renderView != null) {
                        renderView.setKeepScreenOn(true);
                    }
                    loading = false;
                    break;
                // Sent only while recording, from onDetectStop.
                case MSG_AUDIO_UNAVAILABLE:
                    Toast.makeText(appContext,
                            TouchPalResources.getString(appContext,
                                    abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_audio_unavailable),
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }
    //////////////////////////// record  //////////////////////////////////////////////////////
    private void beginRecording(Context context) {
        // The context argument is unused; recording always starts on the application context.
        ARemojiManager.getInstance().startRecord(appContext);
    }

    /**
     * Clears recording first, so record-stop callbacks can again hide the button. Stopping the
     * preview ends camera use, and 500 ms later delayedStopRunnable hides the spinner and shows
     * share and back.
     */
    private void stopRecording(Context context) {
        recording = false;
        ARemojiManager.getInstance().stopRecord();
        ARemojiManager.getInstance().stopPreview(appContext);
        arHandler.postDelayed(delayedStopRunnable, 500);
    }

    /**
     * Sends the last recording through ACTION_SEND. The target is chosen from the package name of
     * the editor now in focus.
     */
    private void shareVideo(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        intent.putExtra(Intent.EXTRA_TITLE, "title");
        // The record path is turned into a content URI. Its MIME type comes from the content
        // resolver, and read and write grants are added for the receiving app.
        Uri fileUri = ARemojiManager.getFileUri(context, new File(ARemojiManager.getInstance().getRecordPath(appContext)));
        String type = context.getContentResolver().getType(fileUri);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // The activity is started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String chosen = Engine.getInstance().getEditor().getEditorPackageName();
        // The share is logged before sending, with the editor package as the share target,
        // whichever branch below runs.
        logEventWithParams("APP_AREMOJI_SHARE_CLICK", buildShareParams(currentPackName, videoLength, chosen));
        // For these two editor packages the intent is sent straight to that package. If no
        // activity handles it, the exception is swallowed and the system chooser below is used
        // instead.
        if (TextUtils.equals(chosen, "com.whatsapp") || TextUtils.equals(chosen, "jp.naver.line.android")) {
            intent.setPackage(chosen);
            try {
                appContext.startActivity(intent);
                return;
            } catch (ActivityNotFoundException ignore) {

            }
        } else if (TextUtils.equals(chosen, "com.facebook.orca")) {
            // This editor gets a separate path. MetadataSendActivity receives a metadata object
            // built from the app's protocol version and app id, plus the file URI and target
            // package, and the method returns without a chooser.
            int fbProtocolVersion = TouchPalResources.getInteger(appContext, abc.apple.emoji.theme.gif.keyboard.R.integer.facebook_protocol_version);
            String fbAppId = TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.facebook_app_id);

            MDFBMessenger metadata = new MDFBMessenger(fbProtocolVersion, fbAppId, "");
            Intent fbIntent = new Intent(appContext, MetadataSendActivity.class);
            fbIntent.putExtra("EXTRA_METADATA", metadata);
            fbIntent.putExtra("EXTRA_URI", fileUri);
            fbIntent.putExtra("EXTRA_PACKAGE_NAME", "com.facebook.orca");
            fbIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(fbIntent);
            return;
        } else if (TextUtils.equals(chosen, "com.tencent.mm")) {
            // An explicit component is set for this package; unlike the first two, a failed start
            // here is not caught.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            appContext.startActivity(intent);
            return;
        }
        // Any other editor falls through to the system chooser. NEW_TASK is set again on the
        // chooser intent, because createChooser wraps the original.
        intent = Intent.createChooser(intent, TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.widget_title_share));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
    /**
     * Both denial and request completion clear the requesting flag that checkAndShowState or Allow
     * set. A grant runs the state checks again.
     */
    class AREmojiPermissionListener implements PermissionManager.IRequestPermissionResultListener {
        @Override
        public void onPermissionDenied() {
            Toast.makeText(appContext, TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_guide_toast_need_permission), Toast.LENGTH_LONG).show();
            PermissionManager.setRequesting(false);
        }

        @Override
        public void onPermissionGranted() {
            // resetState runs first, so any half-started preview is torn down before the checks
            // start the flow again with permissions present.
            resetState();
            checkAndShowState();
        }

        @Override
        public void permissionRequestFinish() {
            PermissionManager.setRequesting(false);
        }
    }
    ///////////////////////////////download aremoji///////////////////////////////////
    ProgressBar downloadProgress;
    /**
     * Progress views of the guide card. The pack callbacks may run before the card has been shown,
     * so they check these for null.
     */
    TextView downloadText;
    TextView guideButton;
    VideoView guideVideoView;
    /**
     * Raw pixel sizes read in the constructor; each use scales them, by width or height, for the
     * current keyboard.
     */
    private final int ivSize;
    private final int stickerTextHeight;
    private final int downloadBtnHeight;
    private final int downloadBtnWidth;
    private final int recordBtnMargin;
    private final int shareBtnMargin;
    private final int detectFrameMargin;
    private final int recordBtnWidth;
    private final int guideCardHeight;
    private final int guideCardWidth;
    private final int guideBtnWidth;


    /**
     * True while a preview is running or starting; onPackSelected uses it to swap models instead
     * of rebuilding.
     */
    boolean downloadShowing = false;
    /**
     * Views of the per-pack download card, bound on each showDownloadCard call; onDownloadProgress
     * updates the bar when it is set.
     */
    TextView downloadButton;
    ProgressBar downloadProgressBar;
    TextView downloadStatusText;
    /**
     * Shows a card in place of the preview. With guideMode it explains that an upgrade is needed
     * and shows a button that opens a store listing; without it, it shows an init-failure message
     * and no button.
     */
    private void showUpgradeCard(boolean guideMode) {
        contentView.setVisibility(View.GONE);
        // Category selection is turned off while this card is shown.
        categoryList.setEnabled(false);
        detectFrame.setVisibility(View.GONE);
        loadView.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);

        // category item image view
        ImageView imageView = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.iv_download_aremoji);
        ScaleManager.setSize(imageView, scale(ivSize), scale(ivSize));
        // The icon is picked from the stored pack name; -1 means no known suffix matched, and the
        // image is left as it was.
        int ic = getCategoryIconRes();
        if (ic != -1) {
            imageView.setImageDrawable(appContext.getResources().getDrawable(ic));
        }
        // category item text view
        TTextView textView = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.tv_download_aremoji);
        ScaleManager.setHeight(textView, scale(stickerTextHeight));
        textView.setTextSize(scale(15));
        // category item download button
        TTextView button = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.btn_aremoji_download);
        ScaleManager.setSize(button, scale(downloadBtnHeight), scale(downloadBtnWidth));
        button.setTextSize(scale(14));
        button.setPadding(0,0,0,0);
        button.setText(TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_upgrade));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.aremoji"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });


        // category item msg text view
        if (!guideMode) {
            // Init-failure wording; the button is hidden because there is nothing to act on.
            textView.setText(TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_init_fail));
            button.setVisibility(View.GONE);
        } else {
            textView.setText(TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_need_upgrade));
            button.setVisibility(View.VISIBLE);
        }
        downloadView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the download card for one pack: its icon and a message naming it. Below that is either
     * a download button or progress views, depending on whether the pack manager reports a
     * download in progress.
     */
    private void showDownloadCard(String aremojiName) {
        contentView.setVisibility(View.GONE);
        detectFrame.setVisibility(View.GONE);
        loadView.setVisibility(View.GONE);
        recordButton.setVisibility(View.GONE);

        // category item image view
        ImageView imageView = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.iv_download_aremoji);
        ScaleManager.setSize(imageView, scale(ivSize), scale(ivSize));
        int ic = getCategoryIconRes();
        if (ic != -1) {
            imageView.setImageDrawable(appContext.getResources().getDrawable(ic));
        }
        // category item text view
        TTextView textView = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.tv_download_aremoji);
        ScaleManager.setHeight(textView, scale(stickerTextHeight));
        textView.setTextSize(scale(15));
        // The pack's display name is put into the formatted download message.
        textView.setText(TouchPalResources.getFormattedString(appContext,
                abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_download_msg, getPackNameRes(aremojiName)));
        // category item download button
        downloadButton = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.btn_aremoji_download);
        downloadProgressBar = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.download_aremoji_progress);
        downloadStatusText = downloadView.findViewById(abc.apple.emoji.theme.gif.keyboard.R.id.download_aremoji_text);
        ScaleManager.setSize(downloadButton, scale(downloadBtnHeight), scale(downloadBtnWidth));
        ScaleManager.setSize(downloadProgressBar, scale(downloadBtnHeight), scale(downloadBtnWidth));
        ScaleManager.setSize(downloadStatusText, scale(downloadBtnHeight), scale(downloadBtnWidth));
        downloadProgressBar.setPadding(0,0,0,0);
        downloadStatusText.setTextSize(scale(14));
        downloadStatusText.setPadding(0,0,0,0);
        downloadButton.setTextSize(scale(14));
        downloadButton.setPadding(0,0,0,0);
        // The tap disables the button at once, so a double tap cannot start two downloads. It
        // starts the download, then calls this method again so the card is rebuilt for the new
        // download state.
        if (!ARemojiPackManager.getInstance(appContext).isDownloading(aremojiName)) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadProgressBar.setVisibility(View.GONE);
            downloadStatusText.setVisibility(View.GONE);
            downloadButton.setEnabled(true);
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadButton.setEnabled(false);
                    downloadPack(aremojiName);
                    showDownloadCard(aremojiName);
                }
            });
        } else {
            downloadButton.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadStatusText.setVisibility(View.VISIBLE);
            // The last progress report is restored only when its pack name contains the current
            // short name; otherwise the bar starts at 0, so another pack's progress is not shown.
            if (downloadingPack == null || !downloadingPack.contains(currentPackName)) {
                downloadProgressBar.setProgress(0);
            } else if (downloadingPack.contains(currentPackName)) {
                downloadProgressBar.setProgress(downloadProgressValue);
            }
        }
        downloadView.setVisibility(View.VISIBLE);
    }

    /** Downloads the pack from the pack server; ARemojiPackManager hears of its progress and end. */
    private void downloadPack(String packName) {
        // Marks the pack as downloading before the request is queued, so isDownloading checks
        // during redraws see it. The URL is the pack-server system property, then /packs/, then
        // the pack name.
        ARemojiPackManager.getInstance(appContext).markDownloading(packName);
        DownloadManager.getInstance().downloadARemojiPack(packName,
                System.getProperty(NonApkDownloader.PACK_SERVER_PROPERTY) + "/packs/" + packName, packName);
    }

    /**
     * Maps the stored pack name's suffix to its category icon, or -1 when none of the six suffixes
     * match.
     */
    private int getCategoryIconRes() {
        int ic = -1;
        String cur = Settings.getInstance().getStringSetting(662);
        if (cur.endsWith("keyboard_aremoji_bear")) {
            ic = abc.apple.emoji.theme.gif.keyboard.R.drawable.tp_aremoji_category_icon_bear;
        } else if (cur.endsWith("keyboard_aremoji_gorilla")) {
            ic = abc.apple.emoji.theme.gif.keyboard.R.drawable.tp_aremoji_category_icon_gorilla;
        } else if (cur.endsWith("keyboard_aremoji_gingerbread")) {
            ic = abc.apple.emoji.theme.gif.keyboard.R.drawable.tp_aremoji_category_icon_gingerman;
        } else if (cur.endsWith("keyboard_aremoji_capsule")) {
            ic = abc.apple.emoji.theme.gif.keyboard.R.drawable.tp_aremoji_category_icon_capsule;
        } else if (cur.endsWith("keyboard_aremoji_cat")) {
            ic = abc.apple.emoji.theme.gif.keyboard.R.drawable.tp_aremoji_category_icon_cat;
        } else if (cur.endsWith("keyboard_aremoji_dog")) {
            ic = abc.apple.emoji.theme.gif.keyboard.R.drawable.tp_aremoji_category_icon_dog;
        }
        return ic;
    }

    /**
     * Maps a pack name's suffix to its display-name string; res stays 0 when no suffix matches.
     */
    private String getPackNameRes(String aremojiName) {
        int res = 0;
        if (aremojiName.endsWith("keyboard_aremoji_bear")) {
            res = abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_resouce_name_bear;
        } else if (aremojiName.endsWith("keyboard_aremoji_gorilla")) {
            res = abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_resouce_name_gorilla;
        } else if (aremojiName.endsWith("keyboard_aremoji_gingerbread")) {
            res = abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_resouce_name_gingerbread;
        } else if (aremojiName.endsWith("keyboard_aremoji_capsule")) {
            res = abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_resouce_name_capsule;
        } else if (aremojiName.endsWith("keyboard_aremoji_cat")) {
            res = abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_resouce_name_cat;
        } else if (aremojiName.endsWith("keyboard_aremoji_dog")) {
            res = abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_resouce_name_dog;
        }
        return TouchPalResources.getString(appContext, res);
    }


    /**
     * True only when plugin mode is on and the pack manager says the pack still needs downloading.
     * Callers show the download card in that case.
     */
    private boolean isPackReady(String aremojiName) {
        return !isLegacyMode() && ARemojiPackManager.getInstance(appContext).needDownload(aremojiName);
    }

    /**
     * Legacy path: the name is ignored and model data index 0 is always read.
     */
    private byte[] loadPackBytes(String aremojiName) {
        return ConUtil.readModelData(appContext, 0);
    }

    private int getPackVersion(String aremojiName) {
        return 0;
    }

    /**
     * Returns false, so every caller takes the plugin-info branch that reads pack data from
     * ARemojiPackManager.
     */
    private boolean isLegacyMode() {
        return false;
    }

    @Override
    public void onPackUpdated(String packName) {
        // The category list is refreshed for any pack, but the panel is rebuilt only for the
        // selected pack or the bear pack.
        categoryAdapter.notifyDataSetChanged();
        if (TextUtils.equals(packName, Settings.getInstance().getStringSetting(662))
                || TextUtils.equals(packName, "com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear")) {
            // Guide views are reset to their button state before rebuilding, in case the guide
            // card is shown again later.
            if (guideButton != null) {
                guideButton.setVisibility(View.VISIBLE);
            }
            if (downloadProgress != null) {
                downloadProgress.setVisibility(View.GONE);
            }
            if (downloadText != null) {
                downloadText.setVisibility(View.GONE);
            }
            setupCategoryList();
        }
    }

    private String downloadingPack;
    private int downloadProgressValue;
    @Override
    public void onDownloadProgress(String packName, int progress, int current, int total) {
        // Stored, so a later showDownloadCard can restore the bar for the same pack.
        downloadingPack = packName;
        downloadProgressValue = progress;
        // The download card's bar moves only for the pack on that card, matched by its short name.
        if (downloadProgressBar != null && packName.contains(currentPackName)) {
            downloadProgressBar.setProgress(progress);
        }
        // The guide card's bar is updated only while it is visible.
        if (downloadProgress != null && downloadProgress.getVisibility() == View.VISIBLE) {
            downloadProgress.setProgress(progress);
        }
    }

    @Override
    public void onDownloadFailed(String packName) {
        // A failure puts the guide card back to its button, so the user can try again.
        if (guideButton != null) {
            guideButton.setVisibility(View.VISIBLE);
        }
        if (downloadProgress != null) {
            downloadProgress.setVisibility(View.GONE);
        }
        if (downloadText != null) {
            downloadText.setVisibility(View.GONE);
        }
        // An empty name is not logged, since getShortName would have nothing to shorten.
        if (!TextUtils.isEmpty(packName)) {
            logEventWithParams("APP_AREMOJI_DOWNLOAD_STATUS", buildDownloadParams(ARemojiPackManager.getInstance(appContext).getShortName(packName), "fail"));
        }
    }

    @Override
    public void onDownloadSuccess(String packName) {
        // A null name is ignored; otherwise stored progress resets, so the next download card
        // starts from 0.
        if (packName == null) {
            return;
        }
        downloadProgressValue = 0;
        logEventWithParams("APP_AREMOJI_DOWNLOAD_STATUS", buildDownloadParams(ARemojiPackManager.getInstance(appContext).getShortName(packName), "success"));
    }

    @Override
    public void onPackInstalled(String packName) {
        // An install of the selected or bear pack tears down the current state and re-runs every
        // check, which may now reach the preview.
        categoryAdapter.notifyDataSetChanged();
        if (TextUtils.equals(packName, Settings.getInstance().getStringSetting(662))
                || TextUtils.equals(packName, "com.daltedex.smartinputv5.aremoji.keyboard_aremoji_bear")) {
            resetState();
            checkAndShowState();
        }
    }

    /**
     * Static, so it can log from code without an instance; it uses the shared appContext.
     */
    public static void logEventWithParams(String event, Map<String, Object> map) {
        UserDataCollect.getInstance(appContext).setItem(event, map, "/UI/APP_AREMOJI/");
    }

    @Override
    public void onLoadStart() {
        // Marks the engine ready at once, and allows screen-off after 30 s unless a face is found
        // first.
        Message msgPreviewStart = arHandler.obtainMessage(STATE_READY);
        arHandler.sendMessage(msgPreviewStart);
        msgPreviewStart = arHandler.obtainMessage(MSG_STOP_SCREEN_ON);
        arHandler.sendMessageDelayed(msgPreviewStart, 30 * 1000);
    }

    @Override
    public void onFaceLost() {
        // Each face or detect callback cancels postLoadRunnable, because a callback arrived. The
        // message is obtained from arHandler, but uiHandler sends it, so uiHandler handles it
        // after 50 ms.
        arHandler.removeCallbacks(postLoadRunnable);
        Message msgPreviewStart = arHandler.obtainMessage(MSG_PREVIEW_START);
        uiHandler.sendMessageDelayed(msgPreviewStart, 50);
    }

    @Override
    public void onDetectReady() {
        arHandler.removeCallbacks(postLoadRunnable);
        Message msgPreviewStop = arHandler.obtainMessage(MSG_PREVIEW_STOP);
        uiHandler.sendMessageDelayed(msgPreviewStop, 50);
    }

    /**
     * Reports the camera as unavailable: uiHandler clears loading, and a toast explains why.
     */
    @Override
    public void onDetectStart() {
        arHandler.removeCallbacks(postLoadRunnable);
        Message message = arHandler.obtainMessage(MSG_CAMERA_UNAVAILABLE);
        uiHandler.sendMessage(message);
        ToastWidget.getInstance().showToast(TouchPalResources.getString(appContext, abc.apple.emoji.theme.gif.keyboard.R.string.tp_aremoji_camera_unavailable));
    }

    /**
     * An audio-loss toast is shown only during a recording.
     */
    @Override
    public void onDetectStop() {
        if (recording) {
            Message message = arHandler.obtainMessage(MSG_AUDIO_UNAVAILABLE);
            arHandler.sendMessage(message);
        }
    }

    @Override
    public void onRecordStart() {
        // Tells the camera monitor that camera 0 is open while recording; onRecordPause reports it
        // closed.
        CameraMonitor.getInstance().onCameraOpened(0);
    }

    @Override
    public void onRecordPause() {
        CameraMonitor.getInstance().onCameraClosed(0);
    }

    /**
     * The 30 ms delay lets MSG_RESET_LOADING run after messages already in the queue.
     */
    @Override
    public void onLoadSuccess() {
        Message msgReset = arHandler.obtainMessage(MSG_RESET_LOADING);
        arHandler.sendMessageDelayed(msgReset, 30);
    }

    @Override
    public void onRecordStop() {
        // Ignored during a user recording, so the record button is not hidden mid-take; otherwise
        // the detect frame returns and screen-off is scheduled.
        if (!recording) {
            Message message = arHandler.obtainMessage(MSG_HIDE_RECORD);
            arHandler.sendMessage(message);
            Message msgHideRecord = arHandler.obtainMessage(MSG_STOP_SCREEN_ON);
            arHandler.sendMessageDelayed(msgHideRecord, 30 * 1000);
        }
    }

    @Override
    public void onFaceFound() {
        // When not recording, pending screen-off messages are dropped before the record button
        // shows, so the screen stays on while a face is in view.
        arHandler.removeCallbacks(postLoadRunnable);
        if (!recording) {
            Message message = arHandler.obtainMessage(MSG_SHOW_RECORD);
            arHandler.removeMessages(MSG_STOP_SCREEN_ON);
            arHandler.sendMessage(message);
        }
    }

    /**
     * Logs a single string value under the shared app-emoji usage path.
     */
    public void logEvent(String eventId, String value) {
        UserDataCollect.getInstance(appContext).setItem(eventId, value, "/UI/APP_AREMOJI/");
    }

    /**
     * Download-result event fields: pack short name, result string and current network type.
     */
    public Map<String, Object> buildDownloadParams(String aremojiName, String result) {
        Map<String, Object> map = new HashMap<>();
        map.put("current_ar_emoji", aremojiName);
        map.put("download_result", result);
        map.put("network", NetworkManager.getInstance().getNetworkType());
        return map;
    }

    /**
     * Event fields for a recorded video: pack name and length.
     */
    public static Map<String, Object> buildVideoParams(String aremojiName, long videoLength) {
        Map<String, Object> map = new HashMap<>();
        map.put("current_ar_emoji", aremojiName);
        map.put("video_length", videoLength);
        return map;
    }

    /**
     * Share event fields: pack name, video length and the editor package it was shared into.
     */
    public Map<String, Object> buildShareParams(String aremojiName, long videoLength, String shareApp) {
        Map<String, Object> map = new HashMap<>();
        map.put("current_ar_emoji", aremojiName);
        map.put("video_length", videoLength);
        map.put("share_app", shareApp);
        return map;
    }

    /**
     * Error event fields: pack name, video length and two error codes.
     */
    public static Map<String, Object> buildErrorParams(String aremojiName, long videoLength, int code1, int code2) {
        Map<String, Object> map = new HashMap<>();
        map.put("current_ar_emoji", aremojiName);
        map.put("video_length", videoLength);
        map.put("error_code_1", code1);
        map.put("error_code_2", code2);
        return map;
    }

    /**
     * Bound to the looper of the thread that builds the controller, because a no-argument Handler
     * uses the current thread's looper.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // All three codes end loading the same way: the spinner hides and the loading flag
            // clears, so tab switching is allowed again.
            switch (msg.what) {
                case MSG_PREVIEW_START:
                case MSG_PREVIEW_STOP:
                case MSG_CAMERA_UNAVAILABLE:
                    loading = false;
                    loadView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
}
