package com.daltedex.smartinput5.ui;

import android.content.Context;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.engine.Engine;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.LanguageManager;

/** The Chinese input selector: shown for Chinese languages, selected while its popup is open. */
public class PluginButtomChsItem extends PluginButtonItem {

    public PluginButtomChsItem(Context context, String guidePointId) {
        super(context, guidePointId);
        reloadIcon();
    }

    /** Whether the current language has Chinese input choices. */
    public boolean hasChineseInput() {
        return Engine.isInitialized() && LanguageManager.isChineseLanguage(Engine.getInstance().getCurrentLanguageId());
    }

    /** The selector's popup opened or closed. */
    public void setSelected(boolean selected) {
        getView().setSelected(selected);
    }

    /** Shows the current language's icon. */
    public void reloadIcon() {
        setIcon(FuncManager.getInstance().getSkinManager()
                .getDrawable(R.drawable.widget_func_chs, RendingColorPosition.PLUGIN_BAR));
    }
}
