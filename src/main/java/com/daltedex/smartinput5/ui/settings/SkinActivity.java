package com.daltedex.smartinput5.ui.settings;

import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** The skin settings screen; the skin page opens the custom skin editor from it. */
public class SkinActivity extends TouchPalCustomizeActivity {
}
