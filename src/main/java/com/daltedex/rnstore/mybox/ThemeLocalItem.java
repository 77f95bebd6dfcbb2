package com.daltedex.rnstore.mybox;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.rnstore.othermodule.utils.LocalImageToBitmapCache;
import com.daltedex.smartinput5.func.AttachedPackageInfo;
import com.daltedex.smartinput5.func.SkinInfo;

/**
 * One skin in the My Box grid, itself the grid's cell: preview, title, a mark when it is the
 * current skin, a tag for its type (0 free, 1 custom, 2 paid and not bought, 3 bought) or for an
 * update on its way, and, for a custom slot, an option button. Clicks reach the listeners with this item as the view.
 */
public class ThemeLocalItem extends FrameLayout {
    private boolean current;
    private String title;
    private int previewResource;
    private SkinInfo skinInfo;
    private boolean upgrading;
    private int type;
    private View.OnClickListener optionClickListener;

    public ThemeLocalItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_box_skin_item, this, true);
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean matchesSkin(String packageName) {
        return skinInfo != null && skinInfo.getPackageName() != null
                && skinInfo.getPackageName().equalsIgnoreCase(packageName);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The preview the app holds for the source's skin (drawable skin_preview_<last name part>),
     * else the placeholder given.
     */
    public void setPreview(AttachedPackageInfo source, int defaultPreview) {
        String name = source.getPackageName();
        int id = name == null ? 0 : getResources().getIdentifier(
                "skin_preview_" + name.substring(name.lastIndexOf('.') + 1), "drawable",
                getContext().getPackageName());
        previewResource = id != 0 ? id : defaultPreview;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setItemLongClickListener(View.OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    public void setOptionClickListener(View.OnClickListener listener) {
        optionClickListener = listener;
    }

    public SkinInfo getSkinInfo() {
        return skinInfo;
    }

    public void setSkinInfo(SkinInfo skinInfo) {
        this.skinInfo = skinInfo;
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Shows the item's state in its cell, padded for the cell's place in the two columns. */
    public View getView(View convertView, boolean isFirstRow, boolean isLastRow,
            boolean isLeftHandside, LocalImageToBitmapCache cache) {
        int edge = getResources().getDimensionPixelSize(R.dimen.skin_item_edge_padding);
        int inner = getResources().getDimensionPixelSize(R.dimen.skin_item_inner_padding);
        setPadding(isLeftHandside ? edge : inner, isFirstRow ? edge : inner,
                isLeftHandside ? inner : edge, isLastRow ? edge : inner);
        showPreview((ImageView) findViewById(R.id.my_box_item_preview), cache);
        ((TextView) findViewById(R.id.my_box_item_title)).setText(title);
        findViewById(R.id.my_box_item_current).setVisibility(current ? View.VISIBLE : View.GONE);

        TextView tag = (TextView) findViewById(R.id.my_box_item_tag);
        int tagText = upgrading ? R.string.my_box_item_upgrading
                : type == 2 ? R.string.skin_item_paid
                : type == 3 ? R.string.skin_item_purchased : 0;
        tag.setVisibility(tagText != 0 ? View.VISIBLE : View.GONE);
        if (tagText != 0) {
            tag.setText(tagText);
        }

        View option = findViewById(R.id.my_box_item_option);
        option.setOnClickListener(optionClickListener);
        option.setVisibility(optionClickListener != null && hasOptions() ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Only a custom slot has options (its picture is edited from the button). */
    protected boolean hasOptions() {
        return false;
    }

    protected void showPreview(ImageView preview, LocalImageToBitmapCache cache) {
        preview.setImageResource(previewResource);
    }

    /** The item's preview picture, for sharing. */
    public Uri getShareImageUri() {
        return previewResource == 0 ? null : new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(getContext().getPackageName())
                .appendPath(String.valueOf(previewResource))
                .build();
    }

    public String getShareTitle() {
        return title;
    }

    public String getShareMessage() {
        return getContext().getString(R.string.skin_share_description, title);
    }
}
