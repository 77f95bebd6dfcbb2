package com.daltedex.smartinput5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smartinput5.func.mainentrance.MainEntranceActivity;
import com.daltedex.tark.privacy.PrivacyPolicyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The setup wizard, launched as the app's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<Guide> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0)
                .get(0).activityInfo.name;
        assertEquals(Guide.class.getName(), name);
        return Robolectric.buildActivity(Guide.class, launcher).setup();
    }

    private void enableKeyboard() {
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(), "Ime", "Keyboard", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(info));
    }

    private void setDefaultKeyboard() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.Ime");
    }

    private static void clickSpan(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[index].onClick(view);
    }

    @Test
    public void wizardStepsFromKeyboardState() {
        ActivityController<Guide> controller = launch();
        Guide guide = controller.get();
        TextView content = guide.findViewById(R.id.tv_content);
        Button button = guide.findViewById(R.id.btn_select);
        assertTrue(content.getText().toString().startsWith("Step 1"));

        // Step 1 opens the system's input method settings.
        button.performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS",
                shadowOf(guide).getNextStartedActivity().getAction());

        // Enabled there, the wizard moves on to step 2 when it gets focus back.
        enableKeyboard();
        controller.pause().resume();
        guide.onWindowFocusChanged(true);
        assertTrue(content.getText().toString().startsWith("Step 2"));
        assertEquals("Select", button.getText().toString());
        // Step 2 opens the system's keyboard picker and records the step.
        button.performClick();
        assertEquals("STEP_2", app.getSharedPreferences("usage_collector", Context.MODE_PRIVATE)
                .getString("/COMMERCIAL/ACTIVE_GUIDE/NEW_USER", null));

        // Chosen as the default keyboard, the wizard finishes and opens the main entrance.
        setDefaultKeyboard();
        guide.onWindowFocusChanged(true);
        assertEquals(guide.getString(R.string.guide_add_successful), content.getText().toString());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainEntranceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void stoppingBeforeEnabledPostsReminderThatReopensGuide() {
        ActivityController<Guide> controller = launch();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        controller.pause().stop();
        Notification note = shadowOf(nm).getNotification(246);
        assertNotNull(note);
        assertEquals(Guide.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

        // Coming back clears it.
        controller.restart().resume();
        assertNull(shadowOf(nm).getNotification(246));
    }

    @Test
    public void privacyLinkAndCountrySelector() {
        Guide guide = launch().get();
        clickSpan((TextView) guide.findViewById(R.id.privacy_link_text), 0);
        assertEquals(guide.getString(R.string.privacy_policy_url),
                shadowOf(app).getNextStartedActivity().getDataString());

        TextView country = guide.findViewById(R.id.guide_choose_country_text);
        clickSpan(country, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) dialog;
        int germany = -1;
        for (int i = 0; i < picker.getListView().getCount(); i++) {
            if ("Germany".equals(picker.getListView().getItemAtPosition(i))) {
                germany = i;
            }
        }
        shadowOf(picker.getListView()).performItemClick(germany);
        assertTrue(country.getText().toString().endsWith("Germany"));
        // A strict-privacy country gets no second link.
        TextView privacy = guide.findViewById(R.id.privacy_link_text);
        assertEquals(1, ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class).length);
    }

    @Test
    public void strictCountryMustAnswerPrivacyDialogBeforeLeaving() {
        PrivacyPolicyHelper.getInstance(app).setCountryCode("DE");
        enableKeyboard();
        setDefaultKeyboard();
        Guide guide = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(guide).getNextStartedActivity());
        android.support.v7.app.AlertDialog dialog =
                (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining the policy closes the wizard.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());
    }
}
