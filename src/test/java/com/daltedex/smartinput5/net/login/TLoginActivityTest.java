package com.daltedex.smartinput5.net.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

import com.daltedex.smallvideo.App;
import com.daltedex.smartinput5.Guide;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.vip.InviteGetVipActivity;
import com.daltedex.smartinput5.func.vip.PurchaseVipActivity;
import com.daltedex.smartinput5.func.vip.VipLoginPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Signing in on the sign-in page (the sign-in stand-in), as the wizard and premium pages see it. */
@RunWith(RobolectricTestRunner.class)
public class TLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private TextView inviteInfo() {
        InviteGetVipActivity invite = Robolectric.buildActivity(InviteGetVipActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return invite.findViewById(R.id.vip_invite_info);
    }

    @Test
    public void signingInShowsOnTheWizardAndPremiumPagesAndSigningOutMakesAGuestAgain() {
        TLoginActivity login = Robolectric.buildActivity(TLoginActivity.class).setup().get();
        assertTrue(App.getInstance().isGuest());
        login.findViewById(R.id.page_second_button).performClick();
        assertTrue(TAccountManager.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
        assertFalse(App.getInstance().isGuest());
        // membership stays unpaid
        assertFalse(TAccountManager.getInstance().isAdFree());

        // the premium pages: on to the premium screen, and the invitation to share
        VipLoginPage vip = Robolectric.buildActivity(VipLoginPage.class).setup().get();
        assertEquals(PurchaseVipActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.vip_invite_share), inviteInfo().getText().toString());

        // the wizard, its keyboard set, takes a signed-in user to the store rather than the sign-in page
        InputMethodInfo info = new InputMethodInfo(app.getPackageName(), "Ime", "Keyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(info));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/.Ime");
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        guide.onWindowFocusChanged(true);
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.daltedex.rnstore.StoreEntryActivity", next.getComponent().getClassName());

        TAccountManager.getInstance().logout();
        assertTrue(App.getInstance().isGuest());
        assertEquals(app.getString(R.string.vip_invite_sign_in), inviteInfo().getText().toString());
    }
}
