package com.daltedex.smartinput5.ai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.Guide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The AI guide's Skip and Enable buttons. */
@RunWith(RobolectricTestRunner.class)
public class TPGuideAITest {

    private ActivityController<TPGuideAI> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TPGuideAI.class);
        return Robolectric.buildActivity(TPGuideAI.class, intent).setup();
    }

    @Test
    public void skipMovesToTheNextGuide() {
        TPGuideAI guide = launch().get();
        TextView skip = guide.findViewById(R.id.skip);
        assertEquals("Skip", skip.getText().toString());

        skip.performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(Guide.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void enableOpensTheAccessibilityGuideAndOnlyALaterResumeMovesOn() {
        ActivityController<TPGuideAI> controller = launch();
        TPGuideAI guide = controller.get();
        ((TextView) guide.findViewById(R.id.enable)).performClick();

        ShadowActivity shadow = shadowOf(guide);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());

        // Coming back from the settings shows the accessibility guide; the guide itself stays.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        Intent accessibilityGuide = shadow.getNextStartedActivity();
        assertEquals(TPAIAccessibilityGuideActivity.class.getName(),
                accessibilityGuide.getComponent().getClassName());
        assertTrue(!guide.isFinishing());

        // Any later return finishes the guide and moves on.
        controller.pause().resume();
        assertEquals(Guide.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
