package com.daltedex.smartinput5.func.mainentrance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.AttachedPackageInfo;
import com.daltedex.smartinput5.func.SkinInfo;
import com.daltedex.smartinput5.func.SkinManager;

/**
 * One cell of the skin grid: preview, title, a mark when it is the current skin, a tag for its
 * paid state (0 free, 1 custom, 2 paid and not bought, 3 bought) and, for a skin that can be
 * removed, a delete button. Clicks reach the listeners with this item as the view's tag.
 */
public class SkinItem {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    protected final Context context;
    private boolean selected;
    private String title;
    private Drawable previewDrawable;
    private View.OnClickListener onItemClickListener;
    private View.OnClickListener onActionClickListener;
    private SkinInfo skinInfo;
    private boolean downloaded;
    private int paidState;

    public SkinItem(Context context) {
        this.context = context;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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
        int id = name == null ? 0 : context.getResources().getIdentifier(
                "skin_preview_" + name.substring(name.lastIndexOf('.') + 1), "drawable",
                context.getPackageName());
        previewDrawable = context.getResources().getDrawable(id != 0 ? id : defaultPreview);
    }

    public void setPreviewDrawable(Drawable drawable) {
        previewDrawable = drawable;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        onActionClickListener = listener;
    }

    public SkinInfo getSkinInfo() {
        return skinInfo;
    }

    public void setSkinInfo(SkinInfo skinInfo) {
        this.skinInfo = skinInfo;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getPaidState() {
        return paidState;
    }

    public void setPaidState(int paidState) {
        this.paidState = paidState;
    }

    /** Only skins installed on their own can be removed from the grid. */
    protected boolean isRemovable() {
        return skinInfo != null && !skinInfo.getPackageSource().isAttached()
                && !context.getPackageName().equals(skinInfo.getPackageName())
                && SkinManager.getBuiltInSkinIndex(skinInfo.getPackageName()) < 0;
    }

    public View getView(View convertView, boolean isFirstRow, boolean isLastRow, boolean isLeftHandside) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_entrance_skin_item, null);
        int edge = context.getResources().getDimensionPixelSize(R.dimen.skin_item_edge_padding);
        int inner = context.getResources().getDimensionPixelSize(R.dimen.skin_item_inner_padding);
        view.setPadding(isLeftHandside ? edge : inner, isFirstRow ? edge : inner,
                isLeftHandside ? inner : edge, isLastRow ? edge : inner);
        ((ImageView) view.findViewById(R.id.skin_item_preview)).setImageDrawable(previewDrawable);
        ((TextView) view.findViewById(R.id.skin_item_title)).setText(title);
        view.findViewById(R.id.skin_item_selected).setVisibility(selected ? View.VISIBLE : View.GONE);

        TextView tag = (TextView) view.findViewById(R.id.skin_item_tag);
        int tagText = 0;
        if (paidState == 2) {
            tagText = R.string.skin_item_paid;
        } else if (paidState == 3) {
            tagText = R.string.skin_item_purchased;
        } else if (downloaded) {
            tagText = R.string.skin_item_downloaded;
        }
        if (tagText != 0) {
            tag.setText(tagText);
            tag.setVisibility(View.VISIBLE);
        }

        view.setTag(this);
        view.setOnClickListener(onItemClickListener);
        View action = view.findViewById(R.id.skin_item_action);
        if (onActionClickListener != null && isRemovable()) {
            action.setTag(this);
            action.setOnClickListener(onActionClickListener);
            action.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /** A link to the skin's page in the app store. */
    public Uri getShareUri() {
        return skinInfo == null ? null : Uri.parse(STORE_LINK + skinInfo.getPackageName());
    }

    public String getSharePackageName() {
        return skinInfo == null ? null : skinInfo.getPackageName();
    }

    public String getShareDescription() {
        return context.getString(R.string.skin_share_description, title);
    }
}
