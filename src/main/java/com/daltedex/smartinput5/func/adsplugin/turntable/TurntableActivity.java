package com.daltedex.smartinput5.func.adsplugin.turntable;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.jackpot.JackPot;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.usage.UserDataCollect;

/**
 * The lottery turntable the toolbar's turntable plugin opens: the one the lottery manager holds,
 * for the promotion named by EXTRA_TOAST_ID. It starts the slot-machine game with the keyboard as its host.
 */
public class TurntableActivity extends Activity {
    public static final String EXTRA_TOAST_ID = "EXTRA_TOAST_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FuncManager.init(this);
        String turntableId = FuncManager.getInstance().getLotteryManager().getTurntableId();
        TextView view = new TextView(this);
        view.setText(turntableId);
        setContentView(view);
        JackPotHost host = new JackPotHost(this);
        JackPot.getInstance().setIJackPot(JackPotHost.INVOKER, turntableId, host, null, host, host, host)
                .startJackPot(this);
        UserDataCollect.getInstance(this).setItem("OPEN_TURNTABLE", getIntent().getStringExtra(EXTRA_TOAST_ID),
                "/COMMERCIAL/LOTTERY_TURNTABLE/");
    }

    @Override
    protected void onDestroy() {
        FuncManager.release();
        super.onDestroy();
    }
}
