/*
 * Drives DashboardActivity under Robolectric against the database that the TestSupport helpers
 * write to. Before each test the client is reset, reads are allowed and a two-level folder tree is
 * stored. The tests cover the loading state, folder rows with item counts, live updates and
 * rotation, the maintenance and no-connection alerts, opening sub-folders and video folders, the
 * back button and the contact alert. Data arrives asynchronously, so the helpers wait on the main
 * looper instead of reading views at once.
 */
package com.raltenix;

import static com.raltenix.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.raltenix.Common.GlobalClass;
import com.raltenix.Fragment.VideoListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Kids Songs holds two video ids. Nature holds two sub-folders and no links, and the tests
     * expect its row to read 2 Items as well, from those sub-folders.
     */
    static final String TREE = "{\"channels\":["
            + "{\"name\":\"Kids Songs\",\"links\":[\"vid001\",\"vid002\"]},"
            + "{\"name\":\"Nature\",\"channels\":[{\"name\":\"Ocean Life\",\"links\":[\"vid003\"]},"
            + "{\"name\":\"Mountains\",\"links\":[\"vid004\",\"vid005\"]}]}]}";

    private ActivityController<DashboardActivity> controller;
    private DashboardActivity activity;

    /**
     * freshClient drops the cached tree, so the activity each test starts reads what setData wrote
     * here rather than a previous test's data.
     */
    @Before
    public void setUp() throws Exception {
        freshClient();
        setReadAllowed(true);
        setData(TREE);
    }

    /**
     * setup() takes the activity all the way to visible, unlike the step-by-step controller in the
     * first test.
     */
    private void start() {
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        activity = controller.get();
    }

    /** The list of the fragment on top. */
    private RecyclerView shownList() {
        // Fragment views stack inside frame_middel, so the last child belongs to the top fragment.
        // The second wait avoids returning a list that exists but has no rows yet.
        waitFor(() -> activity.frame_middel.getChildCount() > 0);
        View top = activity.frame_middel.getChildAt(activity.frame_middel.getChildCount() - 1);
        final RecyclerView list = top.findViewById(R.id.rvChannleList);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private String header() {
        return text(activity.getWindow().getDecorView(), R.id.txtHeader);
    }

    /**
     * previous lets a test wait for a new alert while an older one may still be the latest: the
     * latest dialog must differ from it and be showing. Passing null waits for the first alert.
     */
    private AlertDialog waitForAlert(AlertDialog previous) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startShowsHeaderSpinnerAndAdUntilTreeArrives() {
        // Nothing runs the main looper before visible(), so the tree can't have arrived yet.
        controller = Robolectric.buildActivity(DashboardActivity.class).create().start().resume();
        activity = controller.get();
        assertEquals("Video Feed", header());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flProgressBar).getVisibility());
        assertEquals(View.GONE, activity.frame_middel.getVisibility());
        // The ad log line proves an ad request started, not that an ad was served.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.equals("Starting ad request.")));

        // visible() runs the looper, which lets the database callback replace the spinner with the
        // list.
        controller.visible();
        waitFor(() -> activity.frame_middel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.flProgressBar).getVisibility());
    }

    @Test
    public void listsFoldersWithItemCountsAndFollowsChanges() throws Exception {
        start();
        RecyclerView list = shownList();
        // Both root folders are rows: Kids Songs with two links and Nature with two sub-folders.
        assertEquals(2, list.getChildCount());
        assertEquals("Kids Songs", text(list.getChildAt(0), R.id.txtChannleName));
        assertEquals("2 Items", text(list.getChildAt(0), R.id.txtContaintsItem));
        assertEquals("Nature", text(list.getChildAt(1), R.id.txtChannleName));
        assertEquals("2 Items", text(list.getChildAt(1), R.id.txtContaintsItem));
        assertEquals("Video Feed", header());

        // A change while a sub-folder is open leaves one root list, of the new tree.
        tapRow(list, 1);
        setData("{\"channels\":[{\"name\":\"News: Today\",\"links\":[\"vid006\"]}]}");
        waitFor(() -> text(shownList().getChildAt(0), R.id.txtChannleName).equals("News: Today"));
        assertEquals("1 Items", text(shownList().getChildAt(0), R.id.txtContaintsItem));
        // One child and an empty back stack show that the update popped the open sub-folder rather
        // than stacking a new list on top of it. The null alert shows that the change raised no
        // maintenance alert.
        assertEquals(1, activity.frame_middel.getChildCount());
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals("Video Feed", header());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // After a rotation only the new activity follows changes.
        controller.recreate();
        activity = controller.get();
        // Writing TREE again checks that the recreated activity's list follows the change and that
        // there is still only one list.
        setData(TREE);
        waitFor(() -> text(shownList().getChildAt(0), R.id.txtChannleName).equals("Kids Songs"));
        assertEquals(1, activity.frame_middel.getChildCount());
    }

    @Test
    public void badDataAndCancelledReadShowMaintenance() throws Exception {
        // Every bad case must give this same maintenance text, which is read from the application
        // object.
        String maintenance = ((GlobalClass) RuntimeEnvironment.getApplication()).maintenance;
        // Three bad trees follow in turn: null, a tree without channels, and a folder with neither
        // links nor sub-folders. Each alert is passed to the next waitForAlert so that it waits
        // for a new one.
        setData("null");
        start();
        AlertDialog alert = waitForAlert(null);
        assertEquals(maintenance, message(alert));
        // The spinner stays, since no list was built.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flProgressBar).getVisibility());

        setData("{\"folders\":[{\"name\":\"Kids Songs\"}]}");
        alert = waitForAlert(alert);
        assertEquals(maintenance, message(alert));

        setData("{\"channels\":[{\"name\":\"Empty\"}]}");
        alert = waitForAlert(alert);
        assertEquals(maintenance, message(alert));

        // A new client with reads denied makes the read itself fail. The alert is the same text,
        // and the list frame stays hidden.
        freshClient();
        setReadAllowed(false);
        start();
        alert = waitForAlert(alert);
        assertEquals(maintenance, message(alert));
        assertEquals(View.GONE, activity.frame_middel.getVisibility());
    }

    @Test
    public void noConnectionShowsNoInternetAndReadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, checkInternetConnection gives false. The alert is read right
        // after start without waiting, so it must be shown during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.globalClass.NoInternet, message(alert));
        assertEquals(View.GONE, activity.frame_middel.getVisibility());
    }

    @Test
    public void subFolderOpensNestedListAndBackReturns() {
        start();
        // Row 1 is Nature, which has sub-folders, so the tap pushes a nested list onto the back
        // stack and the header changes to the folder's name.
        tapRow(shownList(), 1);
        assertEquals("Nature", header());
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        RecyclerView list = shownList();
        assertEquals("Ocean Life", text(list.getChildAt(0), R.id.txtChannleName));
        assertEquals("1 Items", text(list.getChildAt(0), R.id.txtContaintsItem));

        activity.findViewById(R.id.ivBack).performClick();
        // idle runs the pending fragment pop before the back stack is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals("Video Feed", header());
        assertEquals("Kids Songs", text(shownList().getChildAt(0), R.id.txtChannleName));
        assertFalse(activity.isFinishing());

        // At the root, with an empty back stack, the back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoFolderOpensVideoListWithJoinedIds() {
        start();
        // Row 0, Kids Songs, has links only, so the tap opens a VideoListFragment. Its videoId
        // argument joins the ids with commas: vid001 and vid002 give vid001,vid002.
        tapRow(shownList(), 0);
        Fragment shown = activity.getFragmentManager().findFragmentById(R.id.frame_middel);
        assertTrue(shown instanceof VideoListFragment);
        assertEquals("vid001,vid002", shown.getArguments().getString("videoId"));
        assertEquals("Kids Songs", header());
    }

    @Test
    public void contactUsShowsAlertThatItsButtonCloses() {
        start();
        activity.findViewById(R.id.ivContactUs).performClick();
        // The alert is shown through the main looper, so idle runs it before the latest dialog is
        // read. The second idle lets the positive button's dismissal complete.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.globalClass.ContectUs, message(alert));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }
}
