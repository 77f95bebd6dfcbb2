package com.fenravio.ui.packs;

import static com.fenravio.StickerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenravio.StickerTestSupport;
import com.fenravio.analytics.store.PendingEventStore;
import com.fenravio.library.ContextHelper;
import com.fenravio.stub.StickerApiServer;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.LaxViewPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackDetailActivityTest {
    private static StickerApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StickerTestSupport.server();
    }

    @Before
    public void startLibrary() {
        StickerTestSupport.startLibrary();
    }

    private static PackDetailActivity open(int packId) throws Exception {
        PackDetailActivity activity = Robolectric.buildActivity(PackDetailActivity.class,
                PackDetailActivity.createIntent(RuntimeEnvironment.getApplication(), packId)).setup().get();
        waitFor(() -> "Dogs".equals(((TextView) activity.findViewById(R.id.pack_name)).getText().toString()));
        return activity;
    }

    @Test
    public void addPutsThePackInTheUsersPacksAndRemoveTakesItOut() throws Exception {
        String user = ContextHelper.getInstance().getUserId();
        PackDetailActivity activity = open(2);
        assertEquals("Leo", ((TextView) activity.findViewById(R.id.fenravio_pack_author)).getText().toString());
        assertEquals(1, ((LaxViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());

        View fab = activity.findViewById(R.id.fab);
        fab.performClick();
        assertFalse(fab.isEnabled());
        waitFor(() -> server.userPackIds(user).equals(Collections.singletonList(2)) && fab.isEnabled());
        // After an add the screen shows the result, then closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(activity.isFinishing());

        // Opened again, the pack is the user's: the button now removes it, and the screen stays.
        PackDetailActivity again = open(2);
        View removeFab = again.findViewById(R.id.fab);
        removeFab.performClick();
        waitFor(() -> server.userPackIds(user).isEmpty() && removeFab.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(again.isFinishing());

        // The tracker recorded both changes.
        waitFor(() -> collections().containsAll(java.util.Arrays.asList("pack_adds", "pack_removes")));
    }

    @Test
    public void aTapBeforeThePackIsKnownDoesNothing() throws Exception {
        String user = ContextHelper.getInstance().getUserId();
        // A pack that the server no longer lists: the screen gets the user's packs, never the pack.
        PackDetailActivity activity = Robolectric.buildActivity(PackDetailActivity.class,
                PackDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 999)).setup().get();
        PackDetailFragment fragment = (PackDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.pack_detail_container);
        waitFor(() -> fragment.userPacks != null);

        View fab = activity.findViewById(R.id.fab);
        fab.performClick();
        assertTrue(fab.isEnabled());
        assertTrue(server.userPackIds(user).isEmpty());
        assertFalse(activity.isFinishing());
    }

    private static List<String> collections() throws Exception {
        List<String> collections = new ArrayList<>();
        for (JSONObject event : PendingEventStore.getInstance(RuntimeEnvironment.getApplication()).peek(100)) {
            collections.add(event.getString("collection"));
        }
        // Those already uploaded are at the server.
        for (com.google.gson.JsonObject event : server.events()) {
            collections.add(event.get("collection").getAsString());
        }
        return collections;
    }
}
