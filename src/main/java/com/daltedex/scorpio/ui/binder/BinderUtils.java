package com.daltedex.scorpio.ui.binder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltedex.scorpio.R;

import java.util.Locale;

public class BinderUtils {

    /**
     * Sizes a cover so that columns of them, with the list's side margins and the margins between
     * items, fill the screen's width; its height keeps the item image's aspect ratio, and padding
     * goes around it.
     */
    public static void resizeCover(View cover, int sideMarginRes, int itemMarginRes, int paddingRes,
                                   int itemWidthRes, int imageHeightRes, int columns) {
        Resources resources = cover.getResources();
        int padding = resources.getDimensionPixelSize(paddingRes);
        int width = (resources.getDisplayMetrics().widthPixels - 2 * resources.getDimensionPixelSize(sideMarginRes)
                - (columns - 1) * resources.getDimensionPixelSize(itemMarginRes)) / columns;
        int height = (width - 2 * padding) * resources.getDimensionPixelSize(imageHeightRes)
                / resources.getDimensionPixelSize(itemWidthRes) + 2 * padding;
        ViewGroup.LayoutParams params = cover.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        cover.setLayoutParams(params);
        cover.setPadding(padding, padding, padding, padding);
    }

    public static void loadCover(ImageView cover, String url) {
        Glide.with(cover.getContext()).load(url).placeholder(R.drawable.feeds_cover_placeholder).into(cover);
    }

    /**
     * A section title as shown: trimmed, with its first letter in upper case.
     */
    public static String formatTitle(String title) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim())) {
            return "";
        }
        String trimmed = title.trim();
        return trimmed.substring(0, 1).toUpperCase(Locale.getDefault()) + trimmed.substring(1);
    }
}
