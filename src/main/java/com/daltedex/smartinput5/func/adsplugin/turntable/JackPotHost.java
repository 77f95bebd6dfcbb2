package com.daltedex.smartinput5.func.adsplugin.turntable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.daltedex.jackpot.constant.CommonConstant;
import com.daltedex.jackpot.ijackpot.IAccount;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.daltedex.jackpot.ijackpot.IMainDir;
import com.daltedex.jackpot.net.HttpCmd;
import com.daltedex.jackpot.util.ExternalStorage;
import com.daltedex.presentation.sdk.utils.ActionDriverHelper;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard's side of the slot-machine game, handed to JackPot when the turntable opens it:
 * its statistics, account, storage and ads, and what a won reward does in the keyboard.
 */
public class JackPotHost implements IDataCollect, IHandleReward, IAccount, IMainDir {
    public static final String INVOKER = "keyboard";
    private static final String PATH = "/COMMERCIAL/LOTTERY_TURNTABLE/";
    private final Context context;

    public JackPotHost(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDataCollect(String key, String value) {
        UserDataCollect.getInstance(context).setItem(key, value, PATH);
    }

    @Override
    public void setDataCollect(String key, boolean value) {
        UserDataCollect.getInstance(context).setItem(key, value, PATH);
    }

    @Override
    public void setDataCollect(String key, long value) {
        UserDataCollect.getInstance(context).setItem(key, value, PATH);
    }

    /** A font reward is a font package: usable once it is installed. */
    @Override
    public boolean setFontEnable(String fontPkgname) {
        try {
            context.getPackageManager().getPackageInfo(fontPkgname, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A skin pack is a package file: the system's installer is asked to install it. */
    @Override
    public void setSkinEnable(String packPath) {
        install(new File(packPath));
    }

    @Override
    public void setAppsEnable(File apks) {
        install(apks);
    }

    private void install(File file) {
        ActionDriverHelper.installApk(context, file.getAbsolutePath());
    }

    @Override
    public void nativeOpenUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** An emoji plugin is usable once its file is in the plugin folder. */
    @Override
    public boolean setEmojiEnable(String downloadPath, String emojiUrl) {
        return new File(downloadPath).isFile();
    }

    @Override
    public String getServerUrl() {
        return HttpCmd.getUrl();
    }

    @Override
    public void requestAd(int count, AdsSource.LoadAdsCallBack callBack) {
        AdManager.getInstance().requestAd(context, count, callBack);
    }

    @Override
    public List<NativeAds> fetchAd(int frequencyType) {
        return AdManager.getInstance().fetchNativeAd(context, frequencyType);
    }

    @Override
    public boolean hasLogin() {
        return TAccountManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isVip() {
        return TAccountManager.getInstance().isVip();
    }

    @Override
    public List<String> getDownloadedEmojiList() {
        return downloaded(ExternalStorage.DIR_EMOJI_PLUGIN, CommonConstant.EMOJI_PLUGIN_POSTFIX);
    }

    @Override
    public List<String> getDownloadedFontList() {
        return downloaded(ExternalStorage.DIR_FONT, CommonConstant.FONT_POSTFIX);
    }

    @Override
    public List<String> getDownloadedThemeList() {
        return downloaded(CommonConstant.DIR_SKIN, CommonConstant.SKIN_POSTFIX);
    }

    /** The names, without their suffix, of the reward files downloaded into the folder. */
    private List<String> downloaded(String dir, String suffix) {
        List<String> names = new ArrayList<>();
        File folder = ExternalStorage.getDirectory(context, dir);
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(suffix)) {
                    names.add(file.getName().substring(0, file.getName().length() - suffix.length()));
                }
            }
        }
        return names;
    }

    @Override
    public String getMainDir() {
        File root = com.daltedex.smartinput5.func.ExternalStorage.getDirectory();
        return root == null ? null : root.getAbsolutePath();
    }
}
