package com.daltedex.aremoji.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads the AR engine's model data shipped in the app's assets (aremoji/model_N). */
public class ConUtil {
    /** The model's bytes; empty when the app ships no such model. */
    public static byte[] readModelData(Context context, int index) {
        InputStream in = null;
        try {
            in = context.getAssets().open("aremoji/model_" + index);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
