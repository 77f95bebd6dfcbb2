package com.daltedex.jackpot.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.ijackpot.IMainDir;

import java.io.File;

/**
 * Folders for the rewards' downloads: under the host's main folder, or under the app's own
 * external folder when JackPot.useAppStorage is set or the host gives none. Null while the
 * storage is not mounted or the folder cannot be made.
 */
public class ExternalStorage {
    public static final String DIR_FONT = "font";
    public static final String DIR_EMOJI_PLUGIN = "emoji_plugin";

    public static File getDirectory(Context context, String dir) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File base = null;
        IMainDir mainDir = JackPot.useAppStorage ? null : JackPot.getInstance().getIMainDir();
        if (mainDir != null && !TextUtils.isEmpty(mainDir.getMainDir())) {
            base = new File(mainDir.getMainDir());
        } else {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            return null;
        }
        File directory = new File(base, dir);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        return directory;
    }
}
