/*
 * Builds the grid of locally available keyboard skins and keeps the stored active-skin setting
 * (key 85) and the grid's highlight in step with it. collectSkinInfos gathers attached and
 * installed skins from SkinManager and orders them; rebuildItemList turns each one into a grid
 * item, expanding the custom-skin package into up to 30 slot items, and persists the resolved
 * current skin. Clicks, long clicks and dialogs select, delete or edit skins by writing Settings
 * and sending matching IPC messages through IPCManager, while a weak-referenced Handler receives
 * service messages and triggers rebuilds on the UI thread. Callers use createView to register
 * listeners and build the grid, onResume to register the reply messenger, and release to tear both
 * down.
 */
package com.daltedex.rnstore.mybox;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.daltedex.rnstore.othermodule.utils.LocalImageToBitmapCache;
import com.daltedex.smartinput5.action.ActionCollectData;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.AttachedPackageInfo;
import com.daltedex.smartinput5.func.ExternalStorage;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.InstalledPackage;
import com.daltedex.smartinput5.func.SkinInfo;
import com.daltedex.smartinput5.func.SkinManager;
import com.daltedex.smartinput5.func.resource.TouchPalResources;
import com.daltedex.smartinput5.func.share.ShareUtils;
import com.daltedex.smartinput5.func.skin.purchase.PaidThemeManager;
import com.daltedex.smartinput5.func.smileypanel.widget.SmileyDrawerBgHelper;
import com.daltedex.smartinput5.net.DownloadManager;
import com.daltedex.smartinput5.ui.AlertCustomDialog;
import com.daltedex.smartinput5.ui.control.ToastWidget;
import com.daltedex.smartinput5.usage.TPAppEventCollector;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ThemeLocalProvider implements SkinManager.ISkinListListener, SkinManager.ISkinListener {

    /**
     * Used for inflation and resources, and cast to Activity or StoreMyBoxActivity;
     * refreshOnUiThread, launchCustomSkinPicker and addCustomSkin do nothing unless the context is
     * of that type.
     */
    Context context;

    /**
     * Reset and recomputed on every collectSkinInfos call; true when that scan contained the
     * custom-skin package.
     */
    private boolean hasCustomSkin = false;

    /**
     * Number of valid custom slot items from the last rebuild; addCustomSkin refuses to open the
     * editor once it reaches 30, the same bound as the slot loop in rebuildItemList.
     */
    private int customSkinCount = 0;

    /**
     * Replaced wholesale by handler message 18 or setUpgradingSkinList; message 18 can store null
     * if its bundle lacks the list, which isUpgradingSkin treats as empty.
     */
    private ArrayList<String> upgradingSkinList = new ArrayList<>();

    /**
     * Filled by the handler from key 368 change messages, keyed by category value such as
     * "custom_skin_3".
     */
    HashMap<String, Long> skinTimestamps = new HashMap<>();

    /** Adapter binding the skin items to the grid. */
    private BaseAdapter skinAdapter;

    /**
     * Null until the first rebuild; the adapter and the option listener index into it by grid
     * position, so it must be replaced before notifyDataSetChanged runs.
     */
    private ThemeLocalItem[] items;

    private View contentView;

    private GridView skinGrid;

    private final static int CUSTOM_SETTING_TYPE = 2;

    /**
     * Non-null only after a registration attempt did not throw; it is reset on RemoteException so
     * the next onResume retries.
     */
    private Messenger clientMessenger;

    /**
     * Created during construction, so the default Handler constructor binds it to the Looper of
     * the constructing thread.
     */
    private ThemeLocalHandler handler = new ThemeLocalHandler(this);

    private StoreMyBoxActivity.KeyboardPreviewCallback previewCallback;

    private LocalImageToBitmapCache bitmapCache;

    /**
     * Stays null when FuncManager was not initialized at construction; registerMessenger and
     * release check for that, while the other senders assume it is set.
     */
    IPCManager ipcManager;

    public ThemeLocalProvider(Context context,LocalImageToBitmapCache cache) {
        this.context = context;
        this.bitmapCache = cache;

        // The IPC service is bound only here, and only when FuncManager is ready.
        if (FuncManager.isInitialized()) {
            ipcManager = FuncManager.getInstance().getIPCManager();
            ipcManager.bindService();
        }
    }

    public void setPreviewCallback(StoreMyBoxActivity.KeyboardPreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /**
     * Always passes 0 to the callback; it is a no-op until setPreviewCallback has supplied one.
     */
    private void notifyPreview() {

        if (previewCallback != null)
            previewCallback.onPreview(0);
    }



    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The custom check comes first because custom items are also ThemeLocalItem instances,
            // so reversing the order would treat a custom slot as a plain skin.
            if (v instanceof ThemeCustomItem) {
                selectCustomSkin(((ThemeCustomItem) v).getIndex());
                return;
            }
            if (!(v instanceof ThemeLocalItem)) {
                return;
            }

            selectSkinItem((ThemeLocalItem) v);
        }
    };

    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(final View v) {
            // Same ordering as the click listener; unknown views return false so the long click is
            // not consumed.
            if (v instanceof ThemeCustomItem) {
                confirmDeleteCustomSkin(((ThemeCustomItem) v).getIndex());
                return true;
            }

            else if (!(v instanceof ThemeLocalItem)) {
                return false;
            }

            confirmDeleteSkin(((ThemeLocalItem) v).getSkinInfo());
            return true;
        }
    };

    public void onResume() {
        registerMessenger();
    }

    /**
     * Registers only once per messenger: the register message carries replyTo so the service's
     * replies reach the handler.
     */
    private void registerMessenger() {
        if (ipcManager == null) {
            return;
        }

        if (clientMessenger == null) {
            clientMessenger = new Messenger(handler);
            Message registerMsg = Message.obtain(null, IPCManager.MSG_REGISTER_CLIENT);
            registerMsg.replyTo = clientMessenger;
            try {
                ipcManager.sendMessage(registerMsg);
            } catch (RemoteException e) {
                clientMessenger = null;
            }
        }
    }

    /** Handles clicks on an item's option button. */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            if (!(view instanceof OptionView)) {
                return;
            }


            // The position comes from the option view and must still match the current items
            // array.
            int selectedItem = ((OptionView) view).getPosition();

            ThemeLocalItem item = items[selectedItem];
            // Only custom slots react: the slot index is saved without a timestamp, then the
            // editor is opened.
            if (item instanceof ThemeCustomItem) {
                saveCustomSkinSlot(((ThemeCustomItem) item).getIndex(), false);
                launchCustomSkinPicker(((ThemeCustomItem) item).getIndex());
            }
        }
    };

    private void initContentView() {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.skin_content, null);

        // Key 85 holds the active skin's package name throughout this class.
        String skinSettingName = Settings.getInstance().getStringSetting(85);
        FuncManager.getInstance().getSkinManager().refreshCustomSkins();

        // When the stored skin is the custom package but no custom skin is left, the setting falls
        // back to this app's package before the grid is built.
        if ("com.daltedex.smartinputv5.skin.customise".equalsIgnoreCase(skinSettingName)
                && !FuncManager.getInstance().getSkinManager().hasCustomSkin()) {
            applySkinPackage(context.getPackageName());
        }

        setupSkinGrid();
    }

    /**
     * Records the change, persists key 85, then tells the service, so the local setting is written
     * before any message is sent.
     */
    private void applySkinPackage(String skinPackageName) {
        TPAppEventCollector.getInstance(context).recordSkinChange();
        Settings.getInstance().setStringSetting(85, skinPackageName);
        Settings.getInstance().writeBack();
        notifySkinChanged(skinPackageName);
    }

    /**
     * Sends two independent messages: a string settings change for key 85, then a what=4 message
     * with action type 3 carrying the same name. A failure of the first is ignored silently, and
     * the second is still attempted.
     */
    private void notifySkinChanged(String skinPackageName) {
        Message msg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
        Bundle data = new Bundle();
        data.putInt(IPCManager.SETTING_TYPE, IPCManager.TYPE_STRING);
        data.putInt(IPCManager.SETTING_KEY, 85);
        data.putString(IPCManager.SETTING_VALUE, skinPackageName);
        msg.setData(data);

        try {
            ipcManager.sendMessage(msg);
        } catch (RemoteException e) {

        }

        Bundle actionData = new Bundle();
        actionData.putInt("extra_action_type", 3);
        actionData.putString("skin_setting_name", skinPackageName);
        Message actionMsg = Message.obtain(null, 4);
        actionMsg.setData(actionData);
        try {
            ipcManager.sendMessage(actionMsg);
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Always stores and broadcasts the slot index under key 367. Only when custom is true does it
     * also stamp the current time under key 368 with category type 32 and category value
     * "custom_skin_<index>"; for example, index 3 gives "custom_skin_3".
     */
    private void saveCustomSkinSlot(int index, boolean custom) {
        Settings.getInstance().setIntSetting(367, index, true);
        Settings.getInstance().writeBack();

        Message msg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
        Bundle data = new Bundle();
        data.putInt(IPCManager.SETTING_TYPE, IPCManager.TYPE_INT);
        data.putInt(IPCManager.SETTING_KEY, 367);
        data.putInt(IPCManager.SETTING_VALUE, index);
        msg.setData(data);

        try {
            ipcManager.sendMessage(msg);
        } catch (RemoteException e1) {}

        if (!custom) {
            return;
        }

        String categoryValue = "custom_skin_" + index;
        Settings.getInstance().setLongSetting(368, System.currentTimeMillis(),
                32,
                categoryValue, null, true);
        Settings.getInstance().writeBack();

        Message timeMsg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
        Bundle timeData = new Bundle();
        timeData.putInt(IPCManager.SETTING_TYPE, IPCManager.TYPE_LONG);
        timeData.putInt(IPCManager.SETTING_KEY, 368);
        timeData.putLong(IPCManager.SETTING_VALUE, System.currentTimeMillis());
        timeData.putInt(IPCManager.SETTING_CATEGORY_TYPE, 32);
        timeData.putString(IPCManager.SETTING_CATEGORY_VALUE, categoryValue);
        timeMsg.setData(timeData);

        try {
            ipcManager.sendMessage(timeMsg);
        } catch (RemoteException e) {}
    }

    /**
     * The constructor takes action, category, label, so label and category are passed in swapped
     * order relative to this method's parameters, with a count of 1.
     */
    private void reportSkinAction(String action, String label, String category, boolean result) {
        ActionCollectData data = new ActionCollectData(action, category, label, 1);
        try {
            ipcManager.sendMessageForParcelableAction(data);
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Sends a what=4 message with action type 2 and the removed package name, then updates the
     * smiley drawer background and logs the removal.
     */
    private void removeSkinPackage(String skinPackage) {
        Message msg = Message.obtain(null, 4);
        Bundle data = new Bundle();
        data.putString("skin_removed_package_name", skinPackage);
        data.putInt("extra_action_type", 2);
        msg.setData(data);
        try {
            ipcManager.sendMessage(msg);
        } catch (RemoteException e) {
            ThrowableExtension.printStackTrace(e);
        }
        SmileyDrawerBgHelper.updateDrawerBackground(context, skinPackage);
        UserDataCollect.getInstance(context).setItem("SKIN_PAGE_REMOVE_SKIN", "skin_removed", "/UI/SKIN_PAGE/");
    }

    /**
     * The editor is started for result with request code 0 on the hosting activity.
     */
    public void launchCustomSkinPicker(int index) {
        if (!(context instanceof StoreMyBoxActivity)) {
            return;
        }

        if (ExternalStorage.getDirectory() == null) {
            ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.sdcard_ejected));
        }
        Intent intent = SkinManager.getCustomSkinEditorIntent(context);
        ((StoreMyBoxActivity) context).startActivityForResult(intent, 0);
    }

    /**
     * Applies the skin, re-highlights from the stored setting, fires the preview, then reports an
     * action named after setting key 85.
     */
    public void selectSkinItem(ThemeLocalItem item) {

        SkinInfo skinInfo = item.getSkinInfo();
        applySkinPackage(skinInfo.getPackageName());
        refreshSelection();
        notifyPreview();
        reportSkinAction(Settings.getKeyById(85),
                skinInfo.getPackageName(), "/SETTING/", false);

    }

    /**
     * Stores the slot index first, without a timestamp, and then applies that slot's skin name as
     * the active skin.
     */
    public void selectCustomSkin(int index) {

        saveCustomSkinSlot(index, false);
        applySkinPackage(SkinManager.getCustomSkinName(index));
        refreshSelection();
        notifyPreview();
    }

    public void confirmDeleteCustomSkin(final int index) {
        AlertCustomDialog.Builder builder = new AlertCustomDialog.Builder(this.context);
        builder.setMessage(TouchPalResources.getString(context, R.string.delete_skin));
        builder.setPositiveButton(TouchPalResources.getString(context, R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeCustomSkin(index);
            }});
        builder.setNegativeButton(TouchPalResources.getString(context, R.string.cancel), null);
        builder.show();
    }

    /**
     * Checks whether the slot being removed is the active one before deleting it, and if so
     * switches the stored skin to this app's package first.
     */
    private void removeCustomSkin(int index) {

        SkinManager skinManager= FuncManager.getInstance().getSkinManager();

        boolean bCurrent = skinManager.isCustomSkinSelected()
                && index == Settings.getInstance().getIntSetting(367);

        if (bCurrent) {
            applySkinPackage(context.getPackageName());
        }

        skinManager.removeCustomSkin(index, context);
        SmileyDrawerBgHelper.updateCustomDrawerBackground(context, index);
        refreshOnUiThread();

        UserDataCollect.getInstance(context).setItem("SKIN_PAGE_REMOVE_SKIN", "custom_skin_removed", "/UI/SKIN_PAGE/");
    }

    /**
     * Refresh current selected item.
     */
    public void refreshSelection() {
        updateSelectedSkin(Settings.getInstance().getStringSetting(85));
    }

    /**
     * Null items make this a no-op; the adapter is notified only once the grid has been set up.
     */
    private void updateSelectedSkin(String skinName) {
        if (items == null)
            return;

        for (ThemeLocalItem item : items)
            item.setCurrent(item.matchesSkin(skinName));

        if (skinGrid != null && skinAdapter != null)
            skinAdapter.notifyDataSetChanged();
    }

    public void confirmDeleteSkin(final SkinInfo info) {
        // APK skins are uninstalled directly; others ask for confirmation first
        if (info.getPackageSource().isAttached()) {
            final AlertCustomDialog.Builder builder = new AlertCustomDialog.Builder(this.context);
            builder.setMessage(TouchPalResources.getString(context, R.string.delete_skin));
            builder.setPositiveButton(TouchPalResources.getString(context, R.string.delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The removal message and drawer update happen only when uninstall reports
                    // success.
                    if (info.getPackageSource().uninstall()) {
                        removeSkinPackage(info.getPackageName());
                    }
                }
            });
            builder.setNegativeButton(TouchPalResources.getString(context, R.string.cancel), null);
            builder.show();
        }
        else
        {
            info.getPackageSource().uninstall();
        }
    }

    /**
     * Does nothing without an Activity context; otherwise listener callbacks and handler messages
     * rebuild the items on the UI thread.
     */
    public void refreshOnUiThread() {
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reloadSkinList(false);

            }
        });
    }

    /**
     * With forceLoad true, SkinManager rescans its skins before the items are rebuilt.
     */
    public void reloadSkinList(boolean forceLoad) {
        rebuildItemList(forceLoad);
        if (skinGrid != null && skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Items are built before the adapter is attached because getCount reads items.length; if the
     * grid view is missing, neither is created.
     */
    private void setupSkinGrid() {
        skinGrid = (GridView) contentView.findViewById(R.id.skin_grid);
        if (skinGrid == null) {
            return;
        }
        rebuildItemList(false);

        skinAdapter = new SkinItemAdapter();
        skinGrid.setAdapter(skinAdapter);
    }

    /**
     * Lays items out in two columns. For example, with 5 items rowCount is 3, and position 4 falls
     * in row 2, so it is flagged last row and left. With 2 items, row 0 is flagged first row only,
     * because of the else-if.
     */
    class SkinItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the item.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            boolean bFirstRow = false;
            boolean bLastRow = false;
            boolean bLeft = true;

            int rowCount = items.length / 2 + items.length % 2;
            int rowNumber = position / 2;

            if (rowNumber == 0) {
                bFirstRow = true;
            }

            else if (rowNumber == rowCount - 1) {
                bLastRow = true;
            }

            if (position % 2 != 0)
                bLeft = false;

            return items[position].getView(convertView, bFirstRow, bLastRow, bLeft, bitmapCache);
        }
    }

    private void rebuildItemList(boolean forceLoad) {
        // An empty stored skin is treated as this app's package, the default skin.
        String currentSkin = Settings.getInstance().getStringSetting(85);
        String defaultSkin = context.getPackageName();
        if (TextUtils.isEmpty(currentSkin)) {
            currentSkin = defaultSkin;
        }
        // Set to the index the default-skin item will occupy, so it can be highlighted if nothing
        // else matches.
        int selectedView = -1;
        boolean hasSelected = false;

        // The collected list begins with a synthesized default entry.
        ArrayList<AttachedPackageInfo> infos = collectSkinInfos(forceLoad);

        ArrayList<ThemeLocalItem> itemList = new ArrayList<>();

        String categoryValue = null;

        for (AttachedPackageInfo frameworkSkinInfo : infos) {
            final SkinInfo skinInfo = (SkinInfo) frameworkSkinInfo;
            String skinpackage = skinInfo.getPackageName();

            if (defaultSkin.equals(skinpackage)) {
                selectedView = itemList.size();
            }
            // The custom package expands into slots 0 to 29. Slot i exists when setting 584 under
            // category "custom_skin_i" equals this package.
            if (SkinManager.CUSTOM_SKIN_PACKAGE.equalsIgnoreCase(skinInfo.getPackageName())) {
                ArrayList<ThemeCustomItem> customItems = new ArrayList<>();
                ThemeCustomItem item;
                for (int i = 0; i < 30; i++) {
                    categoryValue = "custom_skin_" + i;
                    if (Settings.getInstance().getStringSetting(584, 32, categoryValue, null).
                            equalsIgnoreCase(skinpackage)) {
                        // A null item means the slot's original image is missing. If that slot was
                        // the active one, currentSkin falls back to the default so the stored
                        // setting no longer names it.
                        item = createCustomItem(skinInfo, i, currentSkin.equals(skinpackage));
                        if (item != null) {
                            customItems.add(item);
                        } else if (currentSkin.equals(skinpackage)
                                && Settings.getInstance().getIntSetting(367) == i) {
                            currentSkin = defaultSkin;
                        }
                    }
                }
                customSkinCount = customItems.size();
                // Custom slots are ordered by ThemeCustomItem's own comparison before being
                // appended together.
                Collections.sort(customItems);
                itemList.addAll(customItems);
            } else {
                ThemeLocalItem item = new ThemeLocalItem(context);
                item.setCurrent(currentSkin.equals(skinpackage));
                item.setTitle(skinInfo.title);
                item.setPreview(skinInfo.getPackageSource(), R.drawable.skin_preview);
                item.setItemClickListener(itemClickListener);
                item.setItemLongClickListener(itemLongClickListener);
                item.setOptionClickListener(optionClickListener);
                item.setSkinInfo(skinInfo);
                // An item is flagged as upgrading when its download pack id appears in
                // upgradingSkinList.
                item.setUpgrading(isUpgradingSkin(DownloadManager.getInstance().getSkinPackId(skinpackage)));

                // The default package and built-in skins get type 0, and so do packages listed in
                // DEFAULT_SKINS. Any other skin gets type 2 if it has not been purchased and 3 if
                // it has; custom slots get type 1 in createCustomItem.
                if ((skinpackage == null || !skinpackage.equalsIgnoreCase(defaultSkin))
                        && SkinManager.getBuiltInSkinIndex(skinpackage) <= -1) {
                    boolean isFreeSkin = false;
                    for (String pkg : SkinManager.DEFAULT_SKINS) {
                        if (skinpackage != null && skinpackage.equalsIgnoreCase(pkg)) {
                            item.setType(0);
                            isFreeSkin = true;
                            break;
                        }
                    }
                    if (!isFreeSkin) {
                        if (!PaidThemeManager.getInstance(context).isPurchased(skinInfo.getPackageName())) {
                            item.setType(2);
                        } else {
                            item.setType(3);
                        }
                    }
                } else {
                    item.setType(0);
                }

                itemList.add(item);
            }

            // Becomes true once any entry matches currentSkin and is not marked invalid.
            hasSelected = hasSelected || (currentSkin.equals(skinpackage) && !skinInfo.invalid);
        }

        items = new ThemeLocalItem[itemList.size()];
        itemList.toArray(items);

        // With no valid match, the default item is highlighted. The toast is shown only when
        // external storage is neither mounted nor read-only and the configuration flag, which
        // defaults to true, allows it.
        if (!hasSelected) {
            if (selectedView != -1) {
                final String state = Environment.getExternalStorageState();
                if (!state.equals(Environment.MEDIA_MOUNTED)
                        && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                    boolean checkExt = ConfigurationManager.getInstance(context).getBooleanValue(
                            ConfigurationType.SD_CARD_EJECT_SHOW_MESSAGE, true);
                    if (checkExt) {
                        ToastWidget
                                .getInstance()
                                .showToast(TouchPalResources.getString(context,
                                        R.string.sdcard_ejected_skin_setdefault), false);
                    }
                }
                items[selectedView].setCurrent(true);
            }
            // The fallback to the default applies even when no default item was found.
            currentSkin = defaultSkin;
        }

        // The resolved skin is always persisted and recorded; the service is notified only when it
        // fell back to the default.
        FuncManager.getInstance().getSkinManager().setCurrentSkin(currentSkin);

        TPAppEventCollector.getInstance(context).recordSkinChange();
        Settings.getInstance().setStringSetting(85, currentSkin);
        Settings.getInstance().writeBack();

        if (!hasSelected) {
            notifySkinChanged(currentSkin);
        }
    }

    /**
     * The item is marked selected only when the custom skin is current and key 367 holds this
     * index; its timestamp is read from key 368 under "custom_skin_<index>".
     */
    public ThemeCustomItem createCustomItem(SkinInfo info, int index, boolean isCurrent) {
        ThemeCustomItem item = new ThemeCustomItem(context, index);
        Settings settings = Settings.getInstance();
        item.setType(1);
        boolean isSelected = isCurrent && settings.getIntSetting(367) == index;
        item.setCurrent(isSelected);

        String bgImage = SkinManager.getCustomSkinPreviewPath(index, context);
        String bgOriginImage = SkinManager.getCustomSkinOriginPath(index);

        item.setTimestamp(settings.getLongSetting(368, 32,
                "custom_skin_" + index, null));

        if (bgImage != null && bgOriginImage != null) {
            File bgOriginFile = new File(bgOriginImage);
            File bgFile = new File(bgImage);

            // A missing original image drops the slot, and first resets the active skin if this
            // slot was selected. A missing preview falls back to the original image.
            if (!bgOriginFile.exists()) {
                if (isSelected) {
                    applySkinPackage(context.getPackageName());
                }
                return null;
            }

            item.setBackgroundPath(!bgFile.exists() ? bgOriginImage : bgImage);
            item.setItemClickListener(itemClickListener);
            item.setItemLongClickListener(itemLongClickListener);
            item.setOptionClickListener(optionClickListener);
        }
        item.setTitle(TouchPalResources.getString(context, R.string.customize_skin_title));
        item.setSkinInfo(info);
        return item;
    }

    /**
     * Both skin listeners are registered before the grid is built; release removes them.
     */
    public View createView() {
        FuncManager.getInstance().getSkinManager().registerSkinListListener(this);
        FuncManager.getInstance().getSkinManager().registerSkinListener(this);
        initContentView();
        return contentView;
    }

    /**
     * Forces SkinManager to rescan and discards the list; the items stay unchanged until the next
     * rebuild.
     */
    public void reloadSkinsFromDisk() {
        collectSkinInfos(true);
    }

    /**
     * Null names compare as equal, leaving those entries unordered relative to the others.
     */
    private int compareNames(final String name1, final String name2) {
        if (name1 == null || name2 == null) {
            return 0;
        }

        return name1.compareTo(name2);
    }

    /**
     * Final order: the synthesized default entry, then built-in and DEFAULT_SKINS packages in name
     * order, then the custom package, then all others in name order. Invalid skins are removed
     * first using equals.
     */
    private ArrayList<AttachedPackageInfo> collectSkinInfos(boolean forceload) {
        ArrayList<AttachedPackageInfo> result = new ArrayList<>();
        if (forceload) {
            FuncManager.getInstance().getSkinManager().reloadSkins();
        }

        ArrayList<AttachedPackageInfo> skinInfos = FuncManager.getInstance().getSkinManager().getAttachedSkins();
        if (skinInfos != null) {
            result.addAll(skinInfos);
        }
        skinInfos = FuncManager.getInstance().getSkinManager().getInstalledSkins();
        if (skinInfos != null) {
            result.addAll(skinInfos);
        }

        skinInfos = FuncManager.getInstance().getSkinManager().getInvalidSkins();
        if (skinInfos != null) {
            result.removeAll(skinInfos);
        }

        hasCustomSkin = false;

        // Sort by package name.
        Collections.sort(result, new Comparator<AttachedPackageInfo>() {

            @Override
            public int compare(AttachedPackageInfo lhs, AttachedPackageInfo rhs) {
                if (lhs == null || rhs == null) {
                    return 0;
                }

                return compareNames(lhs.getPackageName(), rhs.getPackageName());
            }
        });

        // Entries with a built-in index above -1 or listed in DEFAULT_SKINS are pulled out, and
        // the custom package is appended after them.
        int customIndex = -1;
        AttachedPackageInfo customSkinInfo = null;
        ArrayList<AttachedPackageInfo> infos = new ArrayList<>();
        String pkg = null;
        int extramarket_index = 0;

        for (int i = 0; i < result.size(); i++) {
            if (result.get(i) == null)
                continue;

            pkg = result.get(i).getPackageName();

            extramarket_index = SkinManager.getBuiltInSkinIndex(pkg);

            if ("com.daltedex.smartinputv5.skin.customise".equalsIgnoreCase(pkg)) {
                customSkinInfo = result.get(i);
                hasCustomSkin = true;
                customIndex = i;
            }

            else if (extramarket_index > -1) {
                infos.add(result.get(i));

            } else {
                for (int j = 0; j < SkinManager.DEFAULT_SKINS.length; j++) {
                    if (SkinManager.DEFAULT_SKINS[j].equalsIgnoreCase(pkg)) {
                        infos.add(result.get(i));
                    }
                }
            }
        }

        if (customIndex >= 0) {
            infos.add(customSkinInfo);
        }

        // Moves the pulled-out entries to the front while keeping the name-sorted remainder behind
        // them.
        result.removeAll(infos);
        result.addAll(0, infos);

        // This entry stands for the app's own skin, with a title and author taken from resources.
        SkinInfo info = new SkinInfo();
        info.setPackageSource(new InstalledPackage(context));
        info.title = TouchPalResources.getString(context, R.string.default_skin_title);
        info.author = TouchPalResources.getString(context, R.string.plugin_author);
        result.add(0, info);
        return result;
    }

    /**
     * Destroys the IPC connection and unregisters both listeners; it pairs with the constructor
     * and createView.
     */
    public void release() {
        if (ipcManager != null) {
            ipcManager.destroy();
        }
        FuncManager.getInstance().getSkinManager().removeSkinListListener(this);
        FuncManager.getInstance().getSkinManager().removeSkinListener(this);
    }

    @Override
    public void onSkinListChanged() {
        refreshOnUiThread();
    }

    @Override
    public void onSkinChanged() {
        refreshOnUiThread();
    }

    /**
     * Returns whether the last scan found the custom-skin package, not whether that skin is
     * active.
     */
    public boolean isCustomSkinSelected() {
        return hasCustomSkin;
    }

    public void addCustomSkin() {

        if (!(context instanceof StoreMyBoxActivity)) {
            return;
        }

        if (ExternalStorage.getDirectory() == null) {
            ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.sdcard_ejected));
        }
        // The limit of 30 matches the number of slots rebuildItemList checks.
        if (customSkinCount >= 30) {
            ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.custom_skin_max_count_reached));
            return;
        }

        Intent intent = SkinManager.getCustomSkinEditorIntent(context);
        ((StoreMyBoxActivity) context).startActivityForResult(intent, 0);
    }

    /**
     * With custom true, the slot also gets a timestamp; unlike selectCustomSkin, this updates the
     * drawer background and fires no preview.
     */
    public void applyCustomSkin(int index, boolean custom) {

        saveCustomSkinSlot(index, custom);
        applySkinPackage(SkinManager.getCustomSkinName(index));
        refreshSelection();
        SmileyDrawerBgHelper.updateCustomDrawerBackground(context, index);
    }

    private static class ThemeLocalHandler extends Handler {

        /**
         * A weak reference lets the provider be collected while messages are still queued;
         * messages arriving after that are dropped.
         */
        private WeakReference<ThemeLocalProvider> providerRef;
        public ThemeLocalHandler(ThemeLocalProvider provider) {
            providerRef = new WeakReference<>(provider);
        }

        @Override
        public void handleMessage(Message msg) {
            // All messages are ignored until FuncManager is initialized.
            if (!FuncManager.isInitialized()) {
                return;
            }
            ThemeLocalProvider provider = providerRef.get();
            if (provider == null) {
                return;
            }

            switch (msg.what) {
                case 8:
                case 26:
                    provider.refreshOnUiThread();
                    break;
                // The change is first applied to ipcManager. For key 85, the highlight is updated
                // unless the value is the custom package; for key 368, the timestamp is stored
                // under its category value.
                case IPCManager.MSG_SETTINGS_CHANGED:
                    Bundle data = msg.getData();
                    provider.ipcManager.handleSettingsChanged(msg.getData());
                    int key = data.getInt(IPCManager.SETTING_KEY, -1);
                    if (key == 85) {
                        String value = data.getString(IPCManager.SETTING_VALUE);
                        if (!"com.daltedex.smartinputv5.skin.customise".equals(value)) {
                            provider.updateSelectedSkin(value);
                        }
                    } else if (key == 368) {
                        String categoryKey = data.getString(IPCManager.SETTING_CATEGORY_VALUE);
                        long timestamp = data.getLong(IPCManager.SETTING_VALUE);
                        provider.skinTimestamps.put(categoryKey, timestamp);
                    }
                    break;
                case 27:
                    provider.handleSkinAction(msg.getData().getString("com.daltedex.smartinput5.func.skin.SponsorThemeActivity.EXTRA_SKIN_PKG"));
                    break;
                // Replaces the upgrading list, then rebuilds so the upgrading flags are
                // recomputed.
                case 18:
                    provider.upgradingSkinList = msg.getData().getStringArrayList("upgrading_skin_list");
                    provider.refreshOnUiThread();
                    break;
                // Refreshes purchase state before rebuilding, so paid skins switch between types 2
                // and 3.
                case 19:
                    PaidThemeManager.getInstance(FuncManager.getContext()).refresh();
                    provider.refreshOnUiThread();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null skin id matches a null entry in the
     * list.
     */
    private boolean isUpgradingSkin(String skinId) {
        if (upgradingSkinList == null) {
            return false;
        }

        for (String id :upgradingSkinList) {
            if (TextUtils.equals(id, skinId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null argument is ignored and the existing list is kept.
     */
    public void setUpgradingSkinList(ArrayList<String> upgradingSkinList) {
        if (upgradingSkinList == null) {
            return;
        }
        this.upgradingSkinList = upgradingSkinList;
    }

    /**
     * Returns 0 until the grid and its adapter exist.
     */
    public int getSkinCount() {
        if (skinAdapter != null) {
            return skinAdapter.getCount();
        }
        return 0;
    }

    /**
     * Acts only on the first item matching the stored skin. Sharing needs a non-null image, but
     * usage is logged either way, with type 1 identifying a custom slot.
     */
    public void shareSelectedSkin() {
        if (items == null)
            return;

        String currentSkin = Settings.getInstance().getStringSetting(85);

        for (ThemeLocalItem item : items) {
            if (item.matchesSkin(currentSkin)) {

                Uri skinImage = item.getShareImageUri();
                String skinTitle =  item.getShareTitle();
                String shareMsgFormat = item.getShareMessage();

                if (skinImage != null)
                    ShareUtils.share(context, null, null, shareMsgFormat, skinImage, skinTitle, null);

                if (item.getType() == 1)
                    UserDataCollect.getInstance(context).setItem("SKIN_PAGE_SHARE_AFTER_ENABLED", "enabled_custom_skin_shared", "/UI/SKIN_PAGE/");
                else
                    UserDataCollect.getInstance(context).setItem("SKIN_PAGE_SHARE_AFTER_ENABLED", "enabled_skin_shared", "/UI/SKIN_PAGE/");

                break;
            }
        }
    }

    /**
     * Attached packages go through removeSkinPackage only after a successful uninstall, and that
     * method updates the drawer itself. Other packages are uninstalled and have their drawer
     * background updated whatever the result.
     */
    public void handleSkinAction(String skinPackage) {
        SkinInfo info = FuncManager.getInstance().getSkinManager().getSkinInfo(skinPackage);
        if (info == null || info.getPackageSource() == null) {
            return;
        }


        if (info.getPackageSource().isAttached()) {
            if (info.getPackageSource().uninstall()) {
                removeSkinPackage(info.getPackageName());
            }
        } else {
            info.getPackageSource().uninstall();
            SmileyDrawerBgHelper.updateDrawerBackground(context, skinPackage);
        }
    }

    /**
     * Builds a title and summary row whose click leads to confirmDeleteSkin, using the enclosing
     * provider's context.
     */
    class InCompatableItem {

        final Context context = ThemeLocalProvider.this.context;
        private View view;
        final SkinInfo info;

        public InCompatableItem(final SkinInfo info) {
            this.info = info;

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.incompatable_skin_item, null);

            TextView title = (TextView) view.findViewById(R.id.title);
            if (title != null) {
                title.setText(info.title);
            }

            TextView summary = (TextView) view.findViewById (R.id.summary);
            if (summary != null) {
                summary.setText(TouchPalResources.getString(context, R.string.optpage_cell_dict_need_uninstall));
            }

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v == InCompatableItem.this.view) {
                        confirmDeleteSkin(info);
                    }
                }
            });
        }

        public View getView() {
            return view;
        }
    }
}
