package com.daltedex.smartinput5.ui;

import android.content.Context;

import com.daltedex.smartinput5.engine.Settings;

/**
 * An item lit while its bool setting says something new waits behind it; a click clears the
 * setting and counts the click in its int setting before the item does its work.
 */
public class PluginButtonAutoLitItem extends PluginButtonItem {
    private final int litSettingId;
    private final int clickCountSettingId;

    public PluginButtonAutoLitItem(Context context, String guidePointId, int litSettingId,
                                   int clickCountSettingId) {
        super(context, guidePointId);
        this.litSettingId = litSettingId;
        this.clickCountSettingId = clickCountSettingId;
    }

    @Override
    public void onPlaced() {
        setLit(Settings.getInstance().getBoolSetting(litSettingId));
        super.onPlaced();
    }

    @Override
    protected void onDefaultClick() {
        Settings settings = Settings.getInstance();
        settings.setBoolSetting(litSettingId, false);
        settings.setIntSetting(clickCountSettingId, settings.getIntSetting(clickCountSettingId) + 1);
        setLit(false);
        super.onDefaultClick();
    }
}
