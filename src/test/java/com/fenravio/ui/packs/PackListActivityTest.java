package com.fenravio.ui.packs;

import static com.fenravio.StickerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenravio.StickerTestSupport;
import com.fenravio.ui.R;
import com.fenravio.ui.pagination.BunchListAdapter;
import com.fenravio.ui.pagination.LaxViewPager;
import com.fenravio.ui.pagination.PageIndicator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StickerTestSupport.server();
    }

    @Before
    public void startLibrary() {
        StickerTestSupport.startLibrary();
    }

    @Test
    public void galleryPagesThroughThePacksAndOpensTheOnePicked() throws Exception {
        final PackListActivity activity = Robolectric.buildActivity(PackListActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.pack_list).getVisibility() == View.VISIBLE);

        // 7 packs at 6 a page: two pages under one tab, with two dots.
        LaxViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        LinearLayout tabs = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(R.id.tab_bar_scrollview)).getChildAt(0);
        assertEquals("All packs", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(2, ((PageIndicator) activity.findViewById(R.id.page_indicator)).getChildCount());

        pager.setCurrentItem(1, false);
        waitFor(() -> pager.infoForPosition(1) != null);
        GridView lastPage = (GridView) ((BunchListAdapter.PageHolder) pager.infoForPosition(1).object).view;
        assertEquals(1, lastPage.getAdapter().getCount());
        View cell = lastPage.getAdapter().getView(0, null, lastPage);
        assertEquals("Moods", ((TextView) cell.findViewById(R.id.pack_name)).getText().toString());

        cell.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra(PackDetailActivity.EXTRA_PACK_ID, -1));
    }
}
