package com.daltedex.rnstore.mybox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

/** "My Box": the user's own skins, fonts, stickers and emojis; the store opens it on a page. */
public class StoreMyBoxActivity extends Activity {
    public static final String START_UP_PAGE = "START_UP_PAGE";

    /** Told which skin's keyboard preview to show. */
    public interface KeyboardPreviewCallback {
        void onPreview(int index);
    }

    private int startUpPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startUpPage = getIntent().getIntExtra(START_UP_PAGE, 0);
        TextView title = new TextView(this);
        title.setText(R.string.my_box_title);
        setContentView(title);
    }

    public int getStartUpPage() {
        return startUpPage;
    }
}
