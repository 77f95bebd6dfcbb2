/*
 * Builds and drives a two-column grid of keyboard skins and keeps the stored skin choice, setting
 * 85, in step with a background service reached through ipcManager. createView registers this
 * object with the skin manager and inflates the layout. loadSkinItems then takes the ordered
 * packages from collectSkinPackages, turns each into a SkinItem (or up to ten CustomSkinItem slots
 * for the customise package), and settles which skin is selected, falling back to the host app's
 * package. Clicks and deletions write settings, persist them with writeBack, and send what-3 or
 * what-4 messages to the service. Skin-list callbacks call notifyDataChanged, which reloads the
 * items on the UI thread; service readiness triggers registerMessenger so that what-1 replies
 * update setting 85.
 */
package com.daltedex.smartinput5.func.mainentrance;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import com.daltedex.smartinput5.ui.settings.SkinActivity;
import com.daltedex.smartinput5.ui.skinappshop.StoreActivity;
import com.daltedex.smartinput5.usage.TPAppEventCollector;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Serves as both skin-list and skin listener of SkinManager and as a MainEntranceActivity content
 * provider; all state below belongs to the one context passed in.
 */
public class SkinProvider
		implements SkinManager.ISkinListListener, SkinManager.ISkinListener, MainEntranceActivity.ContentProvider {

	/**
	 * Created once in the constructor with this provider attached; dismissPreview closes it only
	 * while it is showing.
	 */
	SkinPreviewDialog previewDialog;
	/**
	 * Number of columns in grid layout.
	 */
	private static final int columnCount = 2;
	/**
	 * ipc will be used to communicate with service
	 */
	IPCManager ipcManager;
	/**
	 * Stays null until registerMessenger first runs; once set, later service-ready callbacks send
	 * no second registration, even if the first send threw.
	 */
	private Messenger messenger;
	/**
	 * Contents to be loaded into this object.
	 */
	private View contentView;
	/**
	 * Grid view.
	 */
	private GridView skinGrid;
	/**
	 * Data list.
	 */
	private SkinItem[] skinItems;
	/**
	 * Data adapter.
	 */
	private BaseAdapter skinAdapter;
	/**
	 * Context of father.
	 */
	Context context;

	/**
	 * Set by each collectSkinPackages pass, true only when the customise package was among the
	 * collected packages; read by isCustomSkinAttached.
	 */
	private boolean hasCustomise = false;

	/**
	 * Number of custom slots, from 0 to 10, that produced an item in the last loadSkinItems pass;
	 * both editor launchers refuse to open at 10.
	 */
	private int customSkinCount = 0;

	/**
	 * The service is bound only when FuncManager is initialized; otherwise ipcManager stays null
	 * and registerMessenger returns early.
	 */
	public SkinProvider(Context context) {
		super();
		this.context = context;
		previewDialog = new SkinPreviewDialog(context, this);
		if (FuncManager.isInitialized()) {
			ipcManager = FuncManager.getInstance().getIPCManager();
			ipcManager.bindService();
		}
	}

	/**
	 * Handles messages from service.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A what-1 message from the service carries the new skin package name in obj; it is
			// stored in setting 85 before the items are reloaded and reselected.
			if (msg.what == 1) {
				Settings settings = Settings.getInstance();
				settings.setStringSetting(85,
						(String) msg.obj);
				notifyDataChanged();
				refreshSelection();
			} else {
				super.handleMessage(msg);
			}
		}

	};

	/**
	 * Registers messenger to service.
	 */
	private void registerMessenger() {
		if (null == ipcManager) {
			return;
		}

		if (null == messenger) {
			messenger = new Messenger(messageHandler);
			// The registration message is what 1 with replyTo set, so the service can answer into
			// messageHandler; a RemoteException is swallowed.
			Message msg = Message.obtain(null, 1);
			msg.replyTo = messenger;
			try {
				ipcManager.sendMessage(msg);
			} catch (RemoteException e) {
			}
		}
	}

	/**
	 * Loads contents to this object.
	 */
	private void loadContent() {
		// Inflated without a parent; initGrid later looks the grid up inside this view.
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.skin_content, null);
		String packageName = Settings.getInstance().getStringSetting(
				85);

		SkinManager skinManager = FuncManager.getInstance().getSkinManager();
		skinManager.refreshCustomSkins();
		// A stored customise skin with no custom skin left would select nothing, so the host app's
		// package is selected and announced before the grid is built.
		if ("com.daltedex.smartinputv5.skin.customise".equalsIgnoreCase(packageName)
				&& !FuncManager.getInstance().getSkinManager().hasCustomSkin()) {
			selectSkin(context.getPackageName());
		}

		initGrid();
	}

	/**
	 * Records the change, stores and persists setting 85, then tells the service; it does not
	 * touch the grid, so callers refresh selection themselves.
	 */
	private void selectSkin(String packageName) {
		TPAppEventCollector.getInstance(FuncManager.getContext()).recordSkinChange();
		Settings.getInstance().setStringSetting(85,
				packageName);
		Settings.getInstance().writeBack();

		notifySkinChanged(packageName);
	}

	private void notifySkinChanged(String name) {
		// Setting updates go to the service as what 3 with type, key and value in a bundle; type 2
		// here pairs with a string value, while setCustomSkinIndex uses type 1 for an int and type
		// 4 for a long.
		Message message = Message.obtain(null, 3);
		Bundle b = new Bundle();
		b.putInt(IPCManager.SETTING_TYPE, 2);
		b.putInt(IPCManager.SETTING_KEY, 85);
		b.putString(IPCManager.SETTING_VALUE, name);
		message.setData(b);
		try {
			ipcManager.sendMessage(message);
		} catch (RemoteException e) {
		}

		// Do upload
		Bundle bundle = new Bundle();
		bundle.putInt("extra_action_type", 3);
		bundle.putString("skin_setting_name", name);
		Message msg = Message.obtain(null, 4);
		msg.setData(bundle);
		try {
			ipcManager.sendMessage(msg);
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Stores the custom slot in setting 367 and mirrors it to the service; with sendMessage true
	 * it also stamps the slot's modify time in setting 368, category 32, keyed by slot, e.g. index
	 * 3 gives "custom_skin_3", which createCustomSkinItem reads back.
	 */
	private void setCustomSkinIndex(int index, boolean sendMessage) {
		Settings.getInstance().setIntSetting(367,
				index, true);
		Settings.getInstance().writeBack();

		Message message = Message.obtain(null, 3);
		Bundle b = new Bundle();
		b.putInt(IPCManager.SETTING_TYPE, 1);
		b.putInt(IPCManager.SETTING_KEY, 367);
		b.putInt(IPCManager.SETTING_VALUE, index);
		message.setData(b);
		try {
			ipcManager.sendMessage(message);
		} catch (RemoteException e) {
		}

		// applySkinIndex passes false, so simply picking a slot leaves its modify time unchanged.
		if (!sendMessage) {

			return;
		}

		final String customSkinName = "custom_skin_" + index;
		Settings.getInstance().setLongSetting(368, System.currentTimeMillis(), 32, customSkinName, null, true);
		Settings.getInstance().writeBack();
		Message updateMessage = Message.obtain(null, 3);
		Bundle data = new Bundle();
		data.putInt(IPCManager.SETTING_TYPE, 4);
		data.putInt(IPCManager.SETTING_KEY, 368);
		data.putLong(IPCManager.SETTING_VALUE, System.currentTimeMillis());
		data.putInt(IPCManager.SETTING_CATEGORY_TYPE, 32);
		data.putString(IPCManager.SETTING_CATEGORY_VALUE, customSkinName);
		updateMessage.setData(data);
		try {
			ipcManager.sendMessage(updateMessage);
		} catch (RemoteException e) {

		}
	}

	private void sendActionData(String settingName, String newValue, String oldValue, boolean isPrevious) {
		// The constructor takes the old value before the new one, so the two parameters are passed
		// in swapped order here.
		ActionCollectData data = new ActionCollectData(settingName, oldValue, newValue, 1);
		try {
			ipcManager.sendMessageForParcelableAction(data);
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Tells the service a package was removed (action type 2), refreshes the smiley drawer
	 * background for that package and logs a usage item.
	 */
	private void removeSkinPackage(String packageName) {
		Message message = Message.obtain(null, 4);
		Bundle b = new Bundle();
		b.putString("skin_removed_package_name", packageName);
		b.putInt("extra_action_type", 2);
		message.setData(b);
		try {
			ipcManager.sendMessage(message);
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
		
		SmileyDrawerBgHelper.updateDrawerBackground(context, packageName);
		//用户数据采集
		UserDataCollect.getInstance(context).setItem(
			"SKIN_PAGE_REMOVE_SKIN",
			"skin_removed",
			"/UI/SKIN_PAGE/");
	}

	/**
	 * Acts only when hosted by StoreActivity; a missing storage directory shows a toast but the
	 * installer still launches, with request code 0.
	 */
	public void openSkinInstaller(int type) {
		if (!(context instanceof StoreActivity)) {
			return;
		}
		
		//Toast this if not available
		if (ExternalStorage.getDirectory() == null) {
			ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.sdcard_ejected), false);
		}

		((StoreActivity) context).startActivityForResult(SkinManager.getSkinInstallIntent(context, type), 0);
	}
	
	/**
	 * Order matters: the choice is persisted and sent first, so refreshSelection and refreshStore
	 * read the new value of setting 85.
	 */
	public void applySkinItem(SkinItem item) {
		SkinInfo info = item.getSkinInfo();
		selectSkin(info.getPackageName());
		refreshSelection();
		refreshStore();
		sendActionData(Settings.getKeyById(85),
				info.getPackageName(), "/SETTING/", false);
	}

	/**
	 * The slot reaches setting 367 and the service before the skin name is stored, so the service
	 * and createCustomSkinItem's slot check already see the new slot when the name changes.
	 */
	public void applySkinIndex(int index) {
		setCustomSkinIndex(index, false);
		selectSkin(SkinManager.getCustomSkinName(index));

		refreshSelection();
		refreshStore();
	}

	/**
	 * Only the positive button deletes; the negative button has no listener and just closes the
	 * dialog.
	 */
	public void confirmDeleteCustomSkin(final int index) {
		AlertCustomDialog.Builder builder = new AlertCustomDialog.Builder(context);
		builder.setMessage(TouchPalResources.getString(context, R.string.delete_skin));
		builder.setPositiveButton(TouchPalResources.getString(context, R.string.delete),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						removeCustomSkin(index);
					}
				});
		builder.setNegativeButton(TouchPalResources.getString(context, R.string.cancel), null);
		builder.show();
	}

	/**
	 * When the slot being deleted is the active custom skin, the host package is selected first so
	 * setting 85 never names a slot that no longer exists.
	 */
	private void removeCustomSkin(int index) {
		SkinManager skinManager = FuncManager.getInstance().getSkinManager();
		if (skinManager.isCustomSkinSelected()) {
			int usedPackageIndex = Settings.getInstance().getIntSetting(367);
			if (index == usedPackageIndex) {
				selectSkin(context.getPackageName());
			}
		}
		skinManager.removeCustomSkin(index, context);
		SmileyDrawerBgHelper.updateCustomDrawerBackground(context, index);
		// The reload is forced, so customSkinCount drops by the deleted slot.
		notifyDataChanged();
		UserDataCollect.getInstance(context).setItem(
			"SKIN_PAGE_REMOVE_SKIN",
			"custom_skin_removed",
			"/UI/SKIN_PAGE/");
	}
	
	public void refreshSelection() {
		updateSelection(Settings.getInstance().getStringSetting(85));
	}

	/**
	 * Does nothing before items are loaded; each item decides by matchesSkin, and the adapter is
	 * told only once the grid and adapter exist.
	 */
	final void updateSelection(String packageName) {
		if (skinItems == null)
			return;

		for (SkinItem item : skinItems) {
			item.setSelected(item.matchesSkin(packageName));
		}

		if (skinGrid != null && skinAdapter != null)
			skinAdapter.notifyDataSetChanged();
	}
	
	private void refreshStore() {
		if (context instanceof StoreActivity) {

			((StoreActivity) context).refreshSkinList();
		}
	}

	/**
	 * Handler of item click.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each grid item view carries its SkinItem as tag; views without one are ignored.
			SkinItem item = (SkinItem) v.getTag();
			if (item != null) {
				applySkinItem(item);
			}
		}

	};

	/**
	 * Handler of item actions.
	 */
	private View.OnClickListener itemActionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final SkinItem item = (SkinItem) v.getTag();
			if (item == null)
				return;
			deleteSkin(item.getSkinInfo());
		}
	};

	/**
	 * Skins that are not attached ask for confirmation and notify the service only when uninstall
	 * returns true; attached skins are uninstalled at once, with no dialog and no service message.
	 */
	public void deleteSkin(final SkinInfo skinInfo) {
		if (!skinInfo.getPackageSource().isAttached()) {
			AlertCustomDialog.Builder builder = new AlertCustomDialog.Builder(context);
			builder.setMessage(TouchPalResources.getString(context, R.string.delete_skin));
			builder.setPositiveButton(TouchPalResources.getString(context, R.string.delete),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (skinInfo.getPackageSource().uninstall()) {
								removeSkinPackage(skinInfo.getPackageName());
							}
						}
					});
			builder.setNegativeButton(TouchPalResources.getString(context, R.string.cancel), null);
			builder.show();
		} else {
			skinInfo.getPackageSource().uninstall();
		}
	}

	/**
	 * Safe to call from listener callbacks on other threads because the reload is posted to the UI
	 * thread; when the context is not an Activity nothing is reloaded.
	 */
	public void notifyDataChanged() {
		if (context != null && context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					reloadSkins(true);

				}

			});
		}

	}

	/**
	 * forceReload makes the skin manager rescan before items are rebuilt; the adapter is notified
	 * only once the grid exists.
	 */
	public void reloadSkins(boolean forceReload) {
		loadSkinItems(forceReload);
		if (skinGrid != null && skinAdapter != null)
			skinAdapter.notifyDataSetChanged();
	}

	/**
	 * Initializes grid.
	 */
	private void initGrid() {
		// If the layout has no grid, no items are loaded and skinAdapter stays null, so
		// getItemCount returns 0.
		skinGrid = (GridView) contentView.findViewById(R.id.skin_grid);
		if (skinGrid == null)
			return;

		loadSkinItems(false);

		skinAdapter = new SkinItemAdapter();
		skinGrid.setAdapter(skinAdapter);
	}

	/**
	 * Is package downloaded
	 */
	private boolean isDownloaded(String packageName) {
		// Membership is checked in the list handed to setSkinPackageNames; it starts empty, so
		// every item counts as not downloaded until that is called.
		return (null == skinPackageNames)? false : skinPackageNames.contains(packageName);
	}

	/**
	 * Load all skin packages
	 */
	private void loadSkinItems(boolean forceReload) {
		// Rebuilds skinItems in the order collectSkinPackages gives and reconciles setting 85: if
		// no valid package matches the stored name, the host package is chosen, its item selected
		// and the service told; the setting is written back on every pass, even when unchanged.
		String packageName = Settings.getInstance().getStringSetting(
				85);
		boolean selected = false;
		String defaultPackage = context.getPackageName();
		// An empty setting is treated as the host package.
		if (TextUtils.isEmpty(packageName))
			packageName = defaultPackage;

		ArrayList<AttachedPackageInfo> packages = collectSkinPackages(forceReload);
		ArrayList<SkinItem> items = new ArrayList<SkinItem>();

		int selectedPackageIndex = -1;

		for (AttachedPackageInfo p : packages) {
			SkinInfo skinInfo = (SkinInfo) p;
			String name = skinInfo.getPackageName();

			if (defaultPackage.equals(name)) {
				// Taken before this package's item is added, so it equals the index that item will
				// have in skinItems.
				selectedPackageIndex = items.size();
			}

			if (!"com.daltedex.smartinputv5.skin.customise".equalsIgnoreCase(skinInfo.getPackageName())) {
				SkinItem item = new SkinItem(context);

				item.setSelected(packageName.equals(name));
				item.setTitle(skinInfo.title);
				item.setPreview(skinInfo.getPackageSource(), R.drawable.skin_preview);
				item.setOnItemClickListener(itemClickListener);
				item.setOnActionClickListener(itemActionListener);
				item.setSkinInfo(skinInfo);
				// The download check uses the pack id DownloadManager maps the package name to,
				// not the name itself.
				item.setDownloaded(Boolean.valueOf(isDownloaded(DownloadManager.getInstance().getSkinPackId(name))));

				// Neither the default package nor a built-in skin
				if ((name == null || !name.equalsIgnoreCase(defaultPackage)) &&
					SkinManager.getBuiltInSkinIndex(name) <= -1) {
					boolean isDefaultSkin = false;
					for (String defaultSkin: SkinManager.DEFAULT_SKINS) {
						if (name != null && name.equalsIgnoreCase(defaultSkin)) {
							item.setPaidState(0);
							isDefaultSkin = true;
							break;
						}
					}

					if (!isDefaultSkin) {
						if(!PaidThemeManager.getInstance(context).isPurchased(skinInfo.getPackageName())){
							item.setPaidState(2);
						} else {
							item.setPaidState(3);
						}
					}
				} else {
					item.setPaidState(0);
				}
				items.add(item);
			} else {
				// Load custom skin
				ArrayList<CustomSkinItem> customizeItems = new ArrayList<CustomSkinItem>();

				// Initializes custom skins, SkinItem objects are bind to
				// corresponding files.
				for (int i = 0; i < 10; i++) {
					// Setting 584 under category 32, keyed "custom_skin_0" through
					// "custom_skin_9", names the package each slot belongs to; only slots naming
					// this package yield items.
					String settingArgument = "custom_skin_" + i;
					String skinArgument = Settings.getInstance()
							.getStringSetting(
									584,
									32,
									settingArgument, null);
					if (skinArgument.equalsIgnoreCase(name)) {
						// A null result means the slot's origin image is gone, so the slot is
						// skipped and left out of customSkinCount.
						CustomSkinItem customizeItem = createCustomSkinItem(
								skinInfo, i, packageName.equals(name));
						if (customizeItem != null)
							customizeItems.add(customizeItem);
					}
				}

				customSkinCount = customizeItems.size();
				Collections.sort(customizeItems);
				items.addAll(customizeItems);
				// A missing active slot may have switched the stored skin to the default package.
				if (defaultPackage.equals(Settings.getInstance().getStringSetting(85)))
					packageName = defaultPackage;
			}

			// Accumulates over all packages; invalid skins never count, so a stored name that
			// points at one falls back to the host package.
			selected |= (packageName.equals(skinInfo.getPackageName()) && !skinInfo
					.invalid);
		}

		skinItems = new SkinItem[items.size()];
		items.toArray(skinItems);

		String skinName = packageName;
		if (!selected) {
			if (selectedPackageIndex != -1) {
				String state = Environment.getExternalStorageState();
				// The toast appears only when external storage is neither mounted nor mounted
				// read-only and the configuration flag allows it; the host item is selected either
				// way.
				if (!state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && ConfigurationManager.getInstance(context).getBooleanValue(ConfigurationType.SD_CARD_EJECT_SHOW_MESSAGE, Boolean.valueOf(true)))
					ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.sdcard_ejected_skin_setdefault), false);
				skinItems[selectedPackageIndex].setSelected(true);
			}
			skinName = defaultPackage;
		}
		FuncManager.getInstance().getSkinManager().setCurrentSkin(skinName);
		TPAppEventCollector.getInstance(FuncManager.getContext()).recordSkinChange();
		Settings.getInstance().setStringSetting(85,
				skinName);
		Settings.getInstance().writeBack();

		// The service hears of the change only in the fallback case, since otherwise the stored
		// name is unchanged.
		if (!selected) {
			notifySkinChanged(skinName);
		}
	}

	/**
	 * Returns null when the slot's origin file is missing, after deselecting the skin if this slot
	 * was active; a slot without a preview or origin path keeps the placeholder image and gets no
	 * click listeners.
	 */
	public CustomSkinItem createCustomSkinItem(SkinInfo info, int position,
			boolean selected) {
		CustomSkinItem customizeItem = new CustomSkinItem(context, position);
		Settings skin = Settings.getInstance();

		customizeItem.setPaidState(1);
		// A slot shows as selected only when the customise skin is the stored skin and setting 367
		// holds this slot.
		boolean customSelected = selected && (skin.getIntSetting(367) == position);
		customizeItem.setSelected(customSelected);

		BitmapDrawable previewDrawable = (BitmapDrawable) context
				.getResources()
				.getDrawable(R.drawable.main_entrance_skin_preview_customise);
		
		String previewPath = SkinManager.getCustomSkinPreviewPath(position, context);
		String originPath = SkinManager.getCustomSkinOriginPath(position);
		long modifyTime = skin.getLongSetting(368, 32, "custom_skin_" + position, null);
		customizeItem.setModifyTime(modifyTime);
		String path = null;
		if ((previewPath != null) && (originPath != null)) {
			path = previewPath;
			File originFile = new File(originPath);
			if (!originFile.exists()) {
				if (customSelected) {
					selectSkin(context.getPackageName());
				}

				return null;
			}

			File file = new File(path);
			// Falls back to decoding the origin image when the preview file is missing.
			if (!file.exists())
				path = originPath;

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// First pass reads only the size. The target tile is half the screen width by four
			// fifths of that; e.g. width 1080 gives 540 by 432, and a 1080-wide, 1728-high image
			// gives min(1728/432, 1080/540) = 2, so the decode halves each side.
			BitmapFactory.decodeFile(path, options);
			int desiredHeight = options.outHeight;
			int desiredWidth = options.outWidth;
			if ((desiredHeight > 0) && (desiredWidth > 0)) {
				int dw = context.getResources().getDisplayMetrics().widthPixels;
				int dh = (dw / 2) * 4 / 5;
				int scale = Math.min(desiredHeight / dh, desiredWidth / (dw / 2));
				// Integer division gives 0 for images smaller than the tile, which is raised to 1,
				// the smallest sample size.
				scale = scale < 1 ? 1 : scale;

				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;
				Bitmap bmp = BitmapFactory.decodeFile(path, options);
				// A failed decode keeps the placeholder drawable.
				if (bmp != null)
					previewDrawable = new BitmapDrawable(bmp);
			}
			// Both listeners capture the slot position: a click selects the slot, the action
			// button asks to delete it.
			customizeItem.setOnItemClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					applySkinIndex(position);
				}
			});
			customizeItem.setOnActionClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDeleteCustomSkin(position);
				}
			});
		}

		customizeItem.setTitle(TouchPalResources.getString(context, R.string.customize_skin_title));
		customizeItem.setPreviewDrawable(previewDrawable);
		customizeItem.setSkinInfo(info);
		return customizeItem;
	}

	@Override
	public View createView() {
		// Listeners are registered before content loads; the returned view is the one loadContent
		// inflated.
		FuncManager.getInstance().getSkinManager().registerSkinListListener((SkinManager.ISkinListListener) this);
		FuncManager.getInstance().getSkinManager().registerSkinListener((SkinManager.ISkinListener) this);
		loadContent();
		return contentView;
	}

	/**
	 * The GridView item adapter.
	 */
	class SkinItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// skinItems is never null here because initGrid loads items before creating this
			// adapter.
			return skinItems.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the SkinItem.
			return position;
		}

		/**
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			boolean isFirstRow = false, isLastRow = false, isLeftHandside = false;
			// Rows round up for an odd count: 7 items give 3 + 1 = 4 rows, so position 6 is in row
			// 3, the last row, and on the left side.
			int rowCount = skinItems.length / columnCount + skinItems.length % columnCount;
			int row = position / columnCount;
			// With a single row only the first-row flag is set, because the last-row test is an
			// else branch.
			if (row == 0)
				isFirstRow = true;
			else if (row == rowCount - 1)
				isLastRow = true;

			if (position % columnCount == 0)
				isLeftHandside = true;

			final boolean finalIsLeftHandside = isLeftHandside;
			final boolean finalIsLastRow = isLastRow;
			final boolean finalIsFirstRow = isFirstRow;

			final SkinItem si = skinItems[position];
			return si.getView(convertView, finalIsFirstRow, finalIsLastRow, finalIsLeftHandside);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Recomputes hasCustomise only; the returned list is dropped and the grid is left as it is.
	 */
	public void reloadSkinItems() {
		this.collectSkinPackages(false);
	}
	
	/**
	 * Merges installed and attached skins minus invalid ones, then orders them: the host app's
	 * default entry first, then built-in and DEFAULT_SKINS packages in collected order, then the
	 * customise package, then all others.
	 */
	private ArrayList<AttachedPackageInfo> collectSkinPackages(
			boolean forceReload) {

		ArrayList<AttachedPackageInfo> packages = new ArrayList<AttachedPackageInfo>();		
		if (forceReload) {
			FuncManager.getInstance().getSkinManager().reloadSkins();
		}
		
		ArrayList<AttachedPackageInfo> installedPkgs = FuncManager.getInstance()
				.getSkinManager().getInstalledSkins();
		if (null != installedPkgs)
			packages.addAll(installedPkgs);
		
		ArrayList<AttachedPackageInfo> attachedPkgs = FuncManager.getInstance().getSkinManager()
				.getAttachedSkins();
		if (null != attachedPkgs)
			packages.addAll(attachedPkgs);
		
		ArrayList<AttachedPackageInfo> invalidPkgs = FuncManager.getInstance().getSkinManager()
				.getInvalidSkins();
		if (null != invalidPkgs)
			packages.removeAll(invalidPkgs);
		
		hasCustomise = false;

		// Collections.sort is stable, so InstalledPackage entries move ahead of the others while
		// each group keeps its own order.
		Collections.sort(packages, new Comparator<AttachedPackageInfo>() {
			@Override
			public int compare(AttachedPackageInfo first,
					AttachedPackageInfo second) {
				boolean isFirstInstalledPackage = first instanceof InstalledPackage;
				boolean isSecondInstalledPackage = second instanceof InstalledPackage;
				if (isFirstInstalledPackage
						&& !isSecondInstalledPackage)
					return -1;
				else if (!isFirstInstalledPackage
						&& isSecondInstalledPackage)
					return 1;
				else
					return 0;
			}
		});

		ArrayList<AttachedPackageInfo> appcationPakages = new ArrayList<AttachedPackageInfo>();
		int customizeIndex = -1;
		AttachedPackageInfo customizePackage = null;
		for (int j = 0; j < packages.size(); ++j) {
			if (packages.get(j) == null)
				continue;
			String pkgName = packages.get(j).getPackageName();
			int index = SkinManager.getBuiltInSkinIndex(pkgName); 
			if ("com.daltedex.smartinputv5.skin.customise".equalsIgnoreCase(pkgName)) {
				customizeIndex = j;
				customizePackage = packages.get(j);
				hasCustomise = true;
			} else if (index > -1) {
				appcationPakages.add(packages.get(j));
			} else {
				for (int i = 0; i < SkinManager.DEFAULT_SKINS.length; i++) {
					if (SkinManager.DEFAULT_SKINS[i].equalsIgnoreCase(pkgName)) {
						appcationPakages.add(packages.get(j));
					}
				}
			}

		}

		if (customizeIndex >= 0) {
			appcationPakages.add(customizePackage);
		}

		// Moving entries removes them by equals and reinserts them as a block at the front.
		packages.removeAll(appcationPakages);
		packages.addAll(0, appcationPakages);

		// A fresh entry for the host app, labeled with the default skin title, always sits at
		// index 0 of the result.
		SkinInfo info = new SkinInfo();
		info.setPackageSource(new InstalledPackage(context));
		info.title = TouchPalResources.getString(context, R.string.default_skin_title);
		info.author = TouchPalResources.getString(context, R.string.plugin_author);
		packages.add(0, info);

		return packages;
	}

	public void destroyIpc() {
		if (null != ipcManager)
			ipcManager.destroy();
	}

	/**
	 * Both skin-list callbacks force a rescan through notifyDataChanged.
	 */
	@Override
	public void onSkinListUpdated() {
		notifyDataChanged();
	}

	@Override
	public void onSkinListRefreshed() {
		notifyDataChanged();
	}

	/**
	 * Only now is the service able to accept the messenger registration.
	 */
	@Override
	public void onSkinServiceReady() {
		registerMessenger();
	}

	public boolean isCustomSkinAttached() {
		return hasCustomise;
	}

	/**
	 * Works only inside SkinActivity; customSkinCount comes from the last load, and the limit of
	 * 10 matches the ten slots loadSkinItems scans. A missing storage directory toasts but does
	 * not stop the launch.
	 */
	public void openCustomSkinEditor() {
		if (!(context instanceof SkinActivity)) {
			return;
		}
		
		if (ExternalStorage.getDirectory() == null) {
			ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.sdcard_ejected), false);
		}

		if (customSkinCount >= 10) {
			ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.custom_skin_max_count_reached));
			return;
		}

		((SkinActivity) context).startActivityForResult(SkinManager.getCustomSkinEditorIntent(context), 0);
	}

	/**
	 * Same checks as openCustomSkinEditor, but only for a StoreActivity host.
	 */
	public void openCustomSkinFromStore() {
		if (!(context instanceof StoreActivity)) {
			return;
		}
		
		if (ExternalStorage.getDirectory() == null) {
			ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.sdcard_ejected), false);
		}

		if (customSkinCount >= 10) {
			ToastWidget.getInstance().showToast(TouchPalResources.getString(context, R.string.custom_skin_max_count_reached));
			return;
		}

		((StoreActivity) context).startActivityForResult(SkinManager.getCustomSkinEditorIntent(context), 0);
	}

	/**
	 * Unlike applySkinIndex, this also updates the custom drawer background and does not refresh
	 * the store; sendmessage true stamps the slot's modify time.
	 */
	public void selectCustomSkin(int index, boolean sendmessage) {
		setCustomSkinIndex(index, sendmessage);
		
		selectSkin(SkinManager.getCustomSkinName(index));

		refreshSelection();
		
		SmileyDrawerBgHelper.updateCustomDrawerBackground(context, index);
	}
	
	public void shareSelectedSkin() {
		final String name = Settings.getInstance().getStringSetting(85);
		// Only the first item matching the stored skin is shared; the usage record is written even
		// when the item has no share URI.
		for (SkinItem item : skinItems) {
			if (!item.matchesSkin(name)) {
				continue;
			}
			Uri uri = item.getShareUri();
			String packageName = item.getSharePackageName();
			String description = item.getShareDescription();
			if (uri != null) {
				ShareUtils.share(context, null, null, description, uri, packageName, null);
			}
			//用户数据采集
			if ( item.getPaidState()==1 ) { 
				UserDataCollect.getInstance(context).setItem(
					"SKIN_PAGE_SHARE_AFTER_ENABLED",
					"enabled_custom_skin_shared",
					"/UI/SKIN_PAGE/");
			} else {
				UserDataCollect.getInstance(context).setItem(
					"SKIN_PAGE_SHARE_AFTER_ENABLED",
					"enabled_skin_shared",
					"/UI/SKIN_PAGE/");
			}
			return;
		}
	}
	
	public void dismissPreview () {
		if (null != previewDialog && previewDialog.isShowing()) {
			previewDialog.dismiss();
		}
	}

	/**
	 * The setter ignores null and stores the caller's list itself.
	 */
	ArrayList<String> skinPackageNames = new ArrayList<String>();

	public void setSkinPackageNames (ArrayList<String> packageNames) {
		if (null == packageNames) {
			return;
		}
		skinPackageNames = packageNames;
	}

	public int getItemCount() {
		if (skinAdapter != null) {
			return skinAdapter.getCount();
		}
		return 0;
	}

	/**
	 * Uninstalls the named skin without asking; an unknown name or a skin without a package source
	 * is ignored.
	 */
	public void handleSkinClick(String packageName) {
		SkinInfo skinInfo = FuncManager.getInstance().getSkinManager().getSkinInfo(packageName);

		if (skinInfo == null || skinInfo.getPackageSource() == null)
			return;
		
		if (!skinInfo.getPackageSource().isAttached()) {
			// For non-attached skins the service and drawer are updated only when uninstall
			// succeeds; attached skins get the drawer update whatever uninstall returns.
			if (skinInfo.getPackageSource().uninstall()) {
				removeSkinPackage(skinInfo.getPackageName());
			}
			return;
		}

		skinInfo.getPackageSource().uninstall();
		SmileyDrawerBgHelper.updateDrawerBackground(context, packageName);
	}

	HashMap<String, Long> packageTimes = new HashMap<String, Long>();

	/**
	 * Forces a full reload, with its settings writes and possible service message, so the count
	 * reflects the current slots.
	 */
	public int getCustomSkinCount() {

		loadSkinItems(true);
		return customSkinCount;
	}
	
	/**
	 * Wraps one inflated row showing the skin's title and a fixed summary string; title or summary
	 * views missing from the layout are skipped.
	 */
	class InCompatableItem {
		/**
		 * Taken from the enclosing provider when the item is created.
		 */
		final Context context = SkinProvider.this.context;
		private View itemView;
		final SkinInfo info;

		public InCompatableItem(SkinInfo skinInfo) {
			this.info = skinInfo;
			itemView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.incompatable_skin_item, null);
			
			TextView title = (TextView) itemView.findViewById(R.id.title);
			if (title != null) {
				title.setText(skinInfo.title);
			}
			
			TextView summary = (TextView) itemView.findViewById(R.id.summary);
			if (summary != null) {
				summary.setText(
						TouchPalResources.getString(context, R.string.optpage_cell_dict_need_uninstall));
			}
			
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
				}
				
			});
		}
		
		/**
		 * Returns the row inflated in the constructor.
		 */
		public View getItemView() {
			return itemView;
		}
	}

}
