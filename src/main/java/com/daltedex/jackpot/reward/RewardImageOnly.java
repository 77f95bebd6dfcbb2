/*
 * Base view for rewards shown as an image and a title. It puts the bitmap in both a blurred
 * background and the main image view, and a tap on the root runs doAction. The start, progress,
 * cancel and fail callbacks are no-ops. onActionFinished re-applies the image and removes the tap
 * listener, so the action cannot be triggered again.
 */
package com.daltedex.jackpot.reward;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.jackpot.R;
import com.eldedor.android.mediation.core.BlurImageView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RewardImageOnly extends Reward {

    public RewardImageOnly(JSONObject obj) throws JSONException {
        super(obj);
    }

    @Override
    protected View createRewardView(FrameLayout parent) {
        Context context = parent.getContext();
        mRootView = View.inflate(context, R.layout.reward_image_layout, null);

        BlurImageView blurImage = (BlurImageView) mRootView.findViewById(R.id.blur_image);
        blurImage.setBlurImage(image);

        ImageView img = (ImageView) mRootView.findViewById(R.id.image);
        img.setImageBitmap(image);

        mRootView.setClickable(true);
        mRootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doAction(v.getContext());
            }
        });

        TextView text = (TextView) mRootView.findViewById(R.id.title);
        text.setText(title);
        return mRootView;
    }

    @Override
    public void onActionStarted() {
    }

    @Override
    public void onActionProgress(int progress) {
    }

    @Override
    public void onActionCanceled() {

    }

    @Override
    public void onActionFinished() {
        ImageView img = (ImageView) mRootView.findViewById(R.id.image);
        img.setImageBitmap(image);
        // Removing the listener is what stops a finished reward from running doAction a second
        // time.
        mRootView.setOnClickListener(null);
    }

    @Override
    public void onActionFailed() {

    }

}
