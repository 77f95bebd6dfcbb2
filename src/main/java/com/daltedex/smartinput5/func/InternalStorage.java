package com.daltedex.smartinput5.func;

import android.content.Context;

import java.io.File;

/** The app's private storage. */
public class InternalStorage {
    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }
}
