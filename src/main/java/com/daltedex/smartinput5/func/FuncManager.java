package com.daltedex.smartinput5.func;

import android.content.Context;
import android.content.res.AssetManager;

import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.asset.ExtractAssetsException;
import com.daltedex.smartinput5.func.permission.PermissionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's feature managers, shared by the screens that use them. Each screen calls init when it
 * starts and release when it ends; the managers live while at least one screen holds them.
 */
public class FuncManager {
    /** The assets under this folder are the data the managers read from the app's files. */
    private static final String EXTRACT_DIR = "extract";

    /** Told when the app's bundled data is in its files. */
    public interface IExtractAssetsCallback {
        void onExtractFinished();
    }

    private static FuncManager sInstance;
    private static int sUsers;
    private static boolean sBoostMode;

    private final Context context;
    private IPCManager ipcManager;
    private boolean connected;
    private PermissionManager permissionManager;
    private SkinManager skinManager;
    private LanguageManager languageManager;
    private TurntableHint turntableHint;
    private ToolbarConfigManager toolbarConfigManager;
    private LotteryManager lotteryManager;
    private com.daltedex.smartinput5.func.search.TPSearchManager searchManager;
    private AccessibilityAnnouncer accessibilityAnnouncer;
    private PresentationSwitch presentationSwitch;
    private DrawableProvider drawableProvider;
    private DrawableHelper drawableHelper;
    private EmojiPluginManager emojiPluginManager;
    private com.daltedex.smartinput5.func.font.FontManager fontManager;
    private DictionaryManager dictionaryManager;
    private CurveManager curveManager;
    private ThemeManager themeManager;
    private DataPackManager dataPackManager;
    private AttachedPackManager attachedPackManager;
    private TypingStatistics typingStatistics;
    private TypingSpeedData typingSpeedData;

    private FuncManager(Context context) {
        this.context = context;
        Settings.getInstance();
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new FuncManager(context.getApplicationContext());
        }
        sUsers++;
    }

    /**
     * As init(Context), after the app's bundled data is extracted into its files (files already
     * there are kept); the callback hears when it is done.
     */
    public static void init(Context context, IExtractAssetsCallback callback)
            throws ExtractAssetsException {
        extractAssets(context.getApplicationContext(), EXTRACT_DIR);
        init(context);
        callback.onExtractFinished();
    }

    private static void extractAssets(Context context, String path) throws ExtractAssetsException {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(path);
            if (names == null) {
                return;
            }
            for (String name : names) {
                String child = path + "/" + name;
                String[] grandChildren = assets.list(child);
                if (grandChildren != null && grandChildren.length > 0) {
                    extractAssets(context, child);
                    continue;
                }
                File target = new File(context.getFilesDir(), child.substring(EXTRACT_DIR.length() + 1));
                if (target.exists()) {
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = assets.open(child);
                boolean done = false;
                try {
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                    done = true;
                } finally {
                    if (!done) {
                        target.delete();
                    }
                    in.close();
                }
            }
        } catch (IOException e) {
            throw new ExtractAssetsException("cannot extract " + path, e);
        }
    }

    /** As init(Context), for the battery boost page; setBoostMode(false) releases it again. */
    public static synchronized void initBoost(Context context) {
        init(context);
        sBoostMode = true;
    }

    public static synchronized void setBoostMode(boolean boostMode) {
        if (sBoostMode && !boostMode) {
            release();
        }
        sBoostMode = boostMode;
    }

    public static synchronized void release() {
        if (sUsers > 0 && --sUsers == 0) {
            if (sInstance.ipcManager != null) {
                sInstance.ipcManager.destroy();
            }
            sInstance = null;
        }
    }

    public static synchronized boolean isInitialized() {
        return sInstance != null;
    }

    /** Connected once the IPC manager is bound to the keyboard's settings service. */
    public static synchronized boolean isConnected() {
        return sInstance != null && sInstance.connected;
    }

    /** Binds the IPC manager, holding the managers first if no screen does. */
    public static synchronized void connect(Context context) {
        if (sInstance == null) {
            init(context);
        }
        sInstance.getIPCManager().bindService();
        sInstance.connected = true;
    }

    public static synchronized FuncManager getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return getInstance().context;
    }

    /** The id this app is known by to the app's servers. */
    public String getAppId() {
        return context.getPackageName();
    }

    public synchronized IPCManager getIPCManager() {
        if (ipcManager == null) {
            ipcManager = new IPCManager();
        }
        return ipcManager;
    }

    public synchronized SkinManager getSkinManager() {
        if (skinManager == null) {
            skinManager = new SkinManager(context);
        }
        return skinManager;
    }

    public synchronized PermissionManager getPermissionManager() {
        if (permissionManager == null) {
            permissionManager = new PermissionManager(context);
        }
        return permissionManager;
    }

    public synchronized LanguageManager getLanguageManager() {
        if (languageManager == null) {
            languageManager = new LanguageManager();
        }
        return languageManager;
    }

    public synchronized TurntableHint getTurntableHint() {
        if (turntableHint == null) {
            turntableHint = new TurntableHint();
        }
        return turntableHint;
    }

    public synchronized LotteryManager getLotteryManager() {
        if (lotteryManager == null) {
            lotteryManager = new LotteryManager();
        }
        return lotteryManager;
    }

    public synchronized com.daltedex.smartinput5.func.search.TPSearchManager getSearchManager() {
        if (searchManager == null) {
            searchManager = new com.daltedex.smartinput5.func.search.TPSearchManager();
        }
        return searchManager;
    }

    public synchronized AccessibilityAnnouncer getAccessibilityAnnouncer() {
        if (accessibilityAnnouncer == null) {
            accessibilityAnnouncer = new AccessibilityAnnouncer(context);
        }
        return accessibilityAnnouncer;
    }

    public synchronized PresentationSwitch getPresentationSwitch() {
        if (presentationSwitch == null) {
            presentationSwitch = new PresentationSwitch();
        }
        return presentationSwitch;
    }

    public synchronized DrawableProvider getDrawableProvider() {
        if (drawableProvider == null) {
            drawableProvider = new DrawableProvider(context);
        }
        return drawableProvider;
    }

    public synchronized DrawableHelper getDrawableHelper() {
        if (drawableHelper == null) {
            drawableHelper = new DrawableHelper(context);
        }
        return drawableHelper;
    }

    public synchronized EmojiPluginManager getEmojiPluginManager() {
        if (emojiPluginManager == null) {
            emojiPluginManager = new EmojiPluginManager();
        }
        return emojiPluginManager;
    }

    public synchronized com.daltedex.smartinput5.func.font.FontManager getFontManager() {
        if (fontManager == null) {
            fontManager = new com.daltedex.smartinput5.func.font.FontManager();
        }
        return fontManager;
    }

    public synchronized DictionaryManager getDictionaryManager() {
        if (dictionaryManager == null) {
            dictionaryManager = new DictionaryManager();
        }
        return dictionaryManager;
    }

    public synchronized CurveManager getCurveManager() {
        if (curveManager == null) {
            curveManager = new CurveManager();
        }
        return curveManager;
    }

    public synchronized ThemeManager getThemeManager() {
        if (themeManager == null) {
            themeManager = new ThemeManager();
        }
        return themeManager;
    }

    public synchronized DataPackManager getDataPackManager() {
        if (dataPackManager == null) {
            dataPackManager = new DataPackManager();
        }
        return dataPackManager;
    }

    public synchronized AttachedPackManager getAttachedPackManager() {
        if (attachedPackManager == null) {
            attachedPackManager = new AttachedPackManager();
        }
        return attachedPackManager;
    }

    public synchronized TypingStatistics getTypingStatistics() {
        if (typingStatistics == null) {
            typingStatistics = new TypingStatistics();
        }
        return typingStatistics;
    }

    public synchronized TypingSpeedData getTypingSpeedData() {
        if (typingSpeedData == null) {
            typingSpeedData = new TypingSpeedData();
        }
        return typingSpeedData;
    }

    public synchronized ToolbarConfigManager getToolbarConfigManager() {
        if (toolbarConfigManager == null) {
            toolbarConfigManager = new ToolbarConfigManager();
        }
        return toolbarConfigManager;
    }

    /** Another tab of the smiley pad opened: the turntable's hint dot goes away like for any panel. */
    public void onSmileyTabSelected() {
        getTurntableHint().setVisible(false);
    }

    public Settings getSettings() {
        return Settings.getInstance();
    }
}
