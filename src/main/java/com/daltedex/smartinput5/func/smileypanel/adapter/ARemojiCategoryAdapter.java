package com.daltedex.smartinput5.func.smileypanel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.smileypanel.category.ARemojiCategory;

/** The AR-emoji page's list of packs; a tap selects a pack (setting 662) while switching is allowed. */
public class ARemojiCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The page that shows the selected pack. */
    public interface IUpdateARemojiListener {
        void onPackSelected(String packName);

        boolean isSwitchable();
    }

    private final Context context;
    private IUpdateARemojiListener listener;

    public ARemojiCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setUpdateListener(IUpdateARemojiListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = parent.getResources().getDimensionPixelSize(abc.apple.emoji.theme.gif.keyboard.R.dimen.tp_aremoji_btn_width);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ARemojiCategory category = ARemojiCategory.values()[position];
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(category.getIconRes());
        view.setSelected(category.getPackName().equals(Settings.getInstance().getStringSetting(662)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.isSwitchable()) {
                    Settings.getInstance().setStringSetting(662, category.getPackName());
                    notifyDataSetChanged();
                    listener.onPackSelected(category.getPackName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ARemojiCategory.values().length;
    }
}
