/*
 * Plugin reward whose button shows either a struck-through price or the action title. The action
 * callbacks move the button through states: started disables it, progress shows a percentage,
 * cancel and fail restore the original look and re-arm the tap to doAction, and finished shows
 * "received" and notifies mAcceptListener. Each callback does nothing until a view has been
 * created.
 */
package com.daltedex.jackpot.reward;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.jackpot.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RewardPlugin extends Reward {

    public String price;
    public String id_in_app;

    public RewardPlugin(JSONObject obj) throws JSONException {
        super(obj);
        // Both keys are required; getString throws JSONException if either is missing.
        id_in_app = obj.getString("id_in_app");
        // 抢购价格，等于"0"，代表免费
        price = obj.getString("price");
    }

    @Override
    protected View createRewardView(FrameLayout parent) {
        mRootView = super.createRewardView(parent);
        updateButton();
        return mRootView;
    }

    private void updateButton() {
        if (mRootView != null) {
            TextView text = (TextView) mRootView.findViewById(R.id.button);
            // The comparison is an exact string match, so "0.00" or " 0" is treated as a price.
            if (!"0".equals(price)) {
                // setFlags replaces all paint flags rather than adding one, so other flags are
                // cleared too. The free branch's setFlags(0) removes the strike-through the same
                // way.
                text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                text.setBackgroundResource(R.drawable.reward_button_bg_h);
                text.setText(price);
            } else {
                text.getPaint().setFlags(0);
                text.setBackgroundResource(R.drawable.reward_button_bg);
                text.setText(action_title);
            }
        }
    }


    @Override
    public void onActionStarted() {
        if (mRootView != null) {
            TextView text = (TextView) mRootView.findViewById(R.id.button);
            text.setBackgroundResource(R.drawable.turntable_button_bg);
            text.setEnabled(false);
            // An empty listener replaces the doAction one, so taps during the download do nothing
            // while the root stays clickable.
            mRootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onActionProgress(int progress) {
        if (mRootView != null) {
            TextView text = (TextView) mRootView.findViewById(R.id.button);
            Context context = mRootView.getContext();
            // The progress number is formatted through the world_rank_percent string resource.
            String strProgress = context.getString(R.string.world_rank_percent, progress);
            text.setEnabled(false);
            mRootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            text.getPaint().setFlags(0);
            text.setText(strProgress);
        }
    }

    @Override
    public void onActionCanceled() {
        if (mRootView != null) {
            TextView text = (TextView) mRootView.findViewById(R.id.button);
            // The button lookup is null-checked only here, not in the other callbacks.
            if (text != null) {
                text.setEnabled(true);
                updateButton();
                mRootView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doAction(v.getContext());
                    }
                });
            }
        }
    }

    @Override
    public void onActionFinished() {
        if (mRootView != null) {
            TextView text = (TextView) mRootView.findViewById(R.id.button);
            text.getPaint().setFlags(0);
            Context context = mRootView.getContext();
            text.setText(context.getString(R.string.reward_received));
            text.setEnabled(true);
            text.setBackgroundResource(R.drawable.reward_finish_bg);
            text.setTextColor(context.getResources().getColor(R.color.blue_green));
            // A null listener removes the tap. Acceptance is reported only when the view exists,
            // because it sits inside the mRootView check.
            mRootView.setOnClickListener(null);
            if (mAcceptListener != null) {
                mAcceptListener.onRewardAccepted(this);
            }
        }
    }

    @Override
    public void onActionFailed() {
        if (mRootView != null) {
            TextView text = (TextView) mRootView.findViewById(R.id.button);
            text.setEnabled(true);
            updateButton();
            mRootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doAction(v.getContext());
                }
            });
        }
    }
}
