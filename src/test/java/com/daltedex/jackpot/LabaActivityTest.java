package com.daltedex.jackpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.daltedex.jackpot.ui.laba.OnWheelScrollListener;
import com.daltedex.jackpot.ui.laba.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The game screen, its wheels and lives. */
@RunWith(RobolectricTestRunner.class)
public class LabaActivityTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playingSpinsTheWheelsUsesALifeAndTheCountdownGivesItBack() {
        JackPot.getInstance().setIJackPot("keyboard", "", null, null, null, null, null)
                .startJackPot(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LabaActivity activity = Robolectric.buildActivity(LabaActivity.class, intent).setup().get();

        WheelView[] wheels = {activity.findViewById(R.id.wheelview1), activity.findViewById(R.id.wheelview2),
                activity.findViewById(R.id.wheelview3)};
        final int[] rolls = new int[1];
        wheels[0].addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                rolls[0]++;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
            }
        });
        LevelListDrawable lives = (LevelListDrawable) activity.findViewById(R.id.bg_jackpot_score_layer).getBackground();
        TextView pad = activity.findViewById(R.id.jackpotPadView);
        TextView countdown = activity.findViewById(R.id.tv_no_life);
        assertEquals(3, wheels[2].getChildCount());
        assertEquals(3, lives.getLevel());
        assertEquals("GO", pad.getText().toString());
        assertEquals("", countdown.getText().toString());

        pad.performClick();
        idle(5000);
        // Each wheel rolled, then was set on the result; the round used a life.
        assertEquals(2, rolls[0]);
        assertFalse(activity.mLabaHelper.isMachineWorking());
        assertEquals(2, lives.getLevel());
        // With no prize, the wheels do not show three equal symbols.
        assertTrue(wheels[0].getCurrentItem() != wheels[1].getCurrentItem()
                || wheels[1].getCurrentItem() != wheels[2].getCurrentItem());
        assertTrue(countdown.getText().toString().matches("(10:00|09:5\\d)"));

        idle(JackpotLifeHelper.LIFE_RECOVER_TIME);
        assertEquals(3, lives.getLevel());
        assertEquals("", countdown.getText().toString());
    }
}
