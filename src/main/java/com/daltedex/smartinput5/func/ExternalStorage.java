package com.daltedex.smartinput5.func;

import android.content.Context;
import android.os.Environment;

import com.daltedex.TPApplication;

import java.io.File;

/** The app's folders on external storage; none while the storage is not mounted. */
public class ExternalStorage {
    public static final String DIR_FONT = "touchpal_font";
    public static final String DIR_EMOJI_PLUGIN = "emoji_plugin";

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's root folder on external storage, or null when it is not available. */
    public static File getDirectory() {
        return getDirectory(TPApplication.getAppContext(), null);
    }

    public static File getDirectory(String name) {
        return getDirectory(TPApplication.getAppContext(), name);
    }

    /** The named folder (made if missing) under the app's root folder, or null. */
    public static File getDirectory(Context context, String name) {
        if (!isAvailable()) {
            return null;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            return null;
        }
        File dir = name == null ? root : new File(root, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
