package com.daltedex.smartinput5.func.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.usage.UsageCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The premium screen's free trial: the billing stand-in answers unpaid, so nothing is granted. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseVipActivityTest {
    @Test
    public void unpaidTrialKeepsTheUserANonMemberAndRecordsTheClick() throws Exception {
        Field collector = UsageCollector.class.getDeclaredField("sInstance");
        collector.setAccessible(true);
        collector.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        PurchaseVipActivity activity = Robolectric.buildActivity(PurchaseVipActivity.class,
                new Intent(app, PurchaseVipActivity.class)).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.vip_status);
        assertEquals(app.getString(R.string.vip_status_nonmember), status.getText().toString());

        activity.findViewById(R.id.vip_trial_button).performClick();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.vip_purchase_failed), shadowOf(dialog).getTitle().toString());
        assertEquals(app.getString(R.string.vip_status_nonmember), shadowOf(dialog).getMessage().toString());
        assertFalse(TAccountManager.getInstance().isVip());
        SharedPreferences usage = app.getSharedPreferences("usage_collector", Context.MODE_PRIVATE);
        assertEquals("SUBSCRIBE_CLICK", usage.getString("/COMMERCIAL/VIP_PURCHASE/SUBSCRIBE/", null));
        assertEquals("SUBSCRIBE_FAILED", usage.getString("/COMMERCIAL/VIP_PURCHASE/SUBSCRIBE_RESULT/", null));
    }
}
