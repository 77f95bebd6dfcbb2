package com.daltedex.smartinput5.func.mainentrance;

import android.os.Bundle;
import android.widget.FrameLayout;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** The app's main screen after the setup wizard: it hosts the skin page. */
public class MainEntranceActivity extends TouchPalCustomizeActivity {

    /** Makes one page of the main entrance. */
    public interface ContentProvider {
        android.view.View createView();
    }

    SkinProvider skinProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FuncManager.init(this);
        setContentView(R.layout.main_entrance);
        skinProvider = new SkinProvider(this);
        ((FrameLayout) findViewById(R.id.main_entrance_content)).addView(skinProvider.createView());
    }

    @Override
    protected void onDestroy() {
        skinProvider.dismissPreview();
        FuncManager.getInstance().getSkinManager().removeSkinListListener(skinProvider);
        FuncManager.getInstance().getSkinManager().removeSkinListener(skinProvider);
        skinProvider.destroyIpc();
        super.onDestroy();
        FuncManager.release();
    }
}
