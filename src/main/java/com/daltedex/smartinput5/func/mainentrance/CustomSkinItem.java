package com.daltedex.smartinput5.func.mainentrance;

import android.content.Context;
import android.net.Uri;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.SkinManager;

import java.io.File;

/**
 * A custom skin slot in the grid. It is the current skin when the custom package is and setting
 * 367 names its slot. Newer slots sort first.
 */
public class CustomSkinItem extends SkinItem implements Comparable<CustomSkinItem> {
    private final int position;
    private long modifyTime;

    public CustomSkinItem(Context context, int position) {
        super(context);
        this.position = position;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public boolean matchesSkin(String packageName) {
        return SkinManager.CUSTOM_SKIN_PACKAGE.equalsIgnoreCase(packageName)
                && Settings.getInstance().getIntSetting(367) == position;
    }

    @Override
    public int compareTo(CustomSkinItem other) {
        return modifyTime == other.modifyTime ? 0 : modifyTime > other.modifyTime ? -1 : 1;
    }

    /** A custom slot can always be deleted. */
    @Override
    protected boolean isRemovable() {
        return true;
    }

    /** The slot's own picture. */
    @Override
    public Uri getShareUri() {
        String origin = SkinManager.getCustomSkinOriginPath(position);
        return origin == null ? null : Uri.fromFile(new File(origin));
    }
}
