package com.daltedex.smartinput5.net;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.daltedex.presentation.sdk.PresentationManager;
import com.daltedex.presentation.sdk.utils.ActionDriverHelper;
import com.daltedex.smartinput.utilities.DownloadDataCollector;
import com.daltedex.smartinput5.BoomTextPackageManager;
import com.daltedex.smartinput5.actionflow.ActionFlowCollector;
import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.CurveManager;
import com.daltedex.smartinput5.func.EmojiManager;
import com.daltedex.smartinput5.func.ExternalStorage;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.InternalStorage;
import com.daltedex.smartinput5.func.font.FontManager;
import com.daltedex.smartinput5.func.resource.TouchPalResources;
import com.daltedex.smartinput5.func.smileypanel.aremoji.ARemojiPackManager;
import com.daltedex.smartinput5.func.smileypanel.sticker.StickerManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadManager implements MultiPackDownloader.IDownloaderCallback {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PRESENT_APK = 2;

    private static DownloadManager instance;
    private Context context;

    AutoUpdateDownloader autoUpdateDownloader;
    NonApkDownloader nonApkDownloader;

    public static void release() {
        if (instance != null && instance.nonApkDownloader != null)
            instance.nonApkDownloader.stop();
        DownloadNotificationManager.release();
        instance = null;
    }

    public static DownloadManager getInstance() {
        if (instance == null && FuncManager.getContext() != null) {
            instance = new DownloadManager(FuncManager.getContext());
        }
        return instance;
    }

    private DownloadManager(Context context) {
        this.context = context;
        finishedParams = new ArrayList<DownloadApkParam>();
        downloadingParams = new ArrayList<DownloadApkParam>();
        DownloadNotificationManager.init(this.context);
    }

    /**
     * @param non_apk_downloader the nonApkDownloader to set
     */
    public void setNonApkDownloader(NonApkDownloader non_apk_downloader) {
        this.nonApkDownloader = non_apk_downloader;
    }

    /**
     * @return the nonApkDownloader
     */
    public NonApkDownloader getNonApkDownloader() {
        return this.nonApkDownloader;
    }

    private static String ETAG_SUFFIX = ".etag";

    public void downloadFile(String url, File file_external, String packageName, MultiPackDownloader.IDownloaderCallback callback) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadFile(url, file_external, packageName, callback, false);
    }

    public void downloadFileResumable(String url, File file_external, String packageName, MultiPackDownloader.IDownloaderCallback callback) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.enqueueFile(url, file_external, packageName, callback, false);
    }

    public void downloadToInternalStorage(String url, String filename, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        File externalFile = new File(InternalStorage.getFilesDir(context), filename);
        nonApkDownloader.downloadFile(url, externalFile, packageName, null, false);
    }

    public void downloadCustomFile(String url, String filename, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadPack(url, packageName, filename,
                FuncManager.getInstance().getEmojiPluginManager());
    }

    public void downloadLanguagePack(String languageCode, String path, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadPack(languageCode, packageName, path,
                FuncManager.getInstance().getLanguageManager());
        FuncManager.getInstance().getLanguageManager().markDownloading(languageCode);

        ActionFlowCollector.getInstance().record("LANGUAGE_DOWNLOAD_" + languageCode, context);
    }

    public void downloadLanguageFile(String languageCode, String path, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.enqueuePack(languageCode, packageName, path,
                FuncManager.getInstance().getLanguageManager());
        FuncManager.getInstance().getLanguageManager().markDownloading(languageCode);
    }

    public void autoUpdateLanguagePack(String languageCode, String path, String packageName) {
        if (autoUpdateDownloader == null) {
            autoUpdateDownloader = new AutoUpdateDownloader(context);
        }
        autoUpdateDownloader.downloadPack(languageCode, packageName, path,
                FuncManager.getInstance().getLanguageManager());
        FuncManager.getInstance().getLanguageManager().markDownloading(languageCode);
    }

    public void downloadSkinPack(String skinPackClass) {
        if (TextUtils.isEmpty(skinPackClass))
            return;

        String skinPackId = getSkinPackId(skinPackClass);
        String skinPackVersion = TouchPalResources.getString(context, R.string.SKIN_PACK_EXPECTED_VERSION);

        FuncManager.getInstance().getSkinManager().registerSkinPack(skinPackId, skinPackClass);

        if (!NetworkManager.getInstance().isConnected())
            return;

        if (autoUpdateDownloader == null) {
            autoUpdateDownloader = new AutoUpdateDownloader(context);
        }
        autoUpdateDownloader.downloadPack(skinPackId, skinPackVersion, "", FuncManager.getInstance().getSkinManager());
        FuncManager.getInstance().getSkinManager().markDownloading(skinPackId);
    }

    public void stopAutoUpdate() {
        if (autoUpdateDownloader == null) {
            return;
        }
        autoUpdateDownloader.stop();
        Settings.getInstance().setBoolSetting(202, true);
        Settings.getInstance().setBoolSetting(358, false);
    }

    public void cancelDownload(String languageCode, String path, String packageName) {
        if (nonApkDownloader == null) return;
        nonApkDownloader.cancelDownload(languageCode);
    }

    public void downloadToPath(String url, String destinationPath, String packageName) {
        if (TextUtils.isEmpty(destinationPath))
            return;

        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        File file = new File(destinationPath);
        nonApkDownloader.downloadFile(url, file, packageName, FuncManager.getInstance().getSkinManager(), false);
    }

    public void downloadToPathWithCallback(String url, String destinationPath, String packageName, MultiPackDownloader.IDownloaderCallback callback){
        if (TextUtils.isEmpty(destinationPath))
            return;

        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        File file = new File(destinationPath);
        nonApkDownloader.downloadFile(url, file, packageName, callback, false);
    }

    public void downloadSkinPackVersion(String skinPackId, String packageName) {
        if (TextUtils.isEmpty(skinPackId))
            return;

        if (nonApkDownloader == null)
            nonApkDownloader = new NonApkDownloader(context);

        String _skinPackId = getSkinPackId(skinPackId);
        nonApkDownloader.downloadPack(_skinPackId, TouchPalResources.getString(context, R.string.SKIN_PACK_EXPECTED_VERSION), packageName, FuncManager.getInstance().getSkinManager());
        FuncManager.getInstance().getSkinManager().markDownloading(_skinPackId);
    }

    public void downloadStickerPack(String packageId, String fileUrl, String packageName) {
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(fileUrl) || !FuncManager.isInitialized())
            return;

        if (nonApkDownloader == null)
            nonApkDownloader = new NonApkDownloader(context);

        File dir = ExternalStorage.getDirectory("touchpal_sticker");
        String fileName = StickerManager.getFileName(packageId);
        if (dir != null && !TextUtils.isEmpty(fileName)) {
            File file = new File(dir, fileName);
            nonApkDownloader.downloadFile(fileUrl, file, packageName, StickerManager.getInstance(this.context).getDownloadCallback(), false);
        }
    }

    public void downloadBoomTextPack(String packageId, String fileUrl, String packageName) {
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(fileUrl) || !FuncManager.isInitialized())
            return;

        if (nonApkDownloader == null)
            nonApkDownloader = new NonApkDownloader(context);

        File dir = ExternalStorage.getDirectory("touchpal_boomtext");
        String fileName = BoomTextPackageManager.getFileName(packageId);
        if (dir != null && !TextUtils.isEmpty(fileName)) {
            File file = new File(dir, fileName);
            nonApkDownloader.downloadFile(fileUrl, file, packageName, BoomTextPackageManager.getInstance(this.context), false);
        }
    }

    public void downloadARemojiPack(String packageId, String fileUrl, String packageName) {
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(fileUrl) || !FuncManager.isInitialized())
            return;

        if (nonApkDownloader == null)
            nonApkDownloader = new NonApkDownloader(context);

        File dir = ExternalStorage.getDirectory("touchpal_new_aremoji");
        String fileName = packageId + ".tparp";

        if (dir != null && !TextUtils.isEmpty(fileName)) {
            File file = new File(dir, fileName);
            nonApkDownloader.downloadFile(fileUrl, file, packageName, ARemojiPackManager.getInstance(this.context), false);
        }
    }

    public void downloadFontPack(String packageId, String fileUrl, String packageName) {
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(fileUrl) || !FuncManager.isInitialized())
            return;

        if (nonApkDownloader == null)
            nonApkDownloader = new NonApkDownloader(this.context);

        File dir = ExternalStorage.getDirectory("touchpal_font");
        String fileName = FontManager.getFileName(packageId);
        if (dir != null && !TextUtils.isEmpty(fileName)) {
            File file = new File(dir, fileName);
            nonApkDownloader.downloadFile(fileUrl, file, packageName, FuncManager.getInstance().getFontManager(), false);
        }

    }

    public void downloadEmojiPlugin(String packageId, String fileUrl, String packageName) {
        if (TextUtils.isEmpty(packageId) || TextUtils.isEmpty(fileUrl) || !FuncManager.isInitialized())
            return;

        if (nonApkDownloader == null)
            nonApkDownloader = new NonApkDownloader(this.context);

        File dir = ExternalStorage.getDirectory("emoji_plugin");
        if (dir != null) {
            File file = new File(dir, EmojiManager.getPluginFileName(packageId));
            nonApkDownloader.downloadFile(fileUrl, file, packageName, FuncManager.getInstance().getEmojiPluginManager(), false);
        }
    }

    public String getSkinPackId(String skinPackUrl) {
        if (TextUtils.isEmpty(skinPackUrl))
            return null;

        String substring = skinPackUrl.substring(skinPackUrl.lastIndexOf(".") + 1);
        return TouchPalResources.getString(context, R.string.app_id_skin_prefix) + substring;
    }

    public void downloadDictionary(String packageUrl, String path, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadPack(packageUrl, packageName, path, FuncManager.getInstance().getDictionaryManager());
    }

    public void downloadCurveKeyboard(String packageUrl, CurveManager.FullKeyboardLayouts layout, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }

        String router = CurveManager.getPackageId(packageUrl, layout);
        nonApkDownloader.downloadPack(router, null, packageName, FuncManager.getInstance().getCurveManager());
    }

    public void downloadThemePack(String packageId, String filename, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadPack(packageId, filename, packageName,
                FuncManager.getInstance().getThemeManager());
    }

    public void downloadDataPack(String packageId, String filename, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadPack(packageId, packageName, filename,
                FuncManager.getInstance().getDataPackManager());
    }

    public void downloadOrResume(String packageId, String filename, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        if (nonApkDownloader.isPending(packageId)) {
            nonApkDownloader.continueDownload();
        } else {
            nonApkDownloader.downloadPack(packageId, packageName, filename,
                    FuncManager.getInstance().getAttachedPackManager());
        }
    }

    public void downloadPlain(String packageId, String filename, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadPack(packageId, packageName, filename, null);
    }

    public void downloadPresentApk(String packageUrl, String packageName,
                                   String appName, boolean silent_install) {
        downloadPresentApkWithOptions(packageUrl, packageName, appName, silent_install, false, false);
    }

    public void downloadPresentApkWithOptions(String packageUrl, String packageName,
                                              String appName, boolean silent_install, boolean support_resume, boolean install) {
        downloadApkInternal(packageUrl, packageName, appName,
                silent_install, support_resume, this, install);
    }

    private void downloadApkInternal(String packageUrl, String packageName,
                                     String path, boolean silent_install, boolean support_resume,
                                     MultiPackDownloader.IDownloaderCallback callback,
                                     boolean install_after_download) {

        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        String filename = packageName + ".apk";
        File externalFile = new File(ExternalStorage.getDirectory("present_apk"), filename);
        DownloadApkParam downloadApkParam = new DownloadApkParam(packageUrl,
                packageName, filename, silent_install, install_after_download);
        if (!downloadingParams.contains(downloadApkParam))
            downloadingParams.add(downloadApkParam);

        nonApkDownloader.downloadFile(packageUrl, externalFile, path, this, support_resume);
    }

    public void downloadFileWithSelfCallback(String packageId, File file, String packageName) {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.downloadFile(packageId, file, packageName,
                this, false);
    }

    public void pauseAll() {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.pauseAll();
    }

    public void resumeAll() {
        if (nonApkDownloader == null) {
            nonApkDownloader = new NonApkDownloader(context);
        }
        nonApkDownloader.resumeAll();
    }

    public void cancelAll() {
        if (nonApkDownloader == null)
            return;
        nonApkDownloader.cancelAll();
    }

    public void notifyProgress(int type, int progress, int direction, String url) {
        switch (type) {
            case TYPE_NONE:
                break;
            case TYPE_PRESENT_APK:
                if (nonApkDownloader != null) {
                    nonApkDownloader.updateNotification(progress, direction, url);
                }
                break;
            default:
                break;
        }
    }

    public void onConnectionChanged(int type) {
        switch (type) {
            case TYPE_NONE:
                break;
            case TYPE_PRESENT_APK:
                nonApkDownloader = null;
                break;
            default:
                break;
        }
    }

    public int getFileLength(File file) {
        FileInputStream fin;
        int length = 0;
        try {
            fin = new FileInputStream(file);
            length = fin.available();
            fin.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            length = 0;
        }
        return length;
    }

    public boolean saveEtag(File file, String tag, int version) {
        String filename = file.getName() + DownloadManager.ETAG_SUFFIX;
        File etagFile = new File(file.getParentFile(), filename);

        try {
            etagFile.createNewFile();
            FileWriter out = new FileWriter(etagFile);
            out.write(tag + ":" + String.valueOf(version));
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean deleteEtag(File file) {
        String filename = file.getName() + DownloadManager.ETAG_SUFFIX;
        File etagFile = new File(file.getParentFile(), filename);
        if (etagFile.exists()) {
            etagFile.delete();
        }
        return true;
    }

    private String parseEtagTag(String tag) {
        String result = null;

        if (TextUtils.isEmpty(tag))
            return result;

        int index = tag.indexOf(":");
        if (index == -1)
            return result;

        result = tag.substring(0, index);
        return result;
    }

    private String parseEtagVersion(String tag) {
        String result = null;

        if (TextUtils.isEmpty(tag))
            return result;

        int index = tag.indexOf(":");
        if (index == -1)
            return result;

        result = tag.substring(index + 1, tag.length());
        return result;
    }

    public String readEtagTag(File file) {

        String filename = file.getName() + DownloadManager.ETAG_SUFFIX;
        File etagFile = new File(file.getParentFile(), filename);
        if (!etagFile.exists())
            return null;

        try {
            FileReader in = new FileReader(etagFile);

            char[] buff = new char[1024];
            StringBuilder builder = new StringBuilder();
            for (int count; (count = in.read(buff, 0, 1024)) != -1; ) {
                builder.append(buff, 0, count);
            }
            in.close();
            return parseEtagTag(builder.toString());
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public int readEtagVersion(File file) {

        String filename = file.getName() + DownloadManager.ETAG_SUFFIX;
        File etagFile = new File(file.getParentFile(), filename);
        if (!etagFile.exists())
            return -1;
        try {
            FileReader in = new FileReader(etagFile);

            char[] buff = new char[1024];
            StringBuilder builder = new StringBuilder();
            for (int count; (count = in.read(buff, 0, 1024)) != -1; ) {
                builder.append(buff, 0, count);
            }
            in.close();
            String version = parseEtagVersion(builder.toString());
            if (TextUtils.isEmpty(version))
                return -1;

            if (TextUtils.isDigitsOnly(version))
                return Integer.parseInt(version);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return -1;
    }

    public static boolean isDownloading() {
        if (instance != null && instance.nonApkDownloader != null) {
            return !instance.nonApkDownloader.isIdle();
        } else {
            return false;
        }
    }

    class DownloadApkParam {
        String url;
        String packageName;
        String fileName;
        boolean silentInstall;
        boolean installAfterDownload;

        public DownloadApkParam(String url, String packageName, String fileName,
                                boolean silentInstall, boolean install) {
            this.url = url;
            this.packageName = packageName;
            this.fileName = fileName;
            this.silentInstall = silentInstall;
            this.installAfterDownload = install;
        }
    }

    private ArrayList<DownloadApkParam> finishedParams;
    private ArrayList<DownloadApkParam> downloadingParams;

    @Override
    public void onProgress(String packageId, int downloaded, int length, int attempts) {

    }

    @Override
    public void onDownloadFinished(String packageId, File dest) {
        if (dest == null)
            return;
        final String fileName = dest.getName();
        DownloadApkParam param = null;
        for (DownloadApkParam p : downloadingParams) {
            if (fileName.equals(p.fileName)) {
                if (!finishedParams.contains(p))
                    finishedParams.add(p);
                DownloadDataCollector.record(packageId,
                        DownloadDataCollector.DownloadAction.SUCCESS);

                PresentationManager.downloadFinished(packageId, dest.getAbsolutePath());
                param = p;
            }
        }
        downloadingParams.removeAll(finishedParams);
        // Download didn't belong to Present APK.
        if (param == null)
            return;

        notifyInstallStarted(param);

        if (param.installAfterDownload) {
            if (Engine.isInitialized())
                Engine.getInstance().getIms().requestHideSelf(0);
            ActionDriverHelper.installApk(context, dest.getAbsolutePath());
        }
    }

    private void notifyInstallStarted(DownloadApkParam param) {
        Message msg = Message.obtain(null, 5);
        Bundle b = new Bundle();
        b.putString("abc.apple.emoji.theme.gif.keyboard.INTERNAL_ACTION.PresentationClient.EXTRA_URL", param.url);
        b.putString("abc.apple.emoji.theme.gif.keyboard.INTERNAL_ACTION.PresentationClient.EXTRA_PKGNAME",
                param.packageName);
        msg.setData(b);
        FuncManager.getInstance().getIPCManager().notifyOtherProcesses(msg);
    }

    private void notifyInstallFinished(DownloadApkParam param) {
        Message msg = Message.obtain(null, 6);
        Bundle b = new Bundle();
        b.putString("abc.apple.emoji.theme.gif.keyboard.INTERNAL_ACTION.PresentationClient.EXTRA_URL", param.url);
        b.putString("abc.apple.emoji.theme.gif.keyboard.INTERNAL_ACTION.PresentationClient.EXTRA_PKGNAME",
                param.packageName);
        msg.setData(b);
        FuncManager.getInstance().getIPCManager().notifyOtherProcesses(msg);
    }

    @Override
    public void onError(String packageId) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onPaused(String packageId) {

    }

    @Override
    public void onResumed(String packageId) {

    }

    @Override
    public boolean isSilentInstall(String packageId) {
        for (DownloadApkParam downloadApkParam : downloadingParams) {
            if (packageId.equals(downloadApkParam.url)) {
                return downloadApkParam.silentInstall;
            }
        }
        return false;
    }

    public void onPackageInstalled(String pkg) {

        if (TextUtils.isEmpty(pkg))
            return;
        ArrayList<DownloadApkParam> temp = new ArrayList<DownloadApkParam>();
        DownloadApkParam param = null;
        for (DownloadApkParam p : finishedParams) {
            if (pkg.equals(p.packageName)) {
                temp.add(p);
                PresentationManager.installFinished(pkg);

                DownloadDataCollector.record(p.url,
                        DownloadDataCollector.DownloadAction.INSTALLED);

                if (p.silentInstall) {
                    notifyProgress(TYPE_PRESENT_APK, 1, 3, p.url);
                }
                param = p;
            }
        }
        finishedParams.removeAll(temp);
        if (temp.size() == 0)
            return;

        notifyInstallFinished(param);

        File dir = ExternalStorage.getDirectory("present_apk");
        if (dir == null)
            return;
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File candidate) {
                for (DownloadApkParam downloadApkParam : temp) {
                    if (candidate.getName().equals(downloadApkParam.fileName))
                        return true;
                }

                return false;
            }
        };
        File[] files = dir.listFiles(filter);
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        temp.clear();
    }
}
