package com.daltedex.smartinput5.func.vip;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.usage.StatisticsManager;

/** The premium renewal screen: the membership state, refreshed on request. */
public class VipRenewActivity extends Activity {
    StatisticsManager usageRecorder;
    private TextView statusView;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_renew);
        usageRecorder = StatisticsManager.getInstance(this);
        statusView = (TextView) findViewById(R.id.vip_renew_status);
        findViewById(R.id.vip_renew_back).setOnClickListener(new RenewBackClickListener(this));
        statusView.setOnClickListener(new RenewRefreshClickListener(this));
        findViewById(R.id.vip_renew_button).setOnClickListener(new RenewThrottledClickListener(this));
        refresh();
    }

    void refresh() {
        statusView.setText(TAccountManager.getInstance().isVip() ? R.string.vip_status_member : R.string.vip_status_nonmember);
    }

    /** True when at least the interval passed since the last allowed click. */
    boolean isClickAllowed(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
