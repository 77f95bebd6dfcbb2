package com.daltedex.rnstore.mybox;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.rnstore.othermodule.utils.LocalImageToBitmapCache;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.SkinManager;

import java.io.File;

/**
 * A custom skin slot in the My Box grid, showing its own picture. It is the current skin when the
 * custom package is and setting 367 names its slot. Newer slots sort first.
 */
public class ThemeCustomItem extends ThemeLocalItem implements Comparable<ThemeCustomItem> {
    private final int index;
    private long timestamp;
    private String backgroundPath;

    public ThemeCustomItem(Context context, int index) {
        super(context);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    @Override
    public boolean matchesSkin(String packageName) {
        return SkinManager.CUSTOM_SKIN_PACKAGE.equalsIgnoreCase(packageName)
                && Settings.getInstance().getIntSetting(367) == index;
    }

    @Override
    protected boolean hasOptions() {
        return true;
    }

    @Override
    public int compareTo(ThemeCustomItem other) {
        return timestamp == other.timestamp ? 0 : timestamp > other.timestamp ? -1 : 1;
    }

    /** The slot's picture, else the custom skins' placeholder. */
    @Override
    protected void showPreview(ImageView preview, LocalImageToBitmapCache cache) {
        Bitmap bitmap = backgroundPath == null ? null : cache.getBitmap(backgroundPath);
        if (bitmap != null) {
            preview.setImageBitmap(bitmap);
        } else {
            preview.setImageResource(R.drawable.main_entrance_skin_preview_customise);
        }
    }

    @Override
    public Uri getShareImageUri() {
        return backgroundPath == null ? null : Uri.fromFile(new File(backgroundPath));
    }
}
