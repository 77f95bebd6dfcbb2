package com.daltedex.rnstore.mybox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.rnstore.othermodule.utils.LocalImageToBitmapCache;
import com.daltedex.smartinput5.func.FuncManager;

/**
 * "My Box": the user's own skins, fonts, stickers and emojis; the store opens it on a page. The
 * skins' grid (ThemeLocalProvider) is the page this app holds.
 */
public class StoreMyBoxActivity extends Activity {
    public static final String START_UP_PAGE = "START_UP_PAGE";

    /** Told which skin's keyboard preview to show. */
    public interface KeyboardPreviewCallback {
        void onPreview(int index);
    }

    private int startUpPage;
    private ThemeLocalProvider themeProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startUpPage = getIntent().getIntExtra(START_UP_PAGE, 0);
        FuncManager.init(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.my_box_title);
        content.addView(title);
        themeProvider = new ThemeLocalProvider(this, new LocalImageToBitmapCache());
        content.addView(themeProvider.createView());
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        themeProvider.onResume();
    }

    @Override
    protected void onDestroy() {
        themeProvider.release();
        FuncManager.release();
        super.onDestroy();
    }

    public int getStartUpPage() {
        return startUpPage;
    }
}
