package com.fenravio.ui.picker;

import static com.fenravio.StickerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenravio.StickerTestSupport;
import com.fenravio.library.ContextHelper;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.stub.StickerApiServer;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.BunchListAdapter;
import com.fenravio.ui.pagination.LaxViewPager;
import com.fenravio.ui.picker.gifmodes.Mode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {
    private static StickerApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StickerTestSupport.server();
    }

    @Before
    public void startLibrary() {
        StickerTestSupport.startLibrary();
    }

    @Test
    public void showsTheUsersPacksHandsOnThePickedStickerAndSearchesGifs() throws Exception {
        String user = ContextHelper.getInstance().getUserId();
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "/api/app/users/" + user + "/user_sticker_packs")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"user_sticker_pack\":{\"sticker_pack_id\":1}}"))
                .build()).execute().close();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PickerView picker = new PickerView(activity);
        final List<String> picked = new ArrayList<>();
        picker.setPickerCallback(new PickerCallback() {
            @Override public void onStickerSelected(Sticker sticker, String tag) {
                picked.add(sticker.id + " " + tag);
            }

            @Override public void onBack() {
            }
        });
        activity.setContentView(picker);
        // The window shows (Robolectric's window manager does not tell the views so itself).
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);

        // Tabs: recent, popular, then the user's pack, which is shown first.
        StickerPickerView stickers = picker.stickerPicker;
        ViewGroup tabs = (ViewGroup) ((ViewGroup) stickers.findViewById(R.id.tab_bar_scrollview)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 3 && "sticker_pack_1".equals(stickers.getCurrentOrigin()));
        assertEquals("Cats", ((TextView) tabs.getChildAt(2)).getText().toString());

        LaxViewPager pager = stickers.findViewById(R.id.view_pager);
        waitFor(() -> pager.infoForPosition(pager.getCurrentItem()) != null);
        GridView page = (GridView) ((BunchListAdapter.PageHolder) pager.infoForPosition(pager.getCurrentItem()).object).view;
        page.getAdapter().getView(0, null, page).performClick();
        assertEquals("101 sticker_pack_1", picked.get(0));
        waitFor(() -> server.requests().contains("POST /api/" + activity.getPackageName() + "/users/" + user + "/stickers/recent"));

        // No recent GIFs yet: a message; a mood search shows the GIFs found.
        GifPickerView gifs = picker.gifPicker;
        TextView empty = gifs.findViewById(android.R.id.empty);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No GIFs here yet", empty.getText().toString());
        gifs.setModeSubMode(Mode.MOOD, "happy");
        RecyclerView list = gifs.findViewById(R.id.gifs);
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        assertEquals("emotion_happy", gifs.getCurrentOrigin());
    }
}
