/*
 * Base class for a reward card built from a JSON object. The constructor reads the display fields.
 * load then builds the action through RewardActionFactory and downloads the image in the
 * background; it reports to the request listener, or hands over to a backup reward when the image
 * fails. getRewardView inflates the card sized to its container, and a tap runs the action, whose
 * IRewardActionListener callbacks update the button and click state. destroy needs both load and
 * createRewardView to have run first.
 */
package com.daltedex.jackpot.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.R;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.BlurImageView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Reward implements IRewardActionListener {

    protected JSONObject actionObject;
    protected IRewardAcceptListener mAcceptListener;
    IRewardRequestListener mRequestListener;
    protected Bitmap image;
    protected View mRootView;
    protected RewardAction action;
    public long id;
    private RewardImageTask mImageTask;
    public String title;
    public String image_url;
    public String action_type;
    public String action_title;
    public String type;

    public final static float REWARD_IMAGE_RATIO = 0.5235602F;
    /**
     * Card height is content width times 455/650, so content 650 px wide gets 455 px.
     */
    public final static float REWARD_CARD_RATIO = 455f / 650f;

    /**
     * Used only if this reward's image fails. It is loaded with a null backup, so the fallback
     * never chains further.
     */
    Reward mBackupReward;

    private RewardImageTask.IRewardImageListener mImageListener = new RewardImageTask.IRewardImageListener() {
        @Override
        public void onLoaded(Bitmap bitmap) {
            image = bitmap;
            if (mRequestListener != null) {
                mRequestListener.onRequestFinished(Reward.this);
            }
        }

        @Override
        public void onFailed() {
            // When a backup exists and its load starts, the backup reports to the same listener,
            // so no failure is reported here. A JSONException from the backup falls through to
            // onRequestFailed.
            boolean isReplaceByBackupReward = false;
            if (mBackupReward != null) {
                try {
                    mBackupReward.load(mRequestListener, null);
                    isReplaceByBackupReward = true;
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            if (mRequestListener != null && !isReplaceByBackupReward) {
                mRequestListener.onRequestFailed();
            }
        }
    };

    protected Reward() {

    }

    /**
     * action_type and type are required and throw JSONException when absent; the other fields
     * default to empty strings.
     */
    public Reward(JSONObject actionObject) throws JSONException {
        this.title = actionObject.optString("title");
        this.image_url = actionObject.optString("image_url");
        this.action_type = actionObject.getString("action_type");
        this.action_title = actionObject.optString("action_title");
        this.type = actionObject.getString("type");

        this.actionObject = actionObject;
    }

    /**
     * 开始加载Reward
     *
     * @param backupReward     图片加载失败时, 替换成backupReward
     * @throws JSONException 解析Reward有问题
     */
    public void load(IRewardRequestListener requestListener, Reward backupReward) throws JSONException {
        // The action is rebuilt on every load. A repeat load cancels the current image task and
        // runs that same task object again.
        action = RewardActionFactory.createRewardAction(this, actionObject);
        mRequestListener = requestListener;
        this.mBackupReward = backupReward;
        if (mImageTask == null) {
            mImageTask = new RewardImageTask(mImageListener);
        } else {
            mImageTask.cancel(true);
        }
        mImageTask.executeInThreadPool(image_url);
    }

    /**
     * 显示Reward
     */
    public final void getRewardView(FrameLayout root, IRewardAcceptListener acceptListener) {
        this.mAcceptListener = acceptListener;
        View reward = createRewardView(root);
        View content = reward.findViewById(R.id.content);
        // Content height follows REWARD_CARD_RATIO. The shown type is recorded only when a
        // collector exists.
        int width = getContentWidth(root);
        content.setLayoutParams(new FrameLayout.LayoutParams(width, (int) (width * REWARD_CARD_RATIO)));
        root.addView(reward);
        IDataCollect dataCollect = JackPot.getInstance().getDataCollect();
        if (dataCollect != null) {
            dataCollect.setDataCollect("LABA_SHOWN_REWARD_TYPE", type);
        }
        onViewDisplayed(root.getContext());
    }

    protected View createRewardView(FrameLayout root) {
        // The application context is used both to inflate the card and for the click action.
        final Context context = root.getContext().getApplicationContext();
        mRootView = View.inflate(context, R.layout.reward_layout, null);
        mRootView.setClickable(true);
        View imgLayout = mRootView.findViewById(R.id.image_layout);
        ViewGroup.LayoutParams imageLayout = imgLayout.getLayoutParams();
        int defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.default_laba_padding);
        int cardWidth = getContentWidth(root) - defaultPadding * 2;
        int imageWidth = cardWidth;
        // Image height is the content width minus two default paddings, times REWARD_IMAGE_RATIO.
        // For example, content 660 with padding 30 gives a card width of 600 and a height of 314.
        imageLayout.height = (int) (imageWidth * REWARD_IMAGE_RATIO);
        imgLayout.setLayoutParams(imageLayout);

        ((ImageView) mRootView.findViewById(R.id.image)).setImageBitmap(image);
        ((BlurImageView) mRootView.findViewById(R.id.blur_image)).setBlurImage(image);

        ((TextView) (mRootView.findViewById(R.id.title))).setText(title);
        ((TextView) (mRootView.findViewById(R.id.button))).setText(action_title);

        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doAction(context);
            }
        });

        return mRootView;
    }

    protected int getContentWidth(FrameLayout root) {
        // Takes the root width minus its horizontal padding, then minus the card drawable's left
        // and right padding. For example, 720 − 20 − 20 = 680, and card padding of 10 on each side
        // gives 660. A null drawable counts as zero padding.
        int fullWidth = root.getWidth() - root.getPaddingRight() - root.getPaddingLeft();
        // 宽度为需要减去图片阴影的宽度
        Drawable bg = root.getContext().getResources().getDrawable(R.drawable.card);
        Rect padding = new Rect();
        if (bg != null) {
            bg.getPadding(padding);
        }
        return fullWidth - padding.left - padding.right;
    }

    protected void onViewDisplayed(Context context) {
    }

    protected void doAction(Context context) {
        // Uses the action built in load, so load must come before the first tap.
        action.doAction(context, this);
        IDataCollect dataCollect = JackPot.getInstance().getDataCollect();
        if (dataCollect != null) {
            dataCollect.setDataCollect("LABA_CLICKED_REWARD_TYPE", type);
        }
    }

    @Override
    public void onActionStarted() {
        // Disables the button and installs a no-op click handler, so a running action cannot be
        // started twice.
        if (mRootView != null) {
            ((TextView) (mRootView.findViewById(R.id.button))).setEnabled(false);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onActionProgress(int percent) {
        if (mRootView != null) {
            TextView bt = ((TextView) (mRootView.findViewById(R.id.button)));
            // Shows the percentage through a formatted string resource and keeps the card inert.
            String per = mRootView.getContext().getString(R.string.world_rank_percent, percent);
            bt.setEnabled(false);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            bt.setText(per);
        }
    }

    @Override
    public void onActionCanceled() {
        // Restores the button's title and enables it, while the card's own click stays a no-op.
        if (mRootView != null) {
            TextView buttonView = ((TextView) (mRootView.findViewById(R.id.button)));
            if (buttonView != null) {
                buttonView.setEnabled(true);
                buttonView.setText(action_title);
            }

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onActionFinished() {
        // Marks the reward as received, removes the card's click handler and informs the accept
        // listener that getRewardView stored.
        if (mRootView != null) {
            TextView bt = ((TextView) (mRootView.findViewById(R.id.button)));
            bt.setText(mRootView.getContext().getString(R.string.reward_received));
            bt.setEnabled(true);
            bt.setBackgroundResource(R.drawable.reward_finish_bg);
            bt.setTextColor(mRootView.getContext().getResources().getColor(R.color.blue_green));
            mRootView.setOnClickListener(null);

            if (mAcceptListener != null) {
                mAcceptListener.onRewardAccepted(this);
            }
        }
    }

    @Override
    public void onActionFailed() {
        // Restores the title and re-arms the card click, so the user can retry the action.
        if (mRootView != null) {
            TextView bt = ((TextView) (mRootView.findViewById(R.id.button)));
            bt.setText(action_title);
            bt.setEnabled(true);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAction(v.getContext());
                }
            });
        }

    }

    protected abstract void doPostAction();

    public String getType() {
        return type;
    }

    public void destroy() {
        // mRootView must already be set by createRewardView, and action by load, for this cleanup
        // to run.
        BlurImageView img_blur = (BlurImageView) mRootView.findViewById(R.id.blur_image);
        if (img_blur != null) {
            img_blur.setBlurImage(null);
        }

        ImageView img = (ImageView) mRootView.findViewById(R.id.image);
        if (img != null) {
            img.setImageBitmap(null);
        }

        // The bitmap is recycled only after both image views have released it.
        if (image != null && !image.isRecycled()) {
            image.recycle();
        }

        if (mImageTask != null) {
            mImageTask.cancel(true);
        }

        action.cancelAction();

        // Clears listeners and references so this reward holds nothing after destroy.
        mRequestListener = null;
        mImageListener = null;
        mAcceptListener = null;
        mBackupReward = null;
        mRootView = null;
    }

}
