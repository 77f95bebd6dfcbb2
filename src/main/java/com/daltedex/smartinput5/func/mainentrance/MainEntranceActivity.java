package com.daltedex.smartinput5.func.mainentrance;

import android.os.Bundle;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.resource.ui.TouchPalCustomizeActivity;

/** The app's main screen after the setup wizard: it hosts the page a ContentProvider makes. */
public class MainEntranceActivity extends TouchPalCustomizeActivity {

    /** Makes one page of the main entrance. */
    public interface ContentProvider {
        android.view.View createView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FuncManager.init(this);
        setContentView(R.layout.main_entrance);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FuncManager.release();
    }
}
