package com.daltedex.smartinput5.ui.skinappshop;

import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** The skin store screen; the skin page opens installers and editors from it. */
public class StoreActivity extends TouchPalCustomizeActivity {
    /** The skins changed: the store scans them again. */
    public void refreshSkinList() {
        FuncManager.getInstance().getSkinManager().reloadSkins();
    }
}
