package com.daltedex.smartinput5.func;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.resource.TouchPalResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's skins: the app's own default, the skins built into the app, the custom skins the
 * user made (up to 10 slots, each an image on external storage, all under one custom package), and
 * skins installed as apps of their own. The current skin is setting 85; the custom slot in use is
 * setting 367; setting 584 per slot ("custom_skin_<i>") names the package a slot belongs to.
 */
public class SkinManager extends DownloadedPacks {
    public static final String CUSTOM_SKIN_PACKAGE = "com.daltedex.smartinputv5.skin.customise";
    /** Skins installed as apps have names under this prefix. */
    public static final String SKIN_PACKAGE_PREFIX = "com.daltedex.smartinputv5.skin.";
    /** Skins offered free of charge, though not built in. */
    public static final String[] DEFAULT_SKINS = {
            SKIN_PACKAGE_PREFIX + "classic",
            SKIN_PACKAGE_PREFIX + "pure"
    };
    /** Skins built into the app, in the order of the built_in_skin_titles array; the first is dark. */
    private static final String[] BUILT_IN_SKINS = {
            SKIN_PACKAGE_PREFIX + "dark",
            SKIN_PACKAGE_PREFIX + "ocean"
    };
    public static final int CUSTOM_SKIN_MAX_COUNT = 10;
    private static final String CUSTOM_SKIN_DIR = "custom_skin";
    private static final int CUSTOM_SKIN_CATEGORY = 32;

    /** Told when the list of skins changes. */
    public interface ISkinListListener {
        default void onSkinListUpdated() {
        }

        default void onSkinListRefreshed() {
        }

        default void onSkinListChanged() {
        }
    }

    /** Told when the skin service is ready and when the current skin changes. */
    public interface ISkinListener {
        default void onSkinServiceReady() {
        }

        default void onSkinChanged() {
        }
    }

    private final Context context;
    private final List<ISkinListListener> listListeners = new ArrayList<ISkinListListener>();
    private final List<ISkinListener> skinListeners = new ArrayList<ISkinListener>();
    private ArrayList<AttachedPackageInfo> attachedSkins = new ArrayList<AttachedPackageInfo>();
    private ArrayList<AttachedPackageInfo> installedSkins = new ArrayList<AttachedPackageInfo>();
    private String currentSkin;

    private final java.util.Map<String, Integer> itemStates = new java.util.HashMap<String, Integer>();
    private final java.util.Map<String, String> skinPacks = new java.util.HashMap<String, String>();

    public SkinManager(Context context) {
        this.context = context;
        loadSkins();
    }

    public static int getBuiltInSkinIndex(String packageName) {
        for (int i = 0; i < BUILT_IN_SKINS.length; i++) {
            if (BUILT_IN_SKINS[i].equalsIgnoreCase(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /** All custom slots belong to the one custom package. */
    public static String getCustomSkinName(int index) {
        return CUSTOM_SKIN_PACKAGE;
    }

    /** The image a custom slot was made from, or null without external storage. */
    public static String getCustomSkinOriginPath(int index) {
        File dir = ExternalStorage.getDirectory(CUSTOM_SKIN_DIR);
        return dir == null ? null : new File(dir, "custom_skin_" + index + ".png").getPath();
    }

    /** The slot's small preview, kept in the app's own files. */
    public static String getCustomSkinPreviewPath(int index, Context context) {
        return new File(new File(context.getFilesDir(), CUSTOM_SKIN_DIR),
                "custom_skin_" + index + "_preview.png").getPath();
    }

    /** Picks a skin file of the given type to install. */
    public static Intent getSkinInstallIntent(Context context, int type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/octet-stream");
        intent.putExtra("skin_type", type);
        return intent;
    }

    /** A custom skin starts from a picture the user picks. */
    public static Intent getCustomSkinEditorIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return intent;
    }

    private static String getSlotKey(int index) {
        return "custom_skin_" + index;
    }

    private static boolean hasCustomSkin(int index) {
        String path = getCustomSkinOriginPath(index);
        return path != null && new File(path).exists();
    }

    public boolean hasCustomSkin() {
        for (int i = 0; i < CUSTOM_SKIN_MAX_COUNT; i++) {
            if (hasCustomSkin(i)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCustomSkinSelected() {
        return CUSTOM_SKIN_PACKAGE.equalsIgnoreCase(Settings.getInstance().getStringSetting(85));
    }

    /** Matches each custom slot's setting 584 to the files on storage, then reloads the list. */
    public void refreshCustomSkins() {
        Settings settings = Settings.getInstance();
        for (int i = 0; i < CUSTOM_SKIN_MAX_COUNT; i++) {
            settings.setStringSetting(584, hasCustomSkin(i) ? CUSTOM_SKIN_PACKAGE : "",
                    CUSTOM_SKIN_CATEGORY, getSlotKey(i), null, false);
        }
        reloadSkins();
    }

    /** Deletes the slot's files and tells the list listeners. */
    public void removeCustomSkin(int index, Context context) {
        String origin = getCustomSkinOriginPath(index);
        if (origin != null) {
            new File(origin).delete();
        }
        new File(getCustomSkinPreviewPath(index, context)).delete();
        Settings.getInstance().setStringSetting(584, "", CUSTOM_SKIN_CATEGORY, getSlotKey(index),
                null, false);
        loadSkins();
        for (ISkinListListener listener : new ArrayList<ISkinListListener>(listListeners)) {
            listener.onSkinListUpdated();
            listener.onSkinListChanged();
        }
    }

    /** Scans the skins again; the list listeners hear of it when the list changed. */
    public void reloadSkins() {
        List<String> before = getNames();
        loadSkins();
        if (!before.equals(getNames())) {
            for (ISkinListListener listener : new ArrayList<ISkinListListener>(listListeners)) {
                listener.onSkinListRefreshed();
                listener.onSkinListChanged();
            }
        }
    }

    private List<String> getNames() {
        List<String> names = new ArrayList<String>();
        for (AttachedPackageInfo info : attachedSkins) {
            names.add(info.getPackageName());
        }
        for (AttachedPackageInfo info : installedSkins) {
            names.add(info.getPackageName());
        }
        return names;
    }

    private void loadSkins() {
        String author = TouchPalResources.getString(context, R.string.plugin_author);
        ArrayList<AttachedPackageInfo> attached = new ArrayList<AttachedPackageInfo>();
        String[] titles = context.getResources().getStringArray(R.array.built_in_skin_titles);
        for (int i = 0; i < BUILT_IN_SKINS.length; i++) {
            attached.add(new SkinInfo(new AttachedPackageInfo(BUILT_IN_SKINS[i]), titles[i], author));
        }
        if (hasCustomSkin()) {
            attached.add(new SkinInfo(new AttachedPackageInfo(CUSTOM_SKIN_PACKAGE),
                    TouchPalResources.getString(context, R.string.customize_skin_title), author));
        }

        ArrayList<AttachedPackageInfo> installed = new ArrayList<AttachedPackageInfo>();
        PackageManager pm = context.getPackageManager();
        for (PackageInfo pkg : pm.getInstalledPackages(0)) {
            if (pkg.packageName.startsWith(SKIN_PACKAGE_PREFIX)) {
                String title = pkg.applicationInfo == null ? pkg.packageName
                        : String.valueOf(pkg.applicationInfo.loadLabel(pm));
                installed.add(new SkinInfo(new InstalledPackage(context, pkg.packageName), title, ""));
            }
        }
        attachedSkins = attached;
        installedSkins = installed;
    }

    public ArrayList<AttachedPackageInfo> getAttachedSkins() {
        return attachedSkins;
    }

    public ArrayList<AttachedPackageInfo> getInstalledSkins() {
        return installedSkins;
    }

    /** Skins this version of the keyboard cannot use. */
    public ArrayList<AttachedPackageInfo> getInvalidSkins() {
        ArrayList<AttachedPackageInfo> invalid = new ArrayList<AttachedPackageInfo>();
        for (AttachedPackageInfo info : installedSkins) {
            if (((SkinInfo) info).invalid) {
                invalid.add(info);
            }
        }
        return invalid;
    }

    public SkinInfo getSkinInfo(String packageName) {
        for (AttachedPackageInfo info : attachedSkins) {
            if (info.getPackageName().equalsIgnoreCase(packageName)) {
                return (SkinInfo) info;
            }
        }
        for (AttachedPackageInfo info : installedSkins) {
            if (info.getPackageName().equalsIgnoreCase(packageName)) {
                return (SkinInfo) info;
            }
        }
        return null;
    }

    /** Puts the skin on the keyboard and tells the skin listeners. */
    public void setCurrentSkin(String packageName) {
        boolean changed = currentSkin != null && !currentSkin.equals(packageName);
        currentSkin = packageName;
        if (changed) {
            for (ISkinListener listener : new ArrayList<ISkinListener>(skinListeners)) {
                listener.onSkinChanged();
            }
        }
    }

    /** The skins' colours and pictures; the skins built into the app use the app's own. */
    public int getColor(int id) {
        return context.getResources().getColor(id);
    }

    public Drawable getDrawable(int id) {
        return context.getResources().getDrawable(id);
    }

    /** A skin pack about to download: its id and the package its APK installs. */
    public synchronized void registerSkinPack(String skinPackId, String skinPackage) {
        skinPacks.put(skinPackId, skinPackage);
    }

    /** The package a registered skin pack installs, or null. */
    public synchronized String getSkinPackPackage(String skinPackId) {
        return skinPacks.get(skinPackId);
    }

    /** A skin pack (an APK) is in storage: the system's installer is asked to install it. */
    @Override
    public synchronized void onDownloadFinished(String packageId, java.io.File dest) {
        super.onDownloadFinished(packageId, dest);
        com.daltedex.presentation.sdk.utils.ActionDriverHelper.installApk(context, dest.getAbsolutePath());
    }

    /** Sets the state of one of the skin's items (0: as the skin ships it). */
    public void setItemState(String item, int state) {
        itemStates.put(item, state);
    }

    /** The skin's picture for a place in the keyboard; the built-in skins use one for all places. */
    public Drawable getDrawable(int id, com.daltedex.smartinput5.ui.RendingColorPosition position) {
        return getDrawable(id);
    }

    public boolean isDarkSkin() {
        return BUILT_IN_SKINS[0].equalsIgnoreCase(Settings.getInstance().getStringSetting(85));
    }

    public void registerSkinListListener(ISkinListListener listener) {
        listListeners.add(listener);
    }

    public void removeSkinListListener(ISkinListListener listener) {
        listListeners.remove(listener);
    }

    /** The skin service runs in the app's own process, so it is ready at once. */
    public void registerSkinListener(ISkinListener listener) {
        skinListeners.add(listener);
        listener.onSkinServiceReady();
    }

    public void removeSkinListener(ISkinListener listener) {
        skinListeners.remove(listener);
    }
}
