/*
 * Runs the feed test screen as a single test, since each step depends on the list the step before
 * it left. The test loads into the pool, shows ads among the data rows, appends more rows, removes
 * both ads through the loader's listener, then repeats with the other show buttons, and finally
 * checks orientation and the placeholder button. Rows are read straight from the adapter's backing
 * list, where ads appear as SingleFeedAd and data rows as NormalItem at fixed positions.
 */
package com.ralbevel.ad.example.activity;

import static com.ralbevel.ad.example.activity.SplashScreensTest.calls;
import static com.ralbevel.ad.example.activity.SplashScreensTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.adapter.FeedAdapter;
import com.ralbevel.ad.example.model.NormalItem;
import com.ralbevel.ad.sdk.core.ad.SingleFeedAd;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.core.listener.FeedAdListener;
import com.ralbevel.ad.sdk.core.loader.FeedAdLoader;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.util.DensityUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTestMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void feedPlacesAdsAmongRowsResetsAppendsAndRemovesThem() {
        // This class has no per-test setup, so the config wait and pool clearing happen here.
        TestServer.waitFor(() -> MediaConfigCache.getInstance().getMediaConfig() != null);
        AdPool.getInstance().clearAllPools();
        FeedAdTestMainActivity activity = Robolectric.setupActivity(FeedAdTestMainActivity.class);
        RecyclerView recycler = activity.findView(R.id.recyclerView);
        FeedAdapter adapter = (FeedAdapter) recycler.getAdapter();
        // Later reads through this reference see the rows the buttons add and remove, so it
        // reflects the adapter's current list.
        List<?> rows = adapter.getList();

        press(activity, R.id.btn_1);
        TestServer.waitFor(() -> AdPool.getInstance().countAds(AdType.FEED) > 0);
        // btn_2 leaves ten data rows plus one ad at position 1, which is 11 items with No.9 last
        // at position 10.
        show(activity, R.id.btn_2, adapter, 11);
        assertTrue(rows.get(1) instanceof SingleFeedAd);
        assertEquals("No.9 Normal Data", ((NormalItem) rows.get(10)).getTitle());
        // Runs pending main-looper work so the RecyclerView has views at positions 0 and 1: a
        // TextView for the data row and a one-child container for the ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No.0 Normal Data", ((TextView) recycler.getLayoutManager().findViewByPosition(0)).getText().toString());
        assertEquals(1, ((ViewGroup) recycler.getLayoutManager().findViewByPosition(1)).getChildCount());
        assertEquals("[onAdReadyShow, onAdShow]", calls().toString());

        // btn_3 appends ten data rows and a second ad, giving 22 items: No.10 at 11, the ad at 12,
        // and No.19 at 21.
        show(activity, R.id.btn_3, adapter, 22);
        assertEquals("No.10 Normal Data", ((NormalItem) rows.get(11)).getTitle());
        assertTrue(rows.get(12) instanceof SingleFeedAd);
        assertEquals("No.19 Normal Data", ((NormalItem) rows.get(21)).getTitle());

        // the network's close and dislike callbacks, as the SDK hands them on
        FeedAdListener listener = ((FeedAdLoader) ReflectionHelpers.getField(activity, "loader")).getAdListener();
        SingleFeedAd second = (SingleFeedAd) rows.get(12);
        // Dislike on the first ad and dismiss on the second remove both ad rows. That leaves the
        // 20 data rows, so No.19 moves from position 21 to 19.
        listener.onDislikeSelected((SingleFeedAd) rows.get(1), "不感兴趣");
        listener.onAdDismiss(second);
        assertEquals(20, adapter.getItemCount());
        assertTrue(rows.stream().allMatch(row -> row instanceof NormalItem));
        assertEquals("No.19 Normal Data", ((NormalItem) rows.get(19)).getTitle());

        // Starting from the 20 data rows, btn_4 must give 11 items and btn_5 must give 22, the
        // same counts as before.
        show(activity, R.id.btn_4, adapter, 11);
        show(activity, R.id.btn_5, adapter, 22);

        press(activity, R.id.btn_0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // In landscape the button area is 220 dp converted to pixels.
        assertEquals(DensityUtils.dp2px(activity, 220), activity.findView(R.id.layout_button).getLayoutParams().height);
        press(activity, R.id.btn_6);
        assertEquals("正在开发中~", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts the onAdReadyShow calls before the press and waits for one more, so a ready event
     * left from an earlier step cannot end the wait. After that, the adapter must hold exactly the
     * given number of rows.
     */
    private static void show(FeedAdTestMainActivity activity, int button, FeedAdapter adapter, int rows) {
        long before = calls().stream().filter("onAdReadyShow"::equals).count();
        press(activity, button);
        TestServer.waitFor(() -> calls().stream().filter("onAdReadyShow"::equals).count() > before);
        assertEquals(rows, adapter.getItemCount());
    }
}
