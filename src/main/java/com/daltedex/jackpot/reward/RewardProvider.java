/*
 * Requests a prize from the server and keeps the resulting Reward until a caller takes it. The
 * public requestAward stamps each request with a time-based id, stores it in mRewardId and sets
 * mRequesting. The protected overload builds a RewardRequestData from device and account info,
 * posts it, turns the first entry of prizes and backup_prizes into Reward objects, and starts
 * loading the main one. The listener accepts a result only when its id matches the current
 * mRewardId, so a newer request or cancelRewardRequest makes older results be dropped. Callers
 * poll isRequesting or hasReward and then take the result with fetchReward.
 */
package com.daltedex.jackpot.reward;

import android.content.Context;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.ijackpot.IAccount;
import com.daltedex.jackpot.net.HttpCmd;
import com.daltedex.jackpot.net.RewardRequestData;
import com.daltedex.jackpot.net.RewardResponseData;
import com.daltedex.jackpot.util.Utils;
import com.google.gson.Gson;
import com.eldedor.android.mediation.http.OkHttpCallBack;
import com.eldedor.android.mediation.http.OkHttpProcessor;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardProvider {
    /**
     * Finished reward waiting for fetchReward; it is set only by onRequestFinished for the current
     * request id.
     */
    Reward mReward;
    private Context context;
    private static final String PRIZES = "prizes";
    private static final String BACKUP_PRIZES = "backup_prizes";
    /**
     * Id of the current request; cancelRewardRequest resets it to 0, which no currentTimeMillis id
     * can match, so callbacks from the cancelled request fail the id checks.
     */
    long mRewardId = 0l;
    boolean mRequesting;
    // Holds the reward while its image loads: the image task and ad callback hold it only weakly.
    Reward mLoadingReward;

    public void requestAward(int chanceLimit, final Context context) {
        this.context = context;
        // The request's start time doubles as its id and is copied into the returned rewards.
        // Example: a request at 1000 followed by one at 1005 leaves mRewardId at 1005, so a reward
        // stamped 1000 that arrives later is ignored.
        final long rewardId = System.currentTimeMillis();
        mReward = null;
        mRewardId = rewardId;
        mRequesting = true;
        requestAward(rewardId, chanceLimit, new IRewardRequestListener() {

            @Override
            public void onRequestFailed() {
                // A failure from a superseded or cancelled request leaves mRequesting alone,
                // because the flag now belongs to the newer request.
                if (rewardId == mRewardId) {
                    mRequesting = false;
                }
            }

            @Override
            public void onRequestFinished(Reward reward) {
                // Only the latest request's reward is kept.
                if (reward.id == mRewardId) {
                    mReward = reward;
                    mRequesting = false;
                }
            }
        });
    }


    /**
     * Zeroes mRewardId so the pending request's callbacks no longer match, and destroys any reward
     * that was delivered but never fetched.
     */
    public void cancelRewardRequest() {
        mRewardId = 0l;
        mRequesting = false;
        if(mReward != null) {
            mReward.destroy();
            mReward = null;
        }
    }

    /**
     * True from requestAward until its reward is ready or the request has failed.
     */
    public boolean isRequesting() {
        return mRequesting;
    }

    public boolean hasReward() {
        return mReward != null;
    }

    /**
     * Hands the ready reward to the caller and clears the field, so each reward is returned once;
     * returns null when nothing is ready.
     */
    public Reward fetchReward() {
        Reward temp;
        if (mReward != null) {
            temp = mReward;
            mReward = null;
        }else {
            temp=null;
        }
        return temp;
    }

    /**
     * Swaps characters pairwise from both ends toward the middle; for an odd length the middle
     * character stays put. Example: "abc" swaps index 0 with index 2 to give "cba".
     */
    private String reverseString(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length / 2; i++) {
            char temp = chars[i];
            chars[i] = chars[chars.length -1 -i];
            chars[chars.length -1 -i] = temp;
        }
        return String.valueOf(chars);
    }
    /**
     * Fills the request from the context field set by the public requestAward, adding login, VIP
     * and downloaded emoji, font and theme lists only when an account exists, then posts it to
     * HttpCmd.getUrl().
     */
    protected void requestAward(final long rewardId, int chanceLimit, final IRewardRequestListener listener) {
        IAccount account = JackPot.getInstance().getAccount();

        RewardRequestData data = new RewardRequestData();
        data.mnc = Utils.getMnc(context);
        data.mcc = Utils.getMcc(context);
        data.locale = Utils.getLocale(context);
        data.country_code = Utils.getCountryCode(context);
        if (account != null) {
            data.is_login = account.hasLogin();
            data.is_vip = account.isVip();
            data.installed_emoji = account.getDownloadedEmojiList();
            data.installed_fonts = account.getDownloadedFontList();
            data.installed_skins = account.getDownloadedThemeList();
        }
        data.chance_limit = chanceLimit;
        // The source value is written reversed here and put back into order by reverseString when
        // the request is built.
        data.source = reverseString("neercs_kcol");
        data.package_name = context.getPackageName();
        data.gp_installed = Utils.isGooglePlaySupported(context);

        OkHttpProcessor.getInstance().post(HttpCmd.getUrl(), data, new  OkHttpCallBack<RewardResponseData>() {
            @Override
            public void onError(Exception e) {
                if(listener != null) {
                    listener.onRequestFailed();
                }
            }

            @Override
            public void onResponse(int status, RewardResponseData responseData) {
                // A non-200 status, a missing body or a nonzero error_code each count as failure
                // and are reported once through the listener.
                if(status != 200 || responseData == null || responseData.error_code != 0) {
                    if(listener != null) {
                        listener.onRequestFailed();
                    }
                    return;
                }
                Reward reward = null;
                Reward backupReward = null;
                JSONObject jsonObject;
                String jsonstr;
                try {

                    RewardEntity[] prizes = responseData.prizes;

                    // Only the first prize is used. It is converted to a JSON string with Gson and
                    // parsed into a JSONObject because RewardFactory builds rewards from JSON.
                    if (prizes != null && prizes.length > 0) {
                        RewardEntity prize = prizes[0];
                        jsonstr = new Gson().toJson(prize);
                        jsonObject = new JSONObject(jsonstr);
                        reward = RewardFactory.createReward(jsonObject);

                    }
                    RewardEntity[] backup_prizes = responseData.backup_prizes;
                    if (backup_prizes != null && backup_prizes.length >0) {
                        RewardEntity prize= backup_prizes[0];
                        jsonstr = new Gson().toJson(prize);
                        jsonObject = new JSONObject(jsonstr);
                        backupReward = RewardFactory.createReward(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The backup gets the same id, so it passes the id check in onRequestFinished if
                // it is the reward that gets delivered.
                if (backupReward!= null) {
                    backupReward.id = rewardId;
                }

                if(reward != null) {
                    reward.id = rewardId;
                    mLoadingReward = reward;
                    try {
                        // The listener and the backup are both handed to load; a JSONException
                        // thrown by load is turned into onRequestFailed here.
                        reward.load(listener,backupReward);
                    } catch (JSONException e) {
                        if(listener != null) {
                            listener.onRequestFailed();
                        }
                    }
                } else {
                    if(listener != null) {
                        listener.onRequestFailed();
                    }
                }
            }
        });
    }


}
