package com.eldedor.android.mediation.utility;

import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.http.OkHttpCallBack;
import com.eldedor.android.mediation.http.OkHttpProcessor;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;

/**
 * One event of the app's own (SSP) ads, reported to the server: 3 shown, 4 clicked.
 */
public class SSPInfo {
    private final int mType;
    private final int mCampaignId;
    private final int mLocation;
    private final String mGroupId;
    private final String mCreativeId;

    public SSPInfo(int type, int campaignId, int location, String groupId, String creativeId) {
        mType = type;
        mCampaignId = campaignId;
        mLocation = location;
        mGroupId = groupId;
        mCreativeId = creativeId;
    }

    public void sendSSP() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", mType);
        params.put("campaign_id", mCampaignId);
        params.put("location", mLocation);
        params.put("group_id", mGroupId);
        params.put("creative_id", mCreativeId);
        OkHttpProcessor.getInstance().get(HttpCmd.SSP_REPORT.getUrl(), params, new OkHttpCallBack<String>() {
            @Override
            public void onError(Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            @Override
            public void onResponse(int httpStatus, String data) {
            }
        });
    }
}
