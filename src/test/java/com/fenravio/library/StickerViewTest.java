package com.fenravio.library;

import static com.fenravio.StickerTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenravio.StickerTestSupport;
import com.fenravio.library.api.Callback;
import com.fenravio.library.api.FenravioApi;
import com.fenravio.library.api.model.Sticker;
import com.fenravio.stub.StickerApiServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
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
    public void showsAnImageStickerThenPlaysAVideoSticker() throws Exception {
        final Map<Integer, Sticker> popular = new HashMap<>();
        FenravioApi.getInstance().getPopularStickers(new Callback<List<Sticker>>() {
            @Override public void onSuccess(List<Sticker> result) {
                for (Sticker sticker : result) popular.put(sticker.id, sticker);
            }

            @Override public void onFailure(RuntimeException e) {
                throw e;
            }
        });
        waitFor(() -> !popular.isEmpty());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerView view = new com.fenravio.ui.StickerView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(140, 140));

        // Sticker 101 ("2t" in base 36) as a 140 px PNG.
        view.setSticker(popular.get(101));
        waitFor(() -> view.imageView.getDrawable() != null);
        assertTrue(server.requests().contains("GET /p3w/2t"));

        // Sticker 104 has an MP4 version: downloaded, then prepared on a texture, paused until played.
        view.setSticker(popular.get(104));
        waitFor(() -> view.textureView != null && view.textureView.getVisibility() == View.VISIBLE);
        assertTrue(server.requests().contains("GET /p3w/2w.mp4"));
        assertFalse(view.mediaPlayer.isPlaying());
        view.player().play();
        assertTrue(view.mediaPlayer.isPlaying());
    }
}
