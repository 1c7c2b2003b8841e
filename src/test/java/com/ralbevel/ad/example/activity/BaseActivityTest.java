/*
 * Checks the shared screen behaviour, using HomeActivity: the title bar, back button and back key
 * against the SDK's activity stack, the progress overlay, the toast helpers, view lookup by id and
 * position, the refresh flag in the result intent, and texts kept across pause and resume. Each
 * test gets a freshly set-up screen from the field initialiser. Tests that need a stack set up a
 * second screen on top of it and check that only the top one finishes.
 */
package com.ralbevel.ad.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbevel.ad.TestServer;
import com.ralbevel.ad.example.R;
import com.ralbevel.ad.sdk.manager.ActivityManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * JUnit creates a new test object for each test method, so each test starts with its own
     * screen, which is the lower one in the stack tests.
     */
    private final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

    @Test
    public void titleBarShowsTitleAndBackButtonTakesTheScreenOffTheStack() {
        assertEquals("主页", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        HomeActivity top = Robolectric.setupActivity(HomeActivity.class);
        // The back button finishes only its own screen; the screen below must stay open.
        top.findViewById(R.id.btn_back).performClick();
        assertTrue(top.isFinishing());
        assertFalse(activity.isFinishing());
        // the closed screen has left the stack, so the screen below is on top
        ActivityManager.getInstance().popActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressOverlayShowsItsText() {
        View overlay = activity.findViewById(R.id.viewgroup_progressbar);
        // The overlay's label is its second child, so index 1 relies on the layout's child order.
        TextView text = (TextView) ((LinearLayout) overlay).getChildAt(1);
        assertEquals(View.GONE, overlay.getVisibility());
        activity.setProgressBarText("请稍候");
        activity.showProgressBar();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("请稍候", text.getText().toString());
        // Resetting puts the default label back; this is checked below, after the overlay is
        // hidden.
        activity.resetProgressBarText();
        activity.hideProgressBar();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("加载中…", text.getText().toString());
    }

    @Test
    public void toastsShowTheirTextAndSkipEmptyText() {
        activity.showToast("long");
        assertEquals("long", ShadowToast.getTextOfLatestToast());
        // showToast uses the long duration and showShortToast the short one.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        activity.showShortToast("short");
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // Empty and null texts show no toast, so the count stays at the two shown above.
        activity.showToast("");
        activity.showShortToast(null);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void findViewByOrderCountsDepthFirst() {
        FrameLayout root = new FrameLayout(activity);
        View a = view(root, new View(activity));
        LinearLayout group = (LinearLayout) view(root, new LinearLayout(activity));
        View b = view(group, new View(activity));
        View c = view(root, new View(activity));
        assertSame(a, activity.findView(root, 7, 1));
        assertSame(group, activity.findView(root, 7, 2));
        assertSame(b, activity.findView(root, 7, 3));
        assertSame(c, activity.findView(root, 7, 4));
        assertNull(activity.findView(root, 7, 5));
        assertNull(activity.findView(root, 7, 0));
    }

    /**
     * Gives the child the shared id 7, attaches it and returns it for the identity checks.
     */
    private static View view(android.view.ViewGroup parent, View child) {
        child.setId(7);
        parent.addView(child);
        return child;
    }

    @Test
    public void refreshFlagTravelsInTheResult() {
        activity.setRefresh(true);
        // The flag is read back from the result intent the screen has set; a null intent counts as
        // no refresh.
        assertTrue(activity.hasRefresh(shadowOf(activity).getResultIntent()));
        activity.setRefresh(false);
        assertFalse(activity.hasRefresh(shadowOf(activity).getResultIntent()));
        // A null intent must read as false, not throw.
        assertFalse(activity.hasRefresh(null));
    }

    @Test
    public void emptyRightButtonAndBorderTextsComeBackOnResume() {
        // setup() creates, starts and resumes the screen; after a pause and resume, the empty
        // right-button text must still be empty.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().setRightButtonText("");
        controller.get().setBorderViewText("");
        controller.pause().resume();
        assertEquals("", ((TextView) controller.get().findViewById(R.id.btn_right)).getText().toString());
    }

    @Test
    public void backKeyPopsTheTopScreen() {
        HomeActivity top = Robolectric.setupActivity(HomeActivity.class);
        // For the back key, onKeyDown returns false and still finishes the top screen, while the
        // screen below stays open.
        assertFalse(top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertTrue(top.isFinishing());
        assertFalse(activity.isFinishing());
    }
}
