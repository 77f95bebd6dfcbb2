package com.daltedex.smartinput5.func.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.purchase.IabManager;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.iab.PurchaseHelper;
import com.daltedex.smartinput5.usage.StatisticsManager;

/** The premium screen: the user's membership, the free-trial purchase and the invite entry. */
public class PurchaseVipActivity extends Activity {
    public static final String SKU_PREMIUM = "premium.subscription";

    public enum PermissionStatus {
        NONMEMBER, MEMBER
    }

    /** Follows the account: a sign-in refreshes the screen. */
    static class PurchaseAccountHelper {
        final PurchaseVipActivity activity;
        final TAccountManager.LoginCallback statusCallback;
        final PurchaseCancelListener cancelListener;

        PurchaseAccountHelper(PurchaseVipActivity activity) {
            this.activity = activity;
            this.statusCallback = new AccountStatusCallback(this);
            this.cancelListener = new PurchaseCancelListener(this);
        }

        void refreshAccount() {
            statusCallback.onLoginResult(TAccountManager.getInstance().isLoggedIn());
        }
    }

    StatisticsManager usageRecorder;
    PermissionStatus status = PermissionStatus.NONMEMBER;
    private PurchaseAccountHelper accountHelper;
    private TextView statusView;
    private View renewEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_purchase);
        usageRecorder = StatisticsManager.getInstance(this);
        accountHelper = new PurchaseAccountHelper(this);
        statusView = (TextView) findViewById(R.id.vip_status);
        renewEntry = findViewById(R.id.vip_renew_entry);
        findViewById(R.id.vip_header).setOnClickListener(new NoOpClickListener(this));
        findViewById(R.id.vip_trial_button).setOnClickListener(new PremiumTrialClickListener(this));
        findViewById(R.id.vip_invite_entry).setOnClickListener(new InviteEntryClickListener(this));
        renewEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PurchaseVipActivity.this, VipRenewActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        accountHelper.refreshAccount();
    }

    void refreshViews() {
        status = TAccountManager.getInstance().isVip() ? PermissionStatus.MEMBER : PermissionStatus.NONMEMBER;
        switch (PermissionStatusSwitchMap.$SwitchMap$com$daltedex$smartinput5$func$vip$PurchaseVipActivity$PermissionStatus[status.ordinal()]) {
            case 1:
                statusView.setText(R.string.vip_status_nonmember);
                renewEntry.setVisibility(View.GONE);
                break;
            case 2:
                statusView.setText(R.string.vip_status_member);
                renewEntry.setVisibility(View.VISIBLE);
                break;
        }
    }

    void onAccountLoggedIn() {
        usageRecorder.record("ACCOUNT/", "LOGGED_IN", "/COMMERCIAL/VIP_PURCHASE/");
    }

    void startPurchase() {
        IabManager.getInstance().purchase(this, SKU_PREMIUM, new IabManager.OnPurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(String sku, boolean purchased) {
                usageRecorder.record("SUBSCRIBE_RESULT/", purchased ? "SUBSCRIBE_SUCCESS" : "SUBSCRIBE_FAILED",
                        "/COMMERCIAL/VIP_PURCHASE/");
                refreshViews();
                PurchaseHelper.showPermissionDialog(PurchaseVipActivity.this,
                        new PurchasePermissionCallback(PurchaseVipActivity.this, status == PermissionStatus.MEMBER,
                                getString(purchased ? R.string.vip_purchase_done : R.string.vip_purchase_failed),
                                accountHelper.cancelListener));
            }
        });
    }
}
