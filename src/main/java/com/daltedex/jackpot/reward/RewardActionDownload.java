/*
 * Downloads a reward's content file into a storage directory chosen by the reward's type, and
 * reports progress, failure and success to mActionListener. The three download callbacks are
 * re-posted through the Handler built in the constructor, so the listener always runs on the
 * thread that created this action. doAction first checks the network. Then, for each type, it
 * resolves a directory and builds a file name. It rejects any target that resolves outside that
 * directory, and stores the returned Call so cancelAction can stop it. The wallpaper and apps
 * cases first request write-storage permission and record the target file on the reward before the
 * download has run.
 */
package com.daltedex.jackpot.reward;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.daltedex.jackpot.R;
import com.daltedex.jackpot.util.DownloadUtil;
import com.daltedex.jackpot.util.ExternalStorage;
import com.daltedex.jackpot.util.NetworkManager;
import com.daltedex.jackpot.util.RequestPermissionUtils;
import com.daltedex.jackpot.util.ToastWidget;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Download something from the network, more specifically,
 * RewardSkin, RewardApps, RewardFont, RewardEmoji, RewardWallPaper
 */
public class RewardActionDownload extends RewardAction {
    /**
     * Read from the required "action_url" key: org.json's getString throws JSONException when the
     * key is missing, so construction fails without it.
     */
    String mUrl;
    /**
     * Holds only the most recently started download. It stays null until a download begins, so
     * cancelAction does nothing before then. If doAction runs twice, only the second download can
     * be cancelled.
     */
    Call mCall;
    MyHandler mHandler;
    /**
     * Last reported progress, narrowed to int when forwarded to the listener.
     */
    long currentProgress;
    /**
     * One callback object is shared by every download this action starts, so all of them report to
     * the same mActionListener.
     */
    DownloadUtil.ReqProgressCallBack listener;

    public RewardActionDownload(Reward reward, JSONObject obj) throws JSONException {
        super(reward, obj);
        mUrl = obj.getString("action_url");
        mHandler = new MyHandler();
        listener = new DownloadUtil.ReqProgressCallBack() {


            @Override
            public void onProgress(final long progress) {
                // 通知主线程更新进度
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The field is written only inside the posted runnable, so reads
                                // and writes of currentProgress stay on the handler's thread.
                                currentProgress = progress;
                                // The listener is checked when the runnable runs, not when it is
                                // posted, so a listener attached in between still gets the update.
                                if (null != mActionListener) {
                                    mActionListener.onActionProgress((int) currentProgress);
                                }
                            }
                        }
                );
            }

            @Override
            public void onFailed() {
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                if (null != mActionListener) {
                                    mActionListener.onActionFailed();
                                }
                            }
                        }
                );
            }

            @Override
            public void onSuccess(final String path) {
                mHandler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // A null or empty path counts as failure, so onSuccess("") ends in
                                // onActionFailed rather than onActionFinished.
                                if (!TextUtils.isEmpty(path)) {
                                    if (null != mActionListener) {
                                        mActionListener.onActionFinished();
                                    }
                                } else {
                                    if (null != mActionListener) {
                                        mActionListener.onActionFailed();
                                    }
                                }
                            }
                        }
                );
            }
        };
    }


    Runnable runnable;


    /**
     * When any check fails, the method returns without starting a download and without calling
     * mActionListener. A toast appears only for missing network or storage, not for an empty id,
     * an empty URL or a rejected path.
     */
    @Override
    public void doAction(final Context context) {

        if (checkNetwork(context)) {
            File parent = null;
            // Each case casts mReward to the subclass matching its type string, so a mismatched
            // type throws ClassCastException. Unknown types do nothing.
            switch (mReward.type) {
                case "skin":
                    parent = checkStorage("skin", context);
                    if (parent != null) {
                        String id_in_app = ((RewardSkin) mReward).id_in_app;
                        String title = mReward.title;

                        // For example, id_in_app "abc" gives "abc.tps" inside the skin directory.
                        String downloadPath = id_in_app + ".tps";
                        File targetFile = new File(parent, downloadPath);
                        // The canonical-path check rejects ids such as "../x" that would write
                        // outside the skin directory.
                        if (!isInsideDirectory(parent, targetFile)) {
                            break;
                        }
                        mCall = DownloadUtil.downLoadFile(mUrl, targetFile.getAbsolutePath(), listener);
                    }
                    break;

                case "font":
                    parent = checkStorage(ExternalStorage.DIR_FONT, context);
                    if (parent != null) {
                        String id_in_app = ((RewardFont) mReward).id_in_app;
                        String title = mReward.title;

                        // An empty id or URL ends the case quietly, with no toast and no listener
                        // call.
                        if (TextUtils.isEmpty(id_in_app) || TextUtils.isEmpty(mUrl)) {
                            break;
                        }

                        // For example, short id "x" gives "com.daltedex.smartinputv5.font.x.tpf".
                        String downloadPath = getFontFileNameFromShortId(id_in_app);
                        if (parent == null || TextUtils.isEmpty(downloadPath)) {
                            break;
                        }
                        File targetFile = new File(parent, downloadPath);
                        if (!isInsideDirectory(parent, targetFile)) {
                            break;
                        }
                        mCall = DownloadUtil.downLoadFile(mUrl, targetFile.getAbsolutePath(), listener);
                    }
                    break;

                case "emoji":
                    parent = checkStorage(ExternalStorage.DIR_EMOJI_PLUGIN, context);
                    if (parent != null) {
                        String id_in_app = ((RewardEmoji) mReward).id_in_app;
                        String title = mReward.title;

                        if (TextUtils.isEmpty(id_in_app) || TextUtils.isEmpty(mUrl)) {
                            break;
                        }

                        // The directory is looked up a second time here, and the containment check
                        // below compares the resulting file against parent.
                        File saveFile = ExternalStorage.getDirectory(context, ExternalStorage.DIR_EMOJI_PLUGIN);
                        if (saveFile == null) {
                            break;
                        } else {
                            // For example, id "abc" becomes "abc.tpep".
                            saveFile = new File(saveFile, getEmojiFileNameFromShortId(id_in_app));
                        }
                        if (!isInsideDirectory(parent, saveFile)) {
                            break;
                        }
                        mCall = DownloadUtil.downLoadFile(mUrl, saveFile.getAbsolutePath(), listener);
                    }
                    break;

                case "wallpaper":
                    // saveFile is declared inside this case, but a switch body is one scope, so
                    // the "apps" case below reuses the same variable and assigns it fresh.
                    File saveFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    saveFile = downloadFileToExternalStoragePublicDirectory(saveFile, context);
                    // Null means no download was attempted. Non-null means a target was chosen and
                    // a permission request was issued, but the file may not exist yet.
                    if (null != saveFile) {
                        ((RewardWallPaper) mReward).wallPaperFile = saveFile;
                    }
                    break;

                case "apps":
                    saveFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    saveFile = downloadFileToExternalStoragePublicDirectory(saveFile, context);
                    if (null != saveFile) {
                        ((RewardApps) mReward).downloadedApp = saveFile;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the target file at once. The download itself starts only in the permission callback.
     * If permission is refused, a toast is shown, but the caller has already received a non-null
     * file.
     */
    private File downloadFileToExternalStoragePublicDirectory(File parent, final Context context) {
        if (parent == null || !parent.exists() || !parent.isDirectory()) {
            showStorageNotReadyToast(context);
            return null;
        }
        int index = mUrl.lastIndexOf("/");
        // A URL with no slash returns null without a toast.
        if (index < 0) {
            return null;
        }
        String downloadPath = mUrl.substring(index, mUrl.length());
        final File targetFile = new File(parent, downloadPath);
        if (!isInsideDirectory(parent, targetFile)) {
            return null;
        }
        RequestPermissionUtils.request(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RequestPermissionUtils.IRequestPermissionResultListener() {
            @Override
            public void permissionRequestFinish() {
                if (RequestPermissionUtils.havePermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    mCall = DownloadUtil.downLoadFile(mUrl, targetFile.getAbsolutePath(), listener);
                } else {
                    showStorageNotReadyToast(context);
                }
            }
        });
        return targetFile;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The appended separator
     * keeps parent "/d/skin" from accepting "/d/skin2/x", and it also means a target equal to
     * parent itself is rejected. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File parent, File target) {
        try {
            String base = parent.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shows the same message that checkStorage shows when its directory lookup fails.
     */
    final void showStorageNotReadyToast(Context context) {
        ToastWidget toast = ToastWidget.getInstance(context);
        String message = context.getString(R.string.sdcard_not_ready_message);
        toast.showText(message, Gravity.CENTER, 0, 0, false);
    }

    /**
     * Returns "" for an empty short id, so callers can test the result with TextUtils.isEmpty.
     */
    public static String getFontFileNameFromShortId(String shortId) {
        String pkgName = getPkgNameFromShortId(shortId);
        if (TextUtils.isEmpty(pkgName)) {
            return "";
        }
        return pkgName + ".tpf";
    }

    public static String getPkgNameFromShortId(String shortId) {
        if (TextUtils.isEmpty(shortId)) {
            return "";
        }
        return "com.daltedex.smartinputv5.font." + shortId;
    }

    /**
     * No empty check is done here. A null id would become "null.tpep" through string
     * concatenation, which is why doAction checks the id before calling this.
     */
    public static String getEmojiFileNameFromShortId(String shortId) {
        return shortId + ".tpep";
    }

    /**
     * Cancels only the Call stored in mCall; this method does not notify mActionListener itself.
     */
    @Override
    public void cancelAction() {
        if (null != mCall) {
            mCall.cancel();
        }
    }

    /**
     * Returns false and shows a no-network toast when NetworkManager reports no connection.
     */
    private boolean checkNetwork(Context context) {
        boolean ret = true;
        boolean mIsNetworkAvailable = NetworkManager.getInstance().hasNetwork(context);
        if (!mIsNetworkAvailable) {
            ret = false;
            ToastWidget toast = ToastWidget.getInstance(context);
            String message = context.getString(R.string.skin_download_no_network);
            toast.showText(message, Gravity.CENTER, 0, 0, false);
        }
        return ret;
    }

    /**
     * Returns null and shows the storage-not-ready toast when ExternalStorage has no such
     * directory; otherwise returns that directory.
     */
    private File checkStorage(String dir, Context context) {
        File saveFile = ExternalStorage.getDirectory(context, dir);
        if (saveFile == null) {
            ToastWidget toast = ToastWidget.getInstance(context);
            String message = context.getString(R.string.sdcard_not_ready_message);
            toast.showText(message, Gravity.CENTER, 0, 0, false);
        }
        return saveFile;
    }

    /**
     * The no-argument Handler binds to the Looper of the creating thread. Because it is built in
     * the constructor, the constructing thread needs a Looper.
     */
    static class MyHandler extends Handler {
        private MyHandler() {
            super();
        }
    }
}
